// Stand-in for the firebase-database-ktx extension Firebase.database: the process-wide in-memory
// database of the FirebaseDatabase stand-in.
package com.google.firebase.database.ktx

import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.ktx.Firebase

val Firebase.database: FirebaseDatabase
    get() = FirebaseDatabase.getInstance()
