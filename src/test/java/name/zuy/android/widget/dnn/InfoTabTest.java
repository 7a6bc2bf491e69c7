package name.zuy.android.widget.dnn;

import static org.junit.Assert.*;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.*;

import java.text.SimpleDateFormat;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import name.zuy.android.widget.dnn.ads.R;
import name.zuy.android.widget.dnn.calc.SunCalculator;
import name.zuy.android.widget.dnn.model.Coordinate;
import name.zuy.android.widget.dnn.prefs.SettingsStore;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InfoTabTest {

    private static final int SUN = 0xFFFFD600;
    private static final int MOON = 0xFFC8C8C8;

    /** The Info tab's 14 rows for a stored place, each once its task has filled it. */
    private static List<View> rows(float latitude, float longitude) throws InterruptedException {
        SettingsStore.setLatitude(RuntimeEnvironment.getApplication(), latitude);
        SettingsStore.setLongitude(RuntimeEnvironment.getApplication(), longitude);
        MainActivity activity = Host.open(false);
        Host.tab(activity, "Info");
        ListView list = activity.findViewById(R.id.list);
        Host.waitFor(() -> list.getVisibility() == View.VISIBLE);
        ListAdapter adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int position = 0; position < adapter.getCount(); position++) {
            rows.add(adapter.getView(position, null, list));
        }
        Host.waitFor(() -> Host.text(rows.get(rows.size() - 1), R.id.list_daylength).length() > 0);
        return rows;
    }

    /** A pixel of the row's 64 x 64 dial. */
    private static int pixel(View row, int x, int y) {
        return ((BitmapDrawable) ((ImageView) row.findViewById(R.id.ImageView01)).getDrawable()).getBitmap().getPixel(x, y);
    }

    @Test
    public void showsFourteenDaysOfTheStoredPlace() throws InterruptedException {
        // A place at Paris's latitude on the device's time meridian, so the dial's top is its midnight.
        float longitude = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 240000f;
        List<View> rows = rows(48.8566f, longitude);
        assertEquals(14, rows.size());
        SunCalculator place = new SunCalculator(new Coordinate(48.8566f, longitude), TimeZone.getDefault());
        for (int position = 0; position < 14; position += 13) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DATE, position);
            View row = rows.get(position);
            assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(day.getTime()), Host.text(row, R.id.date));
            assertEquals("Dawn: " + place.getDawnText(day), Host.text(row, R.id.list_dawn));
            assertEquals("Sunrise: " + place.getSunriseText(day), Host.text(row, R.id.list_sunrise));
            assertEquals("Sunset: " + place.getSunsetText(day), Host.text(row, R.id.list_sunset));
            assertEquals("Dusk: " + place.getDuskText(day), Host.text(row, R.id.list_dusk));
            assertTrue(Host.text(row, R.id.list_daylength).matches("Day length: (0[89]|1[0-6]):\\d\\d"));
            // The dial: daylight is drawn from the sun, the night around midnight from the moon.
            assertEquals(MOON, pixel(row, 32, 4));
            assertEquals(SUN, pixel(row, 32, 60));
        }
    }

    @Test
    public void polarDaysShowTheMoonOrTheSun() throws InterruptedException {
        // Near a pole every day is a polar night or a midnight sun, and over 14 days at both poles
        // each kind comes, whatever the date.
        List<View> rows = rows(89.99f, 0);
        rows.addAll(rows(-89.99f, 0));
        boolean night = false;
        boolean day = false;
        for (View row : rows) {
            String length = Host.text(row, R.id.list_daylength);
            if (length.equals("Day length: 0")) {
                night = true;
                assertEquals(MOON, pixel(row, 32, 32));
            } else {
                day = true;
                assertEquals("Day length: 24", length);
                assertEquals(SUN, pixel(row, 32, 32));
            }
        }
        assertTrue(night && day);
    }
}
