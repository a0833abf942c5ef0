/*
 * Drives MainActivity's account screens under Robolectric by typing into fields, clicking, and
 * then draining the main looper so fragment transactions and auth callbacks run before the
 * asserts. Each test reads the outcome from what the app leaves behind: the next started activity,
 * the latest toast, the latest dialog or the fragment in perentLayout. Accounts are created
 * through FirebaseAuth.getInstance() before the activity starts, so login finds them registered.
 * Two tests press back while a request is pending, to check that a late reply leaves the login
 * screen in place.
 */
package com.velnemex.app;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.velnemex.app.fragments.LoginFragment;
import com.velnemex.app.utils.AppPreferences;
import com.google.firebase.auth.FirebaseAuth;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs work posted during setup, such as the fragment transaction that shows the
        // login form.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * Ids such as emailEditText repeat across the login, sign-up and reset forms; replace removes
     * the old form's views, so the lookup finds the form on screen.
     */
    private void type(MainActivity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Without idling, the fragment swap or auth reply caused by the click would not have run
        // yet.
        shadowOf(getMainLooper()).idle();
    }

    private void login(MainActivity activity, String email, String password) {
        type(activity, R.id.emailEditText, email);
        type(activity, R.id.passwordEditText, password);
        click(activity, R.id.loginButton);
    }

    private void assertStarted(MainActivity activity, Class<?> started) {
        // getNextStartedActivity consumes the intent it returns, and a null return when nothing
        // started fails here with an exception.
        assertEquals(started.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private void assertOnLogin(MainActivity activity) {
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.perentLayout) instanceof LoginFragment);
    }

    private String errorDialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        // android.R.id.message is the view that holds an AlertDialog's message text.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void startShowsTheLoginScreenAndPrintsTheKeyHash() {
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // An autoflushing stream catches what the activity prints; the finally block restores
        // System.out even when the assert fails.
        System.setOut(new PrintStream(printed, true));
        try {
            assertOnLogin(start());
        } finally {
            System.setOut(stdout);
        }
        // The key hash must appear both on stdout with its prefix and as the first log entry under
        // the tag KeyHash:.
        assertTrue(printed.toString().contains("keyhashGooglePlaySignIn:AAAAAAAAAAAAAAAAAAAAAAAAAAA=\n"));
        assertEquals("AAAAAAAAAAAAAAAAAAAAAAAAAAA=", ShadowLog.getLogsForTag("KeyHash:").get(0).msg);
    }

    @Test
    public void registeredUserLogsIn() {
        // The user is created before start, so the login form signs in against an existing
        // account.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ann@example.com", "secret1");
        MainActivity activity = start();
        login(activity, "ann@example.com", "secret1");
        assertStarted(activity, CategoryActivity.class);
    }

    @Test
    public void newUserSignsUpThenLogsIn() {
        MainActivity activity = start();
        click(activity, R.id.signUpTextView);
        type(activity, R.id.emailEditText, "bob@example.com");
        type(activity, R.id.passwordEditText, "secret2");
        type(activity, R.id.confirmPasswordEditText, "secret2");
        click(activity, R.id.signupButton);
        // A successful sign-up toasts and returns to the login form rather than opening
        // CategoryActivity.
        assertEquals(activity.getString(R.string.registered_successful), ShadowToast.getTextOfLatestToast());
        assertOnLogin(activity);
        login(activity, "bob@example.com", "secret2");
        assertStarted(activity, CategoryActivity.class);
    }

    @Test
    public void resetForRegisteredEmailReturnsToLogin() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("cat@example.com", "secret3");
        MainActivity activity = start();
        click(activity, R.id.forgetPasswordTextView);
        type(activity, R.id.emailEditText, "cat@example.com");
        click(activity, R.id.sendMailButton);
        // The reset form's message is compared as a literal, not a string resource.
        assertEquals("Mail sent successfully please check our inbox.", ShadowToast.getTextOfLatestToast());
        assertOnLogin(activity);
    }

    @Test
    public void leavingBeforeTheReplyKeepsTheLoginScreen() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("dan@example.com", "secret4");
        MainActivity activity = start();
        click(activity, R.id.forgetPasswordTextView);
        type(activity, R.id.emailEditText, "dan@example.com");
        // The click is not followed by idling, so the reset request is still pending when back is
        // pressed and its reply arrives after the login form is back.
        activity.findViewById(R.id.sendMailButton).performClick();
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertOnLogin(activity);

        click(activity, R.id.signUpTextView);
        type(activity, R.id.emailEditText, "eve@example.com");
        type(activity, R.id.passwordEditText, "secret5");
        type(activity, R.id.confirmPasswordEditText, "secret5");
        activity.findViewById(R.id.signupButton).performClick();
        // Same check for sign-up: back is pressed before its reply arrives.
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertOnLogin(activity);
    }

    @Test
    public void formChecksStopBeforeAnyRequest() {
        MainActivity activity = start();
        // The invalid email fails first, so the empty password is never reached.
        login(activity, "not-an-email", "");
        assertEquals(activity.getString(R.string.email_not_valid), ShadowToast.getTextOfLatestToast());
        login(activity, "ann@example.com", "");
        assertEquals(activity.getString(R.string.password_empty), ShadowToast.getTextOfLatestToast());

        click(activity, R.id.signUpTextView);
        // Each row holds email, password, confirmation and the expected toast; the checks run in
        // that order, so each row fails at one step.
        String[][] cases = {
                {"bad", "", "", activity.getString(R.string.email_not_valid)},
                {"dan@example.com", "", "", activity.getString(R.string.password_empty)},
                {"dan@example.com", "abcdef", "", activity.getString(R.string.confirm_password_empty)},
                {"dan@example.com", "abcdef", "abcdeg", activity.getString(R.string.confirm_password_not_correct)},
                {"dan@example.com", "abc", "abc", activity.getString(R.string.password_too_short)},
        };
        for (String[] c : cases) {
            type(activity, R.id.emailEditText, c[0]);
            type(activity, R.id.passwordEditText, c[1]);
            type(activity, R.id.confirmPasswordEditText, c[2]);
            click(activity, R.id.signupButton);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // Failed requests show an error dialog, so having none shows that every case stopped at
        // the form.
        assertNull(ShadowDialog.getLatestDialog());

        // Pops the sign-up transaction at once, restoring the login form without idling.
        activity.getSupportFragmentManager().popBackStackImmediate();
        click(activity, R.id.forgetPasswordTextView);
        type(activity, R.id.emailEditText, "nobody@");
        click(activity, R.id.sendMailButton);
        assertEquals("Email id not valid!", ShadowToast.getTextOfLatestToast());
        // None of the invalid attempts started an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void failedRequestsShowTheErrorDialog() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("eve@example.com", "secret5");
        MainActivity activity = start();
        login(activity, "eve@example.com", "wrong-password");
        // The dialog shows the auth exception's message as LoginFragment passes it to
        // showAppDialog.
        assertEquals("The password is wrong.", errorDialogMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());

        click(activity, R.id.signUpTextView);
        type(activity, R.id.emailEditText, "eve@example.com");
        type(activity, R.id.passwordEditText, "secret6");
        type(activity, R.id.confirmPasswordEditText, "secret6");
        click(activity, R.id.signupButton);
        // Signing up with an email that is already registered is expected to show a dialog saying
        // the account already exists.
        assertTrue(errorDialogMessage().contains("already exists"));

        activity.getSupportFragmentManager().popBackStackImmediate();
        click(activity, R.id.forgetPasswordTextView);
        type(activity, R.id.emailEditText, "nobody@example.com");
        click(activity, R.id.sendMailButton);
        assertTrue(errorDialogMessage().contains("no account"));
    }

    @Test
    public void rememberedLoginSkipsTheForm() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("fay@example.com", "secret7");
        MainActivity activity = start();
        ((TextView) activity.findViewById(R.id.rememberCheckBox)).performClick();
        login(activity, "fay@example.com", "secret7");
        // Read through a new AppPreferences, which shows the flag is stored outside the fragment.
        assertTrue(new AppPreferences(activity).isRememberLogin());

        // The fresh MainActivity's login fragment sees the flag and starts CategoryActivity during
        // setup.
        MainActivity next = start();
        assertStarted(next, CategoryActivity.class);
    }
}
