// Stand-in for com.google.firebase.database.FirebaseDatabase (Firebase Realtime Database). There
// is no server: the database is one JSON-like tree in memory, shared by the whole process and
// lost when it ends. Writes go straight into the tree; value listeners at the written path, at its
// parents and at its children hear of a change on the main thread, as with the real client.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final Object lock = new Object();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Registration> registrations = new ArrayList<>();
    // null, or a Map<String, Object> whose leaves are Boolean, Long, Double or String.
    private Object root;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, Values.appendPath(Collections.<String>emptyList(), path));
    }

    // ---- the tree, used by Query and DatabaseReference ----

    void write(List<String> path, Object plainValue) {
        synchronized (lock) {
            root = setAt(root, path, 0, plainValue);
            for (Registration registration : registrations) {
                if (Values.isPrefix(registration.query.path, path) || Values.isPrefix(path, registration.query.path)) {
                    Object current = Values.deepCopy(getAt(registration.query.path));
                    if (!Values.equal(current, registration.lastValue)) {
                        registration.lastValue = current;
                        deliver(registration, current);
                    }
                }
            }
        }
    }

    void addListener(Query query, ValueEventListener listener, boolean once) {
        synchronized (lock) {
            Object current = Values.deepCopy(getAt(query.path));
            if (once) {
                final DataSnapshot snapshot = query.snapshot(current);
                final ValueEventListener single = listener;
                mainHandler.post(() -> single.onDataChange(snapshot));
            } else {
                Registration registration = new Registration(query, listener, current);
                registrations.add(registration);
                deliver(registration, current);
            }
        }
    }

    void removeListener(List<String> path, ValueEventListener listener) {
        synchronized (lock) {
            for (int i = registrations.size() - 1; i >= 0; i--) {
                Registration registration = registrations.get(i);
                if (registration.listener == listener && registration.query.path.equals(path)) {
                    registration.removed = true;
                    registrations.remove(i);
                }
            }
        }
    }

    private void deliver(final Registration registration, Object value) {
        final DataSnapshot snapshot = registration.query.snapshot(value);
        mainHandler.post(() -> {
            // Nothing arrives after removeEventListener, even if it was already queued.
            if (!registration.removed) {
                registration.listener.onDataChange(snapshot);
            }
        });
    }

    private Object getAt(List<String> path) {
        Object node = root;
        for (String segment : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(segment);
        }
        return node;
    }

    // Returns the new node; a map left empty becomes null, so empty branches disappear.
    @SuppressWarnings("unchecked")
    private static Object setAt(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : new java.util.HashMap<String, Object>();
        String key = path.get(index);
        Object child = setAt(map.get(key), path, index + 1, value);
        if (child == null) {
            map.remove(key);
        } else {
            map.put(key, child);
        }
        return map.isEmpty() ? null : map;
    }

    private static final class Registration {
        final Query query;
        final ValueEventListener listener;
        Object lastValue;
        volatile boolean removed;

        Registration(Query query, ValueEventListener listener, Object lastValue) {
            this.query = query;
            this.listener = listener;
            this.lastValue = lastValue;
        }
    }
}
