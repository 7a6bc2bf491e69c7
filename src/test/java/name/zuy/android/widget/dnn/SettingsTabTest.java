/*
 * Covers the settings tab: stored values filling its fields and being saved when another tab is
 * selected, the nine-step tour shown as dialogs, locating through the shadow location manager, and
 * the rating dialog driven by the apprater preferences. Each test opens MainActivity, drives its
 * dialogs through Robolectric's shadows and calls Host.idle after each button before asserting.
 */
package name.zuy.android.widget.dnn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.location.*;
import android.os.Looper;
import android.provider.Settings;
import android.widget.*;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import name.zuy.android.widget.dnn.ads.R;
import name.zuy.android.widget.dnn.prefs.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class SettingsTabTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Presses the button and then calls Host.idle, so whatever the button triggers settles before
     * the caller inspects dialogs or stored values.
     */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        Host.idle();
    }

    @Test
    public void storedValuesFillTheFieldsAndLeavingTheTabStoresThem() {
        SettingsStore.setLatitude(app, 48.85f);
        SettingsStore.setLongitude(app, 2.35f);
        SettingsStore.setCityTitle(app, "Paris");
        SettingsStore.setShowTime(app, true);
        MainActivity activity = Host.open(false);
        assertEquals("Paris 48.85 2.35", Host.text(activity, R.id.city) + " " + Host.text(activity, R.id.latitude) + " "
                + Host.text(activity, R.id.longitude));
        assertTrue(((CheckBox) activity.findViewById(R.id.time_visibility)).isChecked());
        assertFalse(((CheckBox) activity.findViewById(R.id.make_clickable)).isChecked());

        ((TextView) activity.findViewById(R.id.latitude)).setText("-");
        ((TextView) activity.findViewById(R.id.longitude)).setText("-3.5");
        ((CheckBox) activity.findViewById(R.id.time_visibility)).setChecked(false);
        ((CheckBox) activity.findViewById(R.id.make_clickable)).setChecked(true);
        // Switching to Info makes the settings tab save its fields, and the assertions show that
        // an unparseable latitude such as "-" is stored as 0.
        Host.tab(activity, "Info");
        assertEquals(0f, SettingsStore.getLatitude(app), 0);
        assertEquals(-3.5f, SettingsStore.getLongitude(app), 0);
        assertFalse(SettingsStore.isShowTime(app));
        assertTrue(SettingsStore.isClickable(app));

        Host.tab(activity, "Settings");
        // Coming back shows an empty latitude even though 0 was stored, so a stored 0 is not
        // written back into the field as "0".
        assertEquals("", Host.text(activity, R.id.latitude));
    }

    private static AlertDialog nextStep() {
        // Runs the main looper 500 ms ahead so a step posted with up to that delay is shown; if
        // none is, the latest dialog is the one already dismissed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void theTourShowsItsNineStepsOnce() {
        int[] steps = {R.string.step_01, R.string.step_02, R.string.step_03, R.string.step_04, R.string.step_05,
                R.string.step_06, R.string.step_07, R.string.step_08, R.string.step_09};
        MainActivity activity = Host.open(false);
        for (int step : steps) {
            AlertDialog dialog = nextStep();
            assertTrue(dialog.isShowing());
            assertEquals(activity.getString(step), shadowOf(dialog).getMessage().toString());
            click(dialog, DialogInterface.BUTTON_POSITIVE);
        }
        // After the ninth step nothing new appears, so the latest dialog is still the dismissed
        // last step.
        assertFalse(nextStep().isShowing());
        // A fresh activity shows no step either, so the tour's progress outlives the activity that
        // ran it.
        Host.open(false);
        assertFalse(nextStep().isShowing());
    }

    @Test
    public void locateWithGpsOffAsksToOpenTheLocationSettings() {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity activity = Host.open(false);
        activity.findViewById(R.id.get_location).performClick();
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.gps_question), shadowOf(question).getMessage().toString());
        click(question, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        activity.findViewById(R.id.get_location).performClick();
        question = ShadowAlertDialog.getLatestAlertDialog();
        click(question, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(question.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private static Location fix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        return fix;
    }

    @Test
    public void locateWithGpsOnCountsSatellitesAndTheFirstFixFillsTheFields() {
        ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = screen.get();
        activity.findViewById(R.id.get_location).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        // Eight GPS satellites, with only the first five flagged as used in a fix (the eighth
        // argument), produce the "(8/5)" count of seen over used.
        GnssStatus.Builder satellites = new GnssStatus.Builder();
        for (int n = 0; n < 8; n++) {
            satellites.addSatellite(GnssStatus.CONSTELLATION_GPS, n + 1, 30, 45, 90, true, true, n < 5, false, 0, false, 0);
        }
        gps.simulateGnssStatus(satellites.build());
        Host.idle();
        assertEquals("Searching for satellites… (8/5)", shadowOf((ProgressDialog) progress).getMessage().toString());

        gps.simulateLocation(fix(59.91, 10.75));
        Host.idle();
        // This later fix leaves the fields at the first one, so only the first fix after a click
        // fills them.
        gps.simulateLocation(fix(1, 1));
        Host.idle();
        assertEquals("59.91 10.75", Host.text(activity, R.id.latitude) + " " + Host.text(activity, R.id.longitude));
        assertFalse(progress.isShowing());

        // Cancelling the search stops listening too.
        activity.findViewById(R.id.get_location).performClick();
        ShadowDialog.getLatestDialog().cancel();
        Host.idle();
        gps.simulateLocation(fix(2, 2));
        Host.idle();
        assertEquals("59.91 10.75", Host.text(activity, R.id.latitude) + " " + Host.text(activity, R.id.longitude));
        activity.findViewById(R.id.get_location).performClick();
        // A search that is paused ignores fixes until resumed; after resume the next fix at 3,3
        // lands.
        screen.pause();
        gps.simulateLocation(fix(3, 3));
        Host.idle();
        assertEquals("59.91", Host.text(activity, R.id.latitude));
        screen.resume();
        gps.simulateLocation(fix(3, 3));
        Host.idle();
        // The field shows the coordinate as Double.toString prints it, so 3 reads "3.0".
        assertEquals("3.0", Host.text(activity, R.id.latitude));
    }

    /** Opens the app for the fifth time, four days after the first. */
    private AlertDialog openWhenRatingIsDue() {
        // commit rather than apply writes the counters before returning, so the activity opened
        // next reads them.
        app.getSharedPreferences("apprater", Context.MODE_PRIVATE).edit().putInt("uses", 4)
                .putLong("first_use", System.currentTimeMillis() - 4 * 86400000L).commit();
        Host.open(false);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void theRatingDialogComesWhenDueAndEachButtonDoesWhatItSays() {
        Host.open(false);
        // A first plain open is not due, so no alert dialog of any kind has been shown yet.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        AlertDialog rating = openWhenRatingIsDue();
        assertEquals("Rate Day and Night", shadowOf(rating).getTitle().toString());
        // After the neutral button, a plain open shows no new dialog and leaves this one as the
        // latest.
        click(rating, DialogInterface.BUTTON_NEUTRAL);
        Host.open(false);
        assertSame(rating, ShadowAlertDialog.getLatestAlertDialog());

        rating = openWhenRatingIsDue();
        assertTrue(rating.isShowing());
        click(rating, DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " market://details?id=name.zuy.android.widget.dnn.ads",
                store.getAction() + " " + store.getDataString());
        // After the positive button, even a due open shows nothing new, so rating turns the dialog
        // off.
        assertSame(rating, openWhenRatingIsDue());

        // Clearing the apprater preferences restores a fresh state, so the negative button can be
        // tried on its own.
        app.getSharedPreferences("apprater", Context.MODE_PRIVATE).edit().clear().commit();
        rating = openWhenRatingIsDue();
        assertTrue(rating.isShowing());
        click(rating, DialogInterface.BUTTON_NEGATIVE);
        // Declining likewise keeps the dialog from returning, and it opens no store page.
        assertSame(rating, openWhenRatingIsDue());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
