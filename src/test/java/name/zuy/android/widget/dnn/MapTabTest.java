/*
 * Checks the map tab and the place picker on the map surface, whose projection is linear around
 * the camera target, so pixel offsets from the centre convert to coordinates through DEGREES. One
 * test finds the place flag in a drawn bitmap, taps for a marker showing sun times, then taps that
 * marker. The other picks a place and feeds the result back to the settings fields.
 */
package name.zuy.android.widget.dnn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import name.zuy.android.widget.dnn.ads.R;
import name.zuy.android.widget.dnn.calc.SunCalculator;
import name.zuy.android.widget.dnn.model.Coordinate;
import name.zuy.android.widget.dnn.prefs.SettingsStore;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapTabTest {

    /** Degrees a pixel at the map's zoom of 16. */
    private static final double DEGREES = 360 / (256 * Math.pow(2, 16));

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aTapPutsASunsetMarkerWithItsInfoWindowAndATapOnItShowsItsTitle() throws Exception {
        SettingsStore.setLatitude(app, 48.8566f);
        SettingsStore.setLongitude(app, 2.3522f);
        MainActivity activity = Host.open(true);
        Host.tab(activity, "Map");
        ViewGroup map = activity.findViewById(R.id.mapfragment);
        // The camera sits on the stored place, so the centre pixel is that place and the offsets
        // below are measured from it.
        float x = map.getWidth() / 2f;
        float y = map.getHeight() / 2f;
        Bitmap surface = Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888);
        map.draw(new Canvas(surface));
        // A pixel 2 right of and 20 above the centre must carry the flag's red, which proves a
        // marker is drawn at the stored place.
        assertEquals("the flag stands on the stored place", 0xFFD50000, surface.getPixel((int) x + 2, (int) y - 20));

        // A tap 50 px right and 100 px down is 100·DEGREES south and 50·DEGREES east of the place,
        // the coordinate rebuilt for the SunCalculator below.
        Host.tap(map, x + 50, y + 100);
        // The info window is added as the map's only child, so the test waits for that count
        // before reading it.
        Host.waitFor(() -> map.getChildCount() == 1);
        View info = map.getChildAt(0);
        SunCalculator point = new SunCalculator(new Coordinate(48.8566f - 100 * DEGREES, 2.3522f + 50 * DEGREES),
                TimeZone.getDefault());
        Calendar today = Calendar.getInstance();
        String sunset = point.getSunsetText(today);
        assertEquals("Dawn: " + point.getDawnText(today) + " Sunrise: " + point.getSunriseText(today) + " Sunset: " + sunset
                + " Dusk: " + point.getDuskText(today), Host.text(info, R.id.list_dawn) + " " + Host.text(info, R.id.list_sunrise)
                + " " + Host.text(info, R.id.list_sunset) + " " + Host.text(info, R.id.list_dusk));
        assertTrue(Host.text(info, R.id.list_daylength).matches("Day length: \\d\\d:\\d\\d"));
        assertTrue(((ImageView) info.findViewById(R.id.ImageView01)).getDrawable() != null);

        // This point is 20 px above the earlier tap and, as the assertion shows, inside the new
        // marker's 40 px box, so it counts as a marker tap and leaves a title-only window.
        Host.tap(map, x + 50, y + 80);
        assertEquals("Day&Night: " + sunset, ((TextView) map.getChildAt(0)).getText().toString());
    }

    @Test
    public void theMapButtonPicksAPlaceForTheSettings() {
        SettingsStore.setLatitude(app, 10);
        SettingsStore.setLongitude(app, 20);
        MainActivity activity = Host.open(true);
        activity.findViewById(R.id.get_location_map).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LocationMapSelectActivity.class.getName(), pick.intent.getComponent().getClassName());

        // The picker is built from the recorded intent, because the shadow only records the start
        // and never launches it.
        Activity picker = Robolectric.buildActivity(LocationMapSelectActivity.class, pick.intent).setup().get();
        View map = picker.findViewById(R.id.mapfragment);
        // 100 px right of centre moves 100·DEGREES east with no change in latitude, which matches
        // the expected fields.
        Host.tap(map, map.getWidth() / 2f + 100, map.getHeight() / 2f);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(10, Double.parseDouble(Host.text(activity, R.id.latitude)), 1e-9);
        assertEquals(20 + 100 * DEGREES, Double.parseDouble(Host.text(activity, R.id.longitude)), 1e-9);
    }
}
