package name.zuy.android.widget.dnn.calc;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import name.zuy.android.widget.dnn.model.Coordinate;

/**
 * Dawn, sunrise, sunset and dusk of a day by the sunrise equation with NOAA's declination and
 * equation of time, good to about a minute. Sunrise and sunset are official (the sun's upper edge on
 * the horizon, 90°50' from the zenith); dawn and dusk are civil twilight (96°).
 *
 * A null sunrise means the sun stays below the horizon all day, a null sunset that it stays above.
 * Any other event that does not happen is the day's first minute for dawn or sunrise and its last
 * minute for sunset or dusk; its text reads "--:--".
 */
@SuppressLint("SimpleDateFormat") public class SunCalculator {

	private static final double OFFICIAL = 90 + 50 / 60.0;
	private static final double CIVIL = 96;

	private final double latitude;
	private final double longitude;
	private final TimeZone timeZone;

	public SunCalculator(Coordinate location, TimeZone timeZone) {
		this.latitude = location.getLatitude().doubleValue();
		this.longitude = location.getLongitude().doubleValue();
		this.timeZone = timeZone;
	}

	public Calendar getDawnTime(Calendar day) {
		return time(day, CIVIL, true);
	}

	public Calendar getSunriseTime(Calendar day) {
		return cosHourAngle(day, OFFICIAL) > 1 ? null : time(day, OFFICIAL, true);
	}

	public Calendar getSunsetTime(Calendar day) {
		return cosHourAngle(day, OFFICIAL) < -1 ? null : time(day, OFFICIAL, false);
	}

	public Calendar getDuskTime(Calendar day) {
		return time(day, CIVIL, false);
	}

	public String getDawnText(Calendar day) {
		return text(day, CIVIL, true);
	}

	public String getSunriseText(Calendar day) {
		return text(day, OFFICIAL, true);
	}

	public String getSunsetText(Calendar day) {
		return text(day, OFFICIAL, false);
	}

	public String getDuskText(Calendar day) {
		return text(day, CIVIL, false);
	}

	/** The day's midnight in the time zone. */
	private Calendar midnight(Calendar day) {
		Calendar local = Calendar.getInstance(timeZone);
		local.setTimeInMillis(day.getTimeInMillis());
		local.set(Calendar.HOUR_OF_DAY, 0);
		local.set(Calendar.MINUTE, 0);
		local.set(Calendar.SECOND, 0);
		local.set(Calendar.MILLISECOND, 0);
		return local;
	}

	/** The angle of the day's year at noon, in radians. */
	private double yearAngle(Calendar day) {
		return 2 * Math.PI / 365 * (midnight(day).get(Calendar.DAY_OF_YEAR) - 1);
	}

	/** The cosine of the hour angle at which the sun is at that zenith: past 1 or -1 it never is. */
	private double cosHourAngle(Calendar day, double zenith) {
		double g = yearAngle(day);
		double declination = 0.006918 - 0.399912 * Math.cos(g) + 0.070257 * Math.sin(g)
				- 0.006758 * Math.cos(2 * g) + 0.000907 * Math.sin(2 * g)
				- 0.002697 * Math.cos(3 * g) + 0.00148 * Math.sin(3 * g);
		double lat = Math.toRadians(latitude);
		return Math.cos(Math.toRadians(zenith)) / (Math.cos(lat) * Math.cos(declination))
				- Math.tan(lat) * Math.tan(declination);
	}

	private Calendar time(Calendar day, double zenith, boolean rising) {
		Calendar local = midnight(day);
		double cosHourAngle = cosHourAngle(day, zenith);
		if (Math.abs(cosHourAngle) > 1) {
			if (!rising) {
				local.add(Calendar.MINUTE, 24 * 60 - 1);
			}
			return local;
		}
		double g = yearAngle(day);
		double equationOfTime = 229.18 * (0.000075 + 0.001868 * Math.cos(g) - 0.032077 * Math.sin(g)
				- 0.014615 * Math.cos(2 * g) - 0.040849 * Math.sin(2 * g));
		double hourAngle = Math.toDegrees(Math.acos(cosHourAngle));
		double minutesUtc = 720 - 4 * (longitude + (rising ? hourAngle : -hourAngle)) - equationOfTime;

		Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		utc.clear();
		utc.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH));
		local.setTimeInMillis(utc.getTimeInMillis() + Math.round(minutesUtc) * 60 * 1000);
		return local;
	}

	private String text(Calendar day, double zenith, boolean rising) {
		if (Math.abs(cosHourAngle(day, zenith)) > 1) {
			return "--:--";
		}
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		format.setTimeZone(timeZone);
		return format.format(time(day, zenith, rising).getTime());
	}
}
