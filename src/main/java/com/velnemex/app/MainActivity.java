/*
 * Entry screen: inflates the main layout, logs an encoded key, then places a LoginFragment into
 * the parent layout through AppUtil.setFragment.
 */
package com.velnemex.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;

import com.velnemex.app.fragments.LoginFragment;
import com.velnemex.app.utils.AppUtil;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Only logging; nothing later in onCreate uses its output.
        getHashKey();

        AppUtil.setFragment(R.id.perentLayout, getSupportFragmentManager(),
                new LoginFragment(), false);
    }

    /**
     * Base64-encodes the fixed 20-byte array on a single line with NO_WRAP, then writes the same
     * text to standard output and to the debug log under the "KeyHash:" tag.
     */
    private void getHashKey() {
        // Placeholder for the signing certificate SHA-1
        byte[] sha1 = {
                (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
                (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
                (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
                (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00
        };

        System.out.println("keyhashGooglePlaySignIn:"+ Base64.encodeToString(sha1, Base64.NO_WRAP));
        Log.d("KeyHash:", Base64.encodeToString(sha1, Base64.NO_WRAP));
    }
}
