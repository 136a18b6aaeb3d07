// Stand-in for com.google.firebase.database.Query (Firebase Realtime Database): a location in the
// in-memory tree of FirebaseDatabase, optionally with its children ordered by one child's value.
package com.google.firebase.database;

import java.util.List;

public class Query {
    final FirebaseDatabase database;
    final List<String> path;
    final String orderByChild;

    Query(FirebaseDatabase database, List<String> path, String orderByChild) {
        this.database = database;
        this.path = path;
        this.orderByChild = orderByChild;
    }

    public Query orderByChild(String path) {
        return new Query(database, this.path, path);
    }

    /** Called now with the current value, then after every change at or under this location. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(this, listener, false);
        return listener;
    }

    /** Called once, with the current value. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.addListener(this, listener, true);
    }

    /** Detaches the listener from this location, whatever ordering it was added with. */
    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(path, listener);
    }

    DataSnapshot snapshot(Object value) {
        return new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), value, orderByChild);
    }
}
