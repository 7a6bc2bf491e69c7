/*
 * Builds a sun-and-moon picture and the dawn, sunrise, sunset, dusk and day-length texts for a map
 * position, then shows them in the owner's info view. doInBackground hands the LatLng argument to
 * renderSunMoon, which computes a SunMoonInfo for the current moment and draws its image off the
 * UI thread. onPostExecute then passes that result to showResult on the UI thread.
 */
package name.zuy.android.widget.dnn.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import java.util.Calendar;

import name.zuy.android.widget.dnn.ads.R;
import name.zuy.android.widget.dnn.model.Coordinate;
import name.zuy.android.widget.dnn.model.SunMoonInfo;

class SunMoonTask extends AsyncTask {
	MapFragment owner;
	/**
	 * Set from owner.infoView inside renderSunMoon, so showResult fills the view captured then,
	 * even if the owner's field changes afterwards.
	 */
	private View rootView;
	SunMoonTask(MapFragment mapFragment) {
	    this.owner = mapFragment;
	}

	/**
	 * Expects data[0] to be a LatLng. With no sunrise the image is the full moon, and with no
	 * sunset it is the full sun. Otherwise the sun image is split into a 24-hour pie with midnight
	 * at the top and time running clockwise.
	 */
	protected SunMoonInfo renderSunMoon(Object... data) {
		Paint whitePaint = new Paint();
		whitePaint.setColor(Color.WHITE);
		whitePaint.setAntiAlias(true);
		whitePaint.setStyle(Style.FILL);

		Paint greenPaint = new Paint();
		greenPaint.setColor(Color.GREEN);
		greenPaint.setAntiAlias(true);
		greenPaint.setStyle(Style.FILL);

		Paint blackPaint = new Paint();
		blackPaint.setColor(Color.BLACK);
		blackPaint.setAntiAlias(true);
		blackPaint.setStyle(Style.FILL);

		RectF rect = new RectF();
		LatLng latLng = (LatLng) data[0];
		rootView = owner.infoView;
		Calendar day = Calendar.getInstance();

		SunMoonInfo info = new SunMoonInfo(new Coordinate(latLng.a, latLng.b),day);

		if (info.sunriseTime == null) {
			info.setImage(BitmapFactory.decodeResource(owner.d(),	R.drawable.fullmoon));
		} else {
			if (info.sunsetTime == null) {
				info.setImage(BitmapFactory.decodeResource(owner.d(),	R.drawable.fullsun));
			} else {
				Bitmap image = BitmapFactory.decodeResource(owner.d(),	R.drawable.fullsun);
				// decodeResource returns an immutable bitmap by default, and setPixels below needs
				// a mutable one, hence the ARGB_8888 copy.
				Bitmap resultMap = image.copy(Bitmap.Config.ARGB_8888, true);

				int w = resultMap.getWidth();
				// The mask is square with the sun image's width, and the loop reads rows 0 to w-1
				// from all three bitmaps, so both drawables must be at least w pixels wide and
				// tall.
				Bitmap maskBitmap = Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(maskBitmap);
				// The oval extends 10 pixels past every edge, so the wedges reach past the
				// bitmap's sides instead of stopping at an inscribed circle.
				rect.set(-10, -10, w + 10, w + 10);
				// In drawArc, -90 is twelve o'clock, so a day fraction f maps to -90 + 360f.
				// Sunrise at 06:00 gives 0.25 and a start angle of 0, and a sunset at 18:00 then
				// sweeps 180 degrees of white daylight; black marks the rest as night.
				canvas.drawArc(rect, -90,  360, true, blackPaint);
				canvas.drawArc(rect, -90 + (360 * SunMoonInfo.toDayFraction(info.sunriseTime)), (360 * (SunMoonInfo.toDayFraction(info.sunsetTime) - SunMoonInfo.toDayFraction(info.sunriseTime))), true, whitePaint);
				// Green wedges mark twilight: sunset to dusk here, and sunrise to dawn on the next
				// line.
				canvas.drawArc(rect, -90 + (360 * SunMoonInfo.toDayFraction(info.sunsetTime)), (360 * (SunMoonInfo.toDayFraction(info.duskTime) - SunMoonInfo.toDayFraction(info.sunsetTime))), true, greenPaint);
				canvas.drawArc(rect, -90 + (360 * SunMoonInfo.toDayFraction(info.sunriseTime)), (360 * (SunMoonInfo.toDayFraction(info.dawnTime) - SunMoonInfo.toDayFraction(info.sunriseTime))), true, greenPaint);
				image = BitmapFactory.decodeResource(owner.d(), R.drawable.fullmoon);
				int[] resultRow = new int[w];
				int[] maskRow = new int[w];
				int[] moonRow = new int[w];
				for (int i = 0; i < w; i++) {
					resultMap.getPixels(resultRow, 0, w, 0, i, w, 1);
					maskBitmap.getPixels(maskRow, 0, w, 0, i, w, 1);
					image.getPixels(moonRow, 0, w, 0, i, w, 1);
					for (int j = 0; j < w; j++) {
						// Keeps the sun pixel only where the mask's red channel is non-zero, which
						// is the white daylight wedge. Black, green and untouched transparent mask
						// pixels take the moon pixel.
						if ((((0xFF0000 & maskRow[j]) << 8) == 0)) {
							resultRow[j] = moonRow[j];
							if (maskRow[j] == greenPaint.getColor()) {
								// resultRow[j] was just set to moonRow[j], so the AND yields the
								// moon pixel. Each colour channel is then shifted right by 2 with
								// alpha kept, so 0xFFC08040 becomes 0xFF302010, a
								// quarter-brightness moon for twilight.
								resultRow[j] = (0xFF000000 & moonRow[j])	| ((moonRow[j] & resultRow[j] & 0xFF0000) >> 2 & 0xFF0000) | ((moonRow[j] & resultRow[j] & 0xFF00) >> 2 & 0xFF00) | ((moonRow[j] & resultRow[j] & 0xFF) >> 2 & 0xFF);
							}
						}
					}
					resultMap.setPixels(resultRow, 0, w, 0, i, w, 1);
				}
				info.setImage(resultMap);

			}
		}

		return info;
	}

	/**
	 * Runs on the UI thread. Each label is the resource string followed by the SunMoonInfo value,
	 * and rootView must contain views with these ids, or findViewById returns null.
	 */
	protected void showResult(SunMoonInfo info) {
		((ImageView) rootView.findViewById(R.id.ImageView01)).setImageBitmap(info.getImage());
		((TextView) rootView.findViewById(R.id.list_dawn)).setText(owner.d().getString(R.string.widgetx_dawn)	+ info.getDawn());
		((TextView) rootView.findViewById(R.id.list_sunrise)).setText(owner.d().getString(R.string.widgetx_sunrise)+ info.getSunrise());
		((TextView) rootView.findViewById(R.id.list_sunset)).setText(owner.d().getString(R.string.widgetx_sunset)	+ info.getSunset());
		((TextView) rootView.findViewById(R.id.list_dusk)).setText(owner.d().getString(R.string.widgetx_dusk) 	+ info.getDusk());
		((TextView) rootView.findViewById(R.id.list_daylength)).setText(owner.d().getString(R.string.widgetx_day_length)+ info.getDaylength());
		owner.marker.a();
	}

	/**
	 * Runs on AsyncTask's worker thread, keeping the bitmap work off the UI thread; onPostExecute
	 * receives the returned object on the UI thread.
	 */
	@Override
	protected Object doInBackground(Object[] data) {
		return renderSunMoon(data);
	}

	@Override
	protected void onPostExecute(Object result) {
		showResult((SunMoonInfo) result);
	}
}
