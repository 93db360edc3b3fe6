/*
 * A JUnit test used only to get a Robolectric environment; launch asserts nothing. It starts
 * MainActivity with nobody logged in and walks its view tree down from the decor view, printing
 * every visible text view.
 */
package info.ulr.movietickets;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendStub;

import info.ulr.movietickets.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric against the backend stand-in and prints what the launcher
 * activity's screen shows. Run by the README's start command, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        BackendStub.start();
        MainActivity main = Flow.start(MainActivity.class, null);
        System.out.println("== " + main.getClass().getSimpleName() + " shows:");
        print(main.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view hides its whole subtree, so nothing beneath it is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextView is tested before ViewGroup; EditText and Button extend TextView, so they are
        // printed, not walked.
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field prints its hint in brackets instead; a field with no hint prints
            // "[null]".
            String shown = text.getText().length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]";
            System.out.println(view.getClass().getSimpleName() + ": " + shown);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
