// Stand-in for com.google.firebase.database.DatabaseError (Firebase Realtime Database). The
// in-memory tree has no rules and no network, so nothing cancels a listener and no error is
// ever made; the type exists for ValueEventListener.onCancelled.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
