/*
 * Computes sun event times for fixed places and days through SunCalculator. It formats each as
 * hours and minutes in the place's zone, followed by the calculator's own texts, and compares the
 * resulting string with almanac times or with exact patterns for days when events do not happen.
 */
package name.zuy.android.widget.dnn;

import static org.junit.Assert.*;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;

import name.zuy.android.widget.dnn.calc.SunCalculator;
import name.zuy.android.widget.dnn.model.Coordinate;

/** The calculator's rules, against almanac figures where the events happen. */
public class SunCalculatorTest {

    private static final TimeZone OSLO = TimeZone.getTimeZone("Europe/Oslo");

    private static Calendar day(TimeZone zone, int year, int month, int date) {
        Calendar day = Calendar.getInstance(zone);
        day.clear();
        // Calendar months count from 0, hence month - 1; clear beforehand zeroes the seconds and
        // milliseconds that getInstance took from the current time.
        day.set(year, month - 1, date, 12, 0);
        return day;
    }

    /** Dawn, sunrise, sunset and dusk as times "HH:mm" in the zone ("null" for none), then as texts. */
    private static String events(double latitude, double longitude, TimeZone zone, Calendar day) {
        SunCalculator calculator = new SunCalculator(new Coordinate(latitude, longitude), zone);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        format.setTimeZone(zone);
        StringBuilder events = new StringBuilder();
        for (Calendar time : new Calendar[] {calculator.getDawnTime(day), calculator.getSunriseTime(day),
                calculator.getSunsetTime(day), calculator.getDuskTime(day)}) {
            // A missing time prints "null", so each event keeps its position and near can index it
            // by number.
            events.append(time == null ? "null" : format.format(time.getTime())).append(' ');
        }
        return events + "/ " + calculator.getDawnText(day) + " " + calculator.getSunriseText(day) + " "
                + calculator.getSunsetText(day) + " " + calculator.getDuskText(day);
    }

    /** Asserts the n-th event time is within two minutes of the almanac's. */
    private static void near(String almanac, String events, int n) {
        String time = events.split(" ")[n];
        // Both times become minutes since midnight (e.g. "05:41" gives 341) and may differ by at
        // most 2.
        assertEquals(events, Integer.parseInt(almanac.substring(0, 2)) * 60 + Integer.parseInt(almanac.substring(3)),
                Integer.parseInt(time.substring(0, 2)) * 60 + Integer.parseInt(time.substring(3)), 2);
    }

    @Test
    public void normalDaysMatchTheAlmanac() {
        TimeZone sydney = TimeZone.getTimeZone("Australia/Sydney");
        String events = events(-33.8688, 151.2093, sydney, day(sydney, 2024, 12, 21));
        near("05:41", events, 1);
        near("20:05", events, 2);
        String[] times = events.split(" / ");
        // On a normal day the formatted times equal the calculator's texts, so both halves of the
        // string are the same.
        assertEquals(times[0], times[1]);
    }

    @Test
    public void daysWhenEventsDoNotHappen() {
        // At Tromsø's midsummer the sun never sets: dawn and sunrise clamp to 00:00, sunset is
        // null, dusk clamps to 23:59, and every text reads --:--.
        assertEquals("00:00 00:00 null 23:59 / --:-- --:-- --:-- --:--",
                events(69.65, 18.96, OSLO, day(OSLO, 2024, 6, 21)));

        // Tromsø's polar night still has civil twilight around noon.
        String polarNight = events(69.65, 18.96, OSLO, day(OSLO, 2024, 12, 21));
        assertTrue(polarNight, polarNight.matches("(0\\d|1[01]):\\d\\d null 23:59 1[2-5]:\\d\\d / \\d\\d:\\d\\d --:-- --:-- \\d\\d:\\d\\d"));

        // A white night: the sun sets, but never 6° below the horizon.
        String whiteNight = events(63.43, 10.39, OSLO, day(OSLO, 2024, 6, 21));
        assertTrue(whiteNight, whiteNight.matches("00:00 \\d\\d:\\d\\d \\d\\d:\\d\\d 23:59 / --:-- \\d\\d:\\d\\d \\d\\d:\\d\\d --:--"));
        near("03:02", whiteNight, 1);
        near("23:37", whiteNight, 2);
    }
}
