/*
 * Robolectric tests of the lookup chain from ScanActivity through Transition to Profile or
 * ProprioActivity, with a logged-in user against BackendStub. typed fills the code and presses
 * search. scanned presses scan, checks the scanner intent and feeds back a result as the scanner
 * app would. Both follow into Transition, and each test then follows Transition to the screen it
 * opens. Position 1 runs the rider checks, position 0 the owner checks.
 */
package info.ulr.movietickets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import info.ulr.movietickets.activity.ChooseActivity;
import info.ulr.movietickets.activity.Profile;
import info.ulr.movietickets.activity.ProprioActivity;
import info.ulr.movietickets.activity.ScanActivity;
import info.ulr.movietickets.activity.Transition;
import info.ulr.movietickets.utils.Config;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LookupTest {

    /**
     * Filled only while the test is registered on the default EventBus; EventBus posts a
     * SubscriberExceptionEvent when a subscriber throws, so an empty list means no subscriber
     * failed.
     */
    private final List<Throwable> screenErrors = new ArrayList<>();

    @Subscribe
    public void onScreenError(SubscriberExceptionEvent event) {
        screenErrors.add(event.throwable);
    }

    @Before
    public void loggedIn() throws Exception {
        Flow.loggedIn("1.0");
    }

    private ScanActivity scan(int position) {
        return Flow.start(ScanActivity.class, new Intent().putExtra("position", position));
    }

    private Transition typed(int position, String code) {
        ScanActivity scan = scan(position);
        ((EditText) scan.findViewById(R.id.code)).setText(code);
        scan.findViewById(R.id.search).performClick();
        return Flow.follow(scan, Transition.class);
    }

    private Transition scanned(int position, String code) {
        ScanActivity scan = scan(position);
        scan.findViewById(R.id.scan).performClick();
        Intent scanner = shadowOf(scan).getNextStartedActivity();
        assertEquals("com.google.zxing.client.android.SCAN", scanner.getAction());
        // receiveResult delivers the result to onActivityResult as if the scanner app had returned
        // it with SCAN_RESULT set.
        shadowOf(scan).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
        return Flow.follow(scan, Transition.class);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void typedRiderMatriculeShowsThatRider() {
        // An empty search must first mark the field and start nothing.
        ScanActivity empty = scan(1);
        empty.findViewById(R.id.search).performClick();
        assertNotNull(((EditText) empty.findViewById(R.id.code)).getError());
        assertNull(shadowOf(empty).getNextStartedActivity());

        // A typed matricule takes the mat=true path; the matching rider's name, matricule and
        // council must show, with mat_profil as the chosen_mat text.
        Profile profile = Flow.follow(typed(1, "MT-002"), Profile.class);
        assertEquals("Ngono Alice", text(profile, R.id.name));
        assertEquals("MT-002", text(profile, R.id.matricule));
        assertEquals("Council: Yaounde 3e", text(profile, R.id.council));
        assertEquals(profile.getString(R.string.mat_profil), text(profile, R.id.chosen_mat));

        profile.findViewById(R.id.exit2).performClick();
        // exit2 sends the user to the home screen; Back goes to ChooseActivity, not back to
        // Transition.
        assertTrue(shadowOf(profile).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        profile.onBackPressed();
        assertEquals(ChooseActivity.class.getName(),
                shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scannedCodeWithTwoRidersAsksForTheMatricule() {
        // This code matches two riders, so Transition must reopen ScanActivity with doubled set
        // and the same position, which then shows the doubled toast.
        ScanActivity again = Flow.follow(scanned(1, "CE-777-XY"), ScanActivity.class);
        assertTrue(again.getIntent().getBooleanExtra("doubled", false));
        assertEquals(again.getString(R.string.doubled_msg), ShadowToast.getTextOfLatestToast());
        assertEquals(1, again.getIntent().getIntExtra("position", -1));
    }

    @Test
    public void unknownCodeShowsTheNotFoundPanelAndItsButtonsGoBack() {
        // An unknown code still opens Profile, but with the rel panel shown, the details and exit2
        // hidden, and chosen_profil as the chosen_mat text.
        Profile profile = Flow.follow(scanned(1, "XX-000"), Profile.class);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.rel).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.linear1).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.exit2).getVisibility());
        assertEquals(profile.getString(R.string.chosen_profil), text(profile, R.id.chosen_mat));

        // valid must start an activity with is_me true; exit must open ChooseActivity with is_me
        // set to false, which get() tells apart from a missing extra, since that would give null.
        profile.findViewById(R.id.valid).performClick();
        assertTrue(Flow.nextIntent(profile).getBooleanExtra("is_me", false));
        profile.findViewById(R.id.exit).performClick();
        Intent notMe = Flow.nextIntent(profile);
        assertEquals(ChooseActivity.class.getName(), notMe.getComponent().getClassName());
        assertEquals(Boolean.FALSE, notMe.getExtras().get("is_me"));
    }

    @Test
    public void scannedOwnerCodeShowsTheOwnerAndARiderTapOpensItsProfile() {
        // A scanned code at position 0 looks up the owner and opens ProprioActivity with the
        // owner's name, chassis and address.
        ProprioActivity owner = Flow.follow(scanned(0, "CE-777-XY"), ProprioActivity.class);
        assertEquals("Name : Marie Fotso", text(owner, R.id.nom));
        assertEquals("Chassis CH-9001", text(owner, R.id.chassi));
        assertEquals("Address : Rue 1.234, Yaounde", text(owner, R.id.council));

        RecyclerView riders = owner.findViewById(R.id.recyclerView);
        // Both riders of that owner are listed; tapping the first row's ll view opens that rider's
        // Profile, which also shows the proche number.
        assertEquals(2, riders.getAdapter().getItemCount());
        assertEquals("Ngono", ((TextView) riders.getChildAt(0).findViewById(R.id.tvCodeName)).getText().toString());
        riders.getChildAt(0).findViewById(R.id.ll).performClick();
        Profile profile = Flow.follow(owner, Profile.class);
        assertEquals("Ngono Alice", text(profile, R.id.name));
        assertEquals("677000002", text(profile, R.id.proche));
    }

    @Test
    public void unknownOwnerCodeShowsNoRidersWithoutAnError() {
        // Registered just while the screen starts, so any exception thrown while the empty answer
        // is handled is collected.
        EventBus.getDefault().register(this);
        ProprioActivity owner = Flow.follow(scanned(0, "XX-000"), ProprioActivity.class);
        EventBus.getDefault().unregister(this);
        // An unknown owner must give an empty list and no subscriber exception.
        assertEquals(0, ((RecyclerView) owner.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals(new ArrayList<Throwable>(), screenErrors);
    }

    @Test
    public void failedLookupClosesTheProgressAndGoesBackToTheScan() {
        // Appending to the URL makes BackendStub answer 404 for this lookup, which Volley reports
        // as an error; the next Flow.loggedIn calls BackendStub.start, which sets the URL again.
        Config.URL_GETINFOS += "_gone";
        Transition lookup = scanned(1, "LT-123-AB");
        // On that error Transition must finish itself and dismiss its progress dialog, leaving the
        // ScanActivity under it in front.
        assertTrue(Flow.idleUntil(lookup::isFinishing));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
