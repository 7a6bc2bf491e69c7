/*
 * Builds one row's sun-and-moon picture and times in the background for a DateRowAdapter row.
 * doInBackground takes the row view and position, computes SunMoonInfo for the adapter's
 * coordinates on that day, and picks a moon image, a sun image or a composited dial. onPostExecute
 * then writes the image and the dawn, sunrise, sunset, dusk and day-length texts into the row. The
 * view field carries the row from the background step to the UI step, so buildResult must run
 * before showResult.
 */
package name.zuy.android.widget.dnn.adapters;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

import name.zuy.android.widget.dnn.ads.R;
import name.zuy.android.widget.dnn.model.Coordinate;
import name.zuy.android.widget.dnn.model.SunMoonInfo;

class MoonImageTask extends AsyncTask {

	final DateRowAdapter adapter;
	
	MoonImageTask(DateRowAdapter adapter) {
		this.adapter = adapter;
	}
	
	private View view;

	/**
	 * Exceptions are caught and dropped. The method returns whatever info held at that point,
	 * which is null if building SunMoonInfo failed.
	 */
	protected SunMoonInfo buildResult(Object... args) {	
		
		int pos = (Integer) args[1];
		this.view = (View) args[0];

		SunMoonInfo info = null;

		try {
			final Calendar c = Calendar.getInstance();
			// Uses the same day offset as DateRowAdapter.getView, so the row's date and its times
			// refer to the same day.
			c.setTime(new Date(c.getTime().getTime() + pos*24*60*60*1000L));
			
			info = new SunMoonInfo(new Coordinate(adapter.latitude, adapter.longitude), c);
			
			if (info.sunriseTime == null) { // Polar night
				info.setImage(BitmapFactory
						.decodeResource(adapter.context.getResources(),
								R.drawable.fullmoon));
			} else if (info.sunsetTime == null) { // Polar day
				info.setImage(BitmapFactory
						.decodeResource(adapter.context.getResources(),
								R.drawable.fullsun));
			} else { // normal day
				// Copied as a mutable ARGB_8888 bitmap because setPixels below writes into it.
				Bitmap dial = BitmapFactory
						.decodeResource(adapter.context.getResources(),
								R.drawable.fullsun).copy(
								Bitmap.Config.ARGB_8888, true);
				// The mask is square, with both sides equal to the dial's width; the pixel loop
				// below walks that width in both directions.
				Bitmap mask = Bitmap.createBitmap(dial.getWidth(),
						dial.getWidth(), Bitmap.Config.ARGB_8888);

				Canvas canvas = new Canvas(mask);

				// The bounds reach 10 px past each edge, so the pie is slightly larger than the
				// bitmap.
				adapter.arcBounds.set(-10, -10, mask.getWidth() + 10, mask.getWidth() + 10);
				// Angles are degrees clockwise from 3 o'clock, so -90 starts at the top. This
				// first pass paints the whole disc black.
				canvas.drawArc(adapter.arcBounds, -90, 360, true, adapter.blackPaint);
				// Draws the daylight wedge in white. If toDayFraction gave 0.25 for sunrise and
				// 0.75 for sunset, the wedge would start at -90+90 = 0 degrees and sweep 180.
				canvas.drawArc(adapter.arcBounds, -90 + 360
						* SunMoonInfo.toDayFraction(info.sunriseTime), 360
						* (SunMoonInfo.toDayFraction(info.sunsetTime) - SunMoonInfo
								.toDayFraction(info.sunriseTime)), true, adapter.whitePaint);
				// Draws a green wedge from sunset through dusk.
				canvas.drawArc(adapter.arcBounds, -90 + 360
						* SunMoonInfo.toDayFraction(info.sunsetTime), 360
						* (SunMoonInfo.toDayFraction(info.duskTime) - SunMoonInfo
								.toDayFraction(info.sunsetTime)), true, adapter.greenPaint);
				// Draws a green wedge between sunrise and dawn. It is drawn after the white wedge,
				// so it overwrites daylight where the two overlap.
				canvas.drawArc(adapter.arcBounds, -90 + 360
						* SunMoonInfo.toDayFraction(info.sunriseTime), 360
						* (SunMoonInfo.toDayFraction(info.dawnTime) - SunMoonInfo
								.toDayFraction(info.sunriseTime)), true, adapter.greenPaint);
				
				// Moon pixels are read over the mask's width in both directions, so this drawable
				// must be at least that large.
				Bitmap moon = BitmapFactory.decodeResource(adapter.context.getResources(),	R.drawable.fullmoon);
				
				// outside the daylight arc the sun gives way to the moon, darkened within the twilight arcs
				int dialRow[] = new int[mask.getWidth()];
				int maskRow[] = new int[mask.getWidth()];
				int moonRow[] = new int[mask.getWidth()];
				for (int y = 0; y < mask.getWidth(); y++) {
					dial.getPixels(dialRow, 0, mask.getWidth(), 0, y, mask
							.getWidth(), 1);
					mask.getPixels(maskRow, 0, mask.getWidth(), 0, y, mask
							.getWidth(), 1);
					moon.getPixels(moonRow, 0, mask.getWidth(), 0, y, mask
							.getWidth(), 1);
					for (int x = 0; x < mask.getWidth(); x++) {
						// The expression is zero exactly when the red channel is zero. That holds
						// for black and green mask pixels but not for white, so only pixels
						// outside the daylight wedge take the moon image.
						if (((maskRow[x] & 0x00FF0000) << 8) == 0) {
							dialRow[x] = moonRow[x];
							if (maskRow[x] == Color.GREEN) {
								// dialRow[x] already equals moonRow[x] here, so each colour
								// channel becomes the moon's channel shifted right 2 bits, with
								// alpha kept. For example, 0xFF becomes 0x3F, which gives a
								// darkened moon on green pixels.
								dialRow[x] = (moonRow[x]  & 0xFF000000)
										| (((moonRow[x] & dialRow[x]) & 0x00FF0000) >> 2 & 0x00FF0000)
										| (((moonRow[x] & dialRow[x]) & 0x0000FF00) >> 2 & 0x0000FF00)
										| (((moonRow[x] & dialRow[x]) & 0x000000FF) >> 2 & 0x000000FF);
							}
						}
					}
					// Writes each processed row back into the mutable dial copy.
					dial.setPixels(dialRow, 0, mask.getWidth(), 0, y, mask
							.getWidth(), 1);
				}
				info.setImage(dial);
			}
		} catch (Exception e) {
		}
		return info;
	}
	
	/**
	 * Runs on the UI thread through onPostExecute. Each label is the resource string directly
	 * followed by the matching SunMoonInfo getter's text.
	 */
	protected void showResult(SunMoonInfo sol) {
		ImageView image = (ImageView) view.findViewById(R.id.ImageView01);
	    image.setImageBitmap(sol.getImage());
		
	    TextView t = (TextView) view.findViewById(R.id.list_dawn);
	    t.setText(adapter.context.getResources().getString(
				R.string.widgetx_dawn)
				+ sol.getDawn());

		t = (TextView) view.findViewById(R.id.list_sunrise);
		t.setText(adapter.context.getResources().getString(
				R.string.widgetx_sunrise)
				+ sol.getSunrise());

		t = (TextView) view.findViewById(R.id.list_sunset);
		t.setText(adapter.context.getResources().getString(
				R.string.widgetx_sunset)
				+ sol.getSunset());

		t = (TextView) view.findViewById(R.id.list_dusk);
		t.setText(adapter.context.getResources().getString(
				R.string.widgetx_dusk)
				+ sol.getDusk());

		t = (TextView) view.findViewById(R.id.list_daylength);
		t.setText(adapter.context.getResources().getString(
				R.string.widgetx_day_length)
				+ sol.getDaylength());		
	}
	
	@Override
	protected Object doInBackground(Object[] args) {
		return buildResult(args);
	}

	@Override
	protected void onPostExecute(Object result) {
		showResult((SunMoonInfo) result);
	}

}
