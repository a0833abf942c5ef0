// Stand-in for the Firebase Realtime Database (not served here): one path of the in-memory store.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public Task<Void> setValue(Object value) {
        database.values.put(path, value);
        return Tasks.forResult(null);
    }

    /** The value last set at this path; lets a run read back what was stored. */
    public Object getValue() {
        return database.values.get(path);
    }
}
