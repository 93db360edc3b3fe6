/*
 * Static helpers shared by the Robolectric tests. loggedIn starts BackendStub and writes user 7
 * with the given version plus the login flag, as a successful login would. start builds an
 * activity through its full lifecycle, and idleUntil pumps the main looper so Volley's callbacks
 * get delivered. nextIntent and follow take the intent a screen started and launch it by hand,
 * because Robolectric only records started activities.
 */
package info.ulr.movietickets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import backend.BackendStub;

import info.ulr.movietickets.utils.SessionManager;
import info.ulr.movietickets.utils.SessionUser;
import info.ulr.movietickets.utils.User;

import java.io.IOException;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the tests share: the backend stand-in, a logged-in user, and following the activities that
 * a screen starts while Volley's answers come in on the main looper.
 */
public class Flow {

    public static void loggedIn(String version) throws IOException {
        BackendStub.start();
        Context context = RuntimeEnvironment.getApplication();
        new SessionUser(context).setKwatt(new User(7, version));
        new SessionManager(context).setLogin(true);
    }

    public static boolean idleUntil(BooleanSupplier done) {
        return idleUntil(done, 10000);
    }

    /** Idles the main looper, so that Volley's answers arrive, until done or millis have passed. */
    public static boolean idleUntil(BooleanSupplier done, long millis) {
        // A wall-clock deadline, because Volley's network thread runs in real time while the
        // looper only advances when idled.
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle();
            // Sleeps 20 ms between passes so the real HTTP exchange can progress; done is tested
            // before the first idle, so a condition that already holds returns at once.
            LockSupport.parkNanos(20_000_000);
        }
        return true;
    }

    public static Intent nextIntent(Activity from) {
        // peek leaves the intent queued, so getNextStartedActivity below takes the same one; the
        // test fails with "nothing started" after ten seconds.
        assertTrue("nothing started", idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null));
        return shadowOf(from).getNextStartedActivity();
    }

    /** Starts, as the system would, the activity that from started, which must be expected. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = nextIntent(from);
        // Class names are compared, so a screen that starts some other activity fails here instead
        // of being launched.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return start(expected, next);
    }

    public static <T extends Activity> T start(Class<T> activity, Intent intent) {
        // setup runs create, start, postCreate, resume and visible; the idle afterwards runs
        // whatever those steps posted to the main looper.
        T started = Robolectric.buildActivity(activity, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return started;
    }
}
