// Stand-in for Firebase Auth (a sign-in service, not served here): accounts kept in memory, each
// call answering with a finished Task of play-services-tasks.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private final Map<String, String> passwords = new HashMap<>();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /**
     * Any password is accepted here, unlike Firebase, which rejects passwords under six
     * characters. Failures here are plain Exceptions, not Firebase's own exception types.
     */
    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (passwords.containsKey(email)) {
            return Tasks.forException(new Exception("An account already exists for " + email + "."));
        }
        passwords.put(email, password);
        return Tasks.<AuthResult>forResult(new AuthResult() {
        });
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (!passwords.containsKey(email)) {
            return Tasks.forException(new Exception("There is no account for " + email + "."));
        }
        if (!passwords.get(email).equals(password)) {
            return Tasks.forException(new Exception("The password is wrong."));
        }
        return Tasks.<AuthResult>forResult(new AuthResult() {
        });
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        if (!passwords.containsKey(email)) {
            return Tasks.forException(new Exception("There is no account for " + email + "."));
        }
        return Tasks.forResult(null);
    }
}
