/*
 * Robolectric tests of ChooseActivity's menu and update notice, run with a logged-in user against
 * BackendStub. choose stores the given version for user 7 through Flow and starts the screen. A
 * connectivity broadcast then triggers the version check, and updateShown waits for a dialog.
 */
package info.ulr.movietickets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import info.ulr.movietickets.activity.ChooseActivity;
import info.ulr.movietickets.activity.MainActivity;
import info.ulr.movietickets.utils.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChooseMenuTest {

    private ChooseActivity choose(String version) throws Exception {
        Flow.loggedIn(version);
        return Flow.start(ChooseActivity.class, null);
    }

    private static boolean updateShown() {
        // 3000 ms instead of Flow's 10000, because sameVersionShowsNoUpdateNotice needs the full
        // wait to run out to prove that nothing appears.
        return Flow.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 3000);
    }

    @Test
    public void frenchReloadsTheCardsAndTheUpdateNoticeStillArrivesOnce() throws Exception {
        ChooseActivity choose = choose("1.0");
        shadowOf(choose).clickMenuItem(R.id.french);
        RecyclerView cards = choose.findViewById(R.id.recyclerView);
        // The adapter count is right at once, but the card views exist only after the looper has
        // idled, hence the wait before reading the first card.
        assertEquals(2, cards.getAdapter().getItemCount());
        assertTrue(Flow.idleUntil(() -> cards.getChildCount() == 2));
        assertEquals("Propriétaire", ((TextView) cards.getChildAt(0).findViewById(R.id.name)).getText().toString());

        // The check comes from this broadcast, not from the language change, so the reload must
        // neither lose nor repeat it: the notice must show, in French, as the only dialog.
        choose.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(updateShown());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Une nouvelle version de l'application est disponible. Installez-la pour continuer.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void sameVersionShowsNoUpdateNotice() throws Exception {
        // With 1.1 stored, the server's version counts as matching, so no dialog may appear within
        // the three seconds.
        ChooseActivity choose = choose("1.1");
        choose.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertFalse(updateShown());
    }

    @Test
    public void disconnectLogsOutAndOpensTheLogin() throws Exception {
        ChooseActivity choose = choose("1.0");
        // action_help logs out: MainActivity must be started next, the stored flag must be cleared
        // and ChooseActivity must be finishing.
        shadowOf(choose).clickMenuItem(R.id.action_help);
        Flow.follow(choose, MainActivity.class);
        assertFalse(new SessionManager(choose).isLoggedIn());
        assertTrue(choose.isFinishing());
    }

    @Test
    public void withNoOneLoggedInTheScreenCloses() throws Exception {
        Flow.loggedIn("1.0");
        // Clears the flag after loggedIn set it, so a user is stored but no session is; the screen
        // must finish during onCreate.
        new SessionManager(RuntimeEnvironment.getApplication()).setLogin(false);
        assertTrue(Robolectric.buildActivity(ChooseActivity.class).create().get().isFinishing());
    }
}
