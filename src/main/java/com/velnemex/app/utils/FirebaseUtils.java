/*
 * Writes the fixed string "Hello, World!" to the "message" node of the default Firebase Realtime
 * Database, replacing its value.
 */
package com.velnemex.app.utils;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class FirebaseUtils {

    public void saveList(){
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference myRef = database.getReference("message");

        myRef.setValue("Hello, World!");
    }
}
