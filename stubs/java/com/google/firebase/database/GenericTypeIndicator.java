// Stand-in for com.google.firebase.database.GenericTypeIndicator (Firebase Realtime Database):
// subclassed anonymously so that DataSnapshot.getValue can read the type argument.
package com.google.firebase.database;

public abstract class GenericTypeIndicator<T> {
}
