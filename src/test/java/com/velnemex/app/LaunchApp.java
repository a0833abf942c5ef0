/*
 * Finds the launcher activity from the package manager's launch intent, starts it with that
 * intent, drains the main looper and prints the resulting view tree. It then takes the activity
 * through pause, stop and destroy. Nothing is asserted; the printed tree is the result.
 */
package com.velnemex.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its launcher does and prints what the screen shows. Run with
 * mvn -B test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws ClassNotFoundException {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launch intent names the class as a string, so Class.forName loads it; the cast to an
        // Activity class is unchecked, hence the suppressed warning.
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, intent);
        controller.setup();
        shadowOf(getMainLooper()).idle();
        System.out.println("Started " + controller.get().getClass().getName());
        print(controller.get().getWindow().getDecorView(), "");
        // Running the rest of the lifecycle also runs the activity's teardown code.
        controller.pause().stop().destroy();
    }

    private static void print(View view, String indent) {
        // Only positive ids get a name; a view without an id has View.NO_ID, -1, and prints none.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        // Covers TextView subclasses too, such as Button and EditText.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        // Depth-first walk; each level adds two spaces, so the decor view's children print with "
        // " before them.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
