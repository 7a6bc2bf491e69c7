/*
 * Computes one day's dawn, sunrise, sunset and dusk for a coordinate, using SunCalculator in the
 * device's default time zone. Each event is kept both as display text and, in the public fields,
 * as a Calendar. The constructor also derives the day-length text. SunMoonTask reads the Calendars
 * to draw its image and attaches the bitmap through setImage.
 */
package name.zuy.android.widget.dnn.model;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import name.zuy.android.widget.dnn.calc.SunCalculator;

@SuppressLint("SimpleDateFormat") public class SunMoonInfo {
	
	/**
	 * Read directly by SunMoonTask, which checks sunriseTime and sunsetTime for null before
	 * converting any of them to day fractions.
	 */
	public Calendar sunriseTime, sunsetTime, dawnTime, duskTime;

	private Bitmap image;
	private String dawn, dusk, sunrise, daylength, sunset;
	private Calendar day;

	public SunMoonInfo(Coordinate coordinate, Calendar day) {

		SunCalculator calculator = new SunCalculator(coordinate,
				Calendar.getInstance().getTimeZone());
		setDay(day);
		setDawn(calculator.getDawnText(day));
		dawnTime = calculator.getDawnTime(day);

		setSunrise(calculator.getSunriseText(day));
		sunriseTime = calculator.getSunriseTime(day);

		setSunset(calculator.getSunsetText(day));
		sunsetTime = calculator.getSunsetTime(day);

		setDusk(calculator.getDuskText(day));
		duskTime = calculator.getDuskTime(day);
		
		
		// Sunset is tested first, so if both times are null the day length reads "24".
		if (sunsetTime == null) {
			// Midnight Sun
			setDaylength("24");
		} else if (sunriseTime == null) {
			// Polar night
			setDaylength("0");

		} else {
			// For example, sunrise at 06:12 and sunset at 18:47 differ by 12 h 35 min. Hours 12
			// and minutes 35 are written into a current-time Calendar and formatted as "12:35",
			// and the modulo 24 makes a span of 24 hours or more wrap around.
			long diff = sunsetTime.getTime().getTime() - sunriseTime.getTime().getTime();
			long diffMinutes = diff / (60 * 1000) % 60;
			long diffHours = diff / (60 * 60 * 1000) % 24;
			Calendar c = Calendar.getInstance();
			c.set(Calendar.HOUR_OF_DAY, (int) diffHours);
			c.set(Calendar.MINUTE, (int) diffMinutes);
			
			setDaylength(new SimpleDateFormat("HH:mm").format(c.getTime()));
		}
	}
	
	/**
	 * Minutes since midnight divided by 1440, ignoring seconds and the date, so 18:00 gives 1080 /
	 * 1440 = 0.75. A null Calendar throws NullPointerException.
	 */
	public static float toDayFraction(Calendar cal) {
		return (cal.get(Calendar.HOUR_OF_DAY)*60f + cal.get(Calendar.MINUTE)) / 1440;
	}
	
	public String getDawn() {
		return dawn;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	public void setDawn(String dawn) {
		this.dawn = dawn;
	}

	public String getSunrise() {
		return sunrise;
	}

	public void setSunrise(String sunrise) {
		this.sunrise = sunrise;
	}

	public void setDay(Calendar day) {
		this.day = day;
	}

	public String getDaylength() {
		return daylength;
	}

	public void setDaylength(String daylength) {
		this.daylength = daylength;
	}

	public String getSunset() {
		return sunset;
	}

	public void setSunset(String sunset) {
		this.sunset = sunset;
	}

	public String getDusk() {
		return dusk;
	}

	public void setDusk(String dusk) {
		this.dusk = dusk;
	}

	public Bitmap getImage() {
		return image;
	}

	
	
}
