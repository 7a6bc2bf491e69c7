/*
 * Places a widget through the AppWidgetManager shadow and reads its views to check the stored
 * city, icon pack, day progress, optional times, and whether a click opens MainActivity. It then
 * changes those options on the settings tab and watches the same widget view follow. A second test
 * puts the place near the pole, where no times exist.
 */
package name.zuy.android.widget.dnn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.*;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import name.zuy.android.widget.dnn.ads.R;
import name.zuy.android.widget.dnn.model.Coordinate;
import name.zuy.android.widget.dnn.model.SunMoonInfo;
import name.zuy.android.widget.dnn.prefs.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppWidgetManager widgets = AppWidgetManager.getInstance(app);

    private View place() {
        // The shadow instantiates WidgetProvider with the widget layout and returns the applied
        // view, which later updates keep changing, as the assertions after the tab switch show.
        return shadowOf(widgets).getViewFor(shadowOf(widgets).createWidget(WidgetProvider.class, R.layout.widget));
    }

    private static int image(View widget, int id) {
        // Identifies an image by the drawable resource it was created from, so tests compare
        // R.drawable ids rather than pixels.
        return shadowOf((BitmapDrawable) ((ImageView) widget.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheStoredPlaceAndFollowsThePackAndOptionsOfTheSettingsTab() {
        // On the equator and the device's time meridian the sun rises about 06:00, sets about 18:00.
        float longitude = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 240000f;
        SettingsStore.setLongitude(app, longitude);
        SettingsStore.setCityTitle(app, "Kumasi");
        View widget = place();
        assertEquals("Kumasi", Host.text(widget, R.id.widget_city));
        assertEquals(View.GONE, widget.findViewById(R.id.widget_times).getVisibility());
        assertEquals(R.drawable.sunmoon0, image(widget, R.id.widget_pack));
        widget.findViewById(R.id.widget_root).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());

        assertEquals(50, ((ProgressBar) widget.findViewById(R.id.widget_progress)).getProgress(), 5);

        // The second icon pack is shown as such, and stored as soon as it is chosen.
        MainActivity activity = Host.open(false);
        Spinner packs = activity.findViewById(R.id.spinner);
        // Asks the adapter for the second row directly, since a spinner does not build its
        // dropdown rows until the dropdown opens.
        View second = packs.getAdapter().getView(1, null, packs);
        assertEquals("Pack 2", Host.text(second, R.id.packname));
        assertEquals(R.drawable.sunmoon1, image(second, R.id.image));
        packs.setSelection(1);
        Host.idle();
        assertEquals(1, SettingsStore.getIconPack(app));
        ((CheckBox) activity.findViewById(R.id.time_visibility)).setChecked(true);
        ((CheckBox) activity.findViewById(R.id.make_clickable)).setChecked(true);
        // Leaving the settings tab stores the ticked boxes, and the same widget view changes to
        // the new pack and shows the times.
        Host.tab(activity, "Info");
        assertEquals(R.drawable.sunmoon1, image(widget, R.id.widget_pack));
        assertEquals(View.VISIBLE, widget.findViewById(R.id.widget_times).getVisibility());
        SunMoonInfo today = new SunMoonInfo(new Coordinate(0, longitude), Calendar.getInstance());
        assertEquals("Sunrise: " + today.getSunrise() + " Sunset: " + today.getSunset() + " Day length: " + today.getDaylength(),
                Host.text(widget, R.id.widget_sunrise) + " " + Host.text(widget, R.id.widget_sunset) + " "
                        + Host.text(widget, R.id.widget_daylength));
        widget.findViewById(R.id.widget_root).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Unticking clickable and leaving the tab again makes a widget click start nothing once
        // more.
        Host.tab(activity, "Settings");
        ((CheckBox) activity.findViewById(R.id.make_clickable)).setChecked(false);
        Host.tab(activity, "Info");
        widget.findViewById(R.id.widget_root).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aPolarPlaceDrawsWithoutTimesToRunBetween() {
        SettingsStore.setLatitude(app, 89.99f);
        View widget = place();
        // At 89.99° there are no rise and set times, so the progress is 0 and the icons are the
        // fixed full-moon and full-sun drawables.
        assertEquals(0, ((ProgressBar) widget.findViewById(R.id.widget_progress)).getProgress());
        assertEquals(R.drawable.fullmoon, image(widget, R.id.widget_day_icon));
        assertEquals(R.drawable.fullsun, image(widget, R.id.widget_night_icon));
    }
}
