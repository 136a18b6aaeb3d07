// Stand-in for com.google.firebase.database.DatabaseReference (Firebase Realtime Database): a path
// in the in-memory tree of FirebaseDatabase that can be written.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.List;

public class DatabaseReference extends Query {
    // ASCII order, so keys made later sort after keys made earlier.
    private static final String KEY_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static long lastKeyTime = -1;
    private static final int[] lastKeyTail = new int[12];

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, Values.appendPath(path, pathString));
    }

    /** A child with a new unique key; nothing is written until setValue. */
    public DatabaseReference push() {
        return child(nextKey());
    }

    /** The last path segment, or null at the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /**
     * Stores the value as Gson turns it into JSON (objects become maps, lists become maps keyed
     * "0", "1", ...; null deletes). The returned task is already successful.
     */
    public Task<Void> setValue(Object value) {
        database.write(path, Values.toPlain(value));
        return Tasks.forResult(null);
    }

    // 8 characters of time in milliseconds, then 12 random characters; within one millisecond the
    // random part counts up, so keys stay in creation order.
    private static synchronized String nextKey() {
        long now = System.currentTimeMillis();
        if (now == lastKeyTime) {
            int i = lastKeyTail.length - 1;
            while (i >= 0 && lastKeyTail[i] == KEY_CHARS.length() - 1) {
                lastKeyTail[i] = 0;
                i--;
            }
            if (i >= 0) {
                lastKeyTail[i]++;
            }
        } else {
            lastKeyTime = now;
            for (int i = 0; i < lastKeyTail.length; i++) {
                lastKeyTail[i] = RANDOM.nextInt(KEY_CHARS.length());
            }
        }
        char[] key = new char[20];
        long time = now;
        for (int i = 7; i >= 0; i--) {
            key[i] = KEY_CHARS.charAt((int) (time % KEY_CHARS.length()));
            time /= KEY_CHARS.length();
        }
        for (int i = 0; i < lastKeyTail.length; i++) {
            key[8 + i] = KEY_CHARS.charAt(lastKeyTail[i]);
        }
        return new String(key);
    }
}
