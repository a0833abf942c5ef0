/*
 * Static helpers used by the account screens: swapping fragments, checking an email address and
 * showing a one-button alert.
 */
package com.velnemex.app.utils;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Patterns;

public class AppUtil {

    /**
     * Replaces whatever the container holds with the fragment, on the back stack when asked.
     */
    public static void setFragment(int containerId, FragmentManager fragmentManager, Fragment fragment, boolean addToBackStack) {
        // replace removes every fragment already in containerId before adding this one.
        FragmentTransaction transaction = fragmentManager.beginTransaction().replace(containerId, fragment);
        if (addToBackStack) {
            // Added with a null name, so back pops this one transaction and restores the fragment
            // it replaced.
            transaction.addToBackStack(null);
        }
        // commit runs later on the main thread and throws if called after the activity has saved
        // its state.
        transaction.commit();
    }

    /**
     * False for an empty or malformed address.
     */
    public static boolean isValidEmail(CharSequence email) {
        // TextUtils.isEmpty covers null as well as empty input; "nobody@" passes that check but
        // fails the pattern.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static void showAppDialog(String title, String message, Context context) {
        // The null button listener means OK only closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
