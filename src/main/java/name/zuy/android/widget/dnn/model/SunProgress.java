/*
 * Turns a start and end timestamp into HH:mm texts for start, end and duration, a pair of sun and
 * moon icon resources, and a progress fraction from 0 up to 719/720. The two-argument constructor
 * runs recompute at once and reads the current clock. The no-argument constructor leaves start and
 * end at 0 and computes nothing until recompute is called.
 */
package name.zuy.android.widget.dnn.model;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import name.zuy.android.widget.dnn.ads.R;

@SuppressLint("SimpleDateFormat") public class SunProgress {

	private static boolean enabled = true;
	private int dayIcon = R.drawable.fullmoon;
	private int nightIcon = R.drawable.fullsun;
	private long startMillis = 0;
	private long endMillis = 0;
	private long durationMillis = 0;
	private float progress = 0.0f;
	

	
	public SunProgress() {
		
	}
	
	public SunProgress(long startMillis, long endMillis) {
		this.startMillis = startMillis;
		this.endMillis = endMillis;
		
		this.recompute();
	}
	
	public void recompute() {
		Calendar c;
		int currentTimeInMinutes;
		int startTimeInMinutes;
		int endTimeInMinutes;
		int startMinutes;
		int startHours;
		int endMinutes;
		int endHours;
		long diffMinutes;
		long diffHours;
		// compute the 24h current time
		c = Calendar.getInstance();
		// Minutes since local midnight, 0 to 1439, compared against 720 (noon) below.
		currentTimeInMinutes = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
		
		// get the timemills targets
		c = Calendar.getInstance();
		c.setTime(new Date(startMillis));
		startHours = c.get(Calendar.HOUR_OF_DAY);
		startMinutes = c.get(Calendar.MINUTE);
		c = Calendar.getInstance();
		c.setTime(new Date(endMillis));
		endHours = c.get(Calendar.HOUR_OF_DAY);
		endMinutes = c.get(Calendar.MINUTE);
		
		// compute the 24h targets
		startTimeInMinutes = startMinutes+startHours*60;
		endTimeInMinutes = endHours*60 + endMinutes;
		
		// compute diff to duration
		long diff = endMillis - startMillis;
		diffMinutes = diff / (60 * 1000) % 60;
		diffHours = diff / (60 * 60 * 1000) % 24;
		c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, (int) diffHours);
		c.set(Calendar.MINUTE, (int) diffMinutes);
		durationMillis = c.getTimeInMillis();

		
		// compute the right dayIcon and progress
		
        if (endTimeInMinutes < startTimeInMinutes) {
            if (currentTimeInMinutes < 720) {
                dayIcon = R.drawable.fullsun;
                nightIcon = R.drawable.fullmoon;
                progress = (endTimeInMinutes % 720) / 720.0f;
            } else {
                dayIcon = R.drawable.fullmoon;
                nightIcon = R.drawable.fullsun;
                progress = (startTimeInMinutes % 720) / 720.0f;
            }
        } else {
            // Here the afternoon takes the sun icon and the end time. Because the test is strict,
            // exactly 12:00 falls to the start-time branch with the moon icon.
            if (currentTimeInMinutes > 720) { 
                dayIcon = R.drawable.fullsun;
                nightIcon = R.drawable.fullmoon;
                progress = (endTimeInMinutes % 720) / 720.0f;
            } else {
                dayIcon = R.drawable.fullmoon;
                nightIcon = R.drawable.fullsun;
                progress = (startTimeInMinutes % 720) / 720.0f;
            }
        
        }
        
	}
	
	public int getDayIcon() {
		return dayIcon;
	}

	public int getNightIcon() {
		return nightIcon;
	}

	/**
	 * DateFormat.format accepts a Number as epoch milliseconds, so the long is boxed and formatted
	 * in the default time zone.
	 */
	public String getStartText() {
		return new SimpleDateFormat("HH:mm").format(startMillis);
	}
	
	public String getEndText() {
		return new SimpleDateFormat("HH:mm").format(endMillis);
	}

	public String getDurationText() {
		return new SimpleDateFormat("HH:mm").format(durationMillis);
	}

	public float getProgress() {
		return progress;
	}
	
	
}
