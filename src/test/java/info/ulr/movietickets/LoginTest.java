/*
 * Robolectric tests of the login form against BackendStub, which @Before starts for each test.
 * logIn opens MainActivity, fills both fields and presses the button. Each test then checks where
 * that leads: ChooseActivity with its two cards, the failure toast with no session stored, or a
 * field error with no request sent.
 */
package info.ulr.movietickets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendStub;

import info.ulr.movietickets.activity.ChooseActivity;
import info.ulr.movietickets.activity.MainActivity;
import info.ulr.movietickets.activity.ScanActivity;
import info.ulr.movietickets.utils.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void backend() throws Exception {
        BackendStub.start();
    }

    private MainActivity logIn(String login, String password) {
        MainActivity main = Flow.start(MainActivity.class, null);
        ((EditText) main.findViewById(R.id.login)).setText(login);
        ((EditText) main.findViewById(R.id.password)).setText(password);
        main.findViewById(R.id.btn_login).performClick();
        return main;
    }

    @Test
    public void goodLoginShowsTheChecksAndTheRiderCardOpensScan() {
        // follow waits for the backend's answer and fails unless MainActivity starts
        // ChooseActivity.
        ChooseActivity choose = Flow.follow(logIn("agent", "secret"), ChooseActivity.class);
        RecyclerView cards = choose.findViewById(R.id.recyclerView);
        assertEquals(2, cards.getChildCount());
        assertEquals("Owner", ((TextView) cards.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals("Rider", ((TextView) cards.getChildAt(1).findViewById(R.id.name)).getText().toString());

        // Tapping the second card's rl view must open ScanActivity with position 1, the card's
        // index in the list.
        cards.getChildAt(1).findViewById(R.id.rl).performClick();
        Intent scan = Flow.nextIntent(choose);
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals(1, scan.getIntExtra("position", -1));

        // Once logged in, the launcher goes straight to the checks.
        Flow.follow(Flow.start(MainActivity.class, null), ChooseActivity.class);
    }

    @Test
    public void wrongPasswordStaysOnTheLoginAndSaysSo() {
        MainActivity main = logIn("agent", "wrong");
        // The toast comes only after the HTTP answer, so the test waits for it before reading it.
        assertTrue(Flow.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals(main.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(new SessionManager(main).isLoggedIn());
    }

    @Test
    public void emptyPasswordIsRefusedBeforeAnyRequest() {
        MainActivity main = logIn("agent", "");
        assertNotNull(((EditText) main.findViewById(R.id.password)).getError());
        // Waits a full second for any toast or started activity and expects neither; false here
        // shows that the empty check stopped the click before any request.
        assertFalse(Flow.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null
                || shadowOf(main).peekNextStartedActivity() != null, 1000));
    }
}
