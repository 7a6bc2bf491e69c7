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

	protected SunMoonInfo buildResult(Object... args) {	
		
		Integer pos = (Integer) args[1];
		this.view = (View) args[0];

		SunMoonInfo real = null;

		try {
			final Calendar c = Calendar.getInstance();
			c.setTime(new Date(c.getTime().getTime() + pos.intValue()*24*60*60*1000L));
			
			real = new SunMoonInfo(new Coordinate(adapter.baseSize, adapter.scaleSize), c);
			
			if (real.sunriseTime == null) { // Polar night
				real.setImage(BitmapFactory
						.decodeResource(adapter.context.getResources(),
								R.drawable.fullmoon));
			} else if (real.sunsetTime == null) { // Polar day
				real.setImage(BitmapFactory
						.decodeResource(adapter.context.getResources(),
								R.drawable.fullsun));
			} else { // normal day
				Bitmap temp = BitmapFactory
						.decodeResource(adapter.context.getResources(),
								R.drawable.fullsun).copy(
								Bitmap.Config.ARGB_8888, true);
				Bitmap bitmap = Bitmap.createBitmap(temp.getWidth(),
						temp.getWidth(), Bitmap.Config.ARGB_8888);

				Canvas canvas = new Canvas(bitmap);

				adapter.arcBounds.set(-10, -10, bitmap.getWidth() + 10, bitmap.getWidth() + 10);
				canvas.drawArc(adapter.arcBounds, -90, 360, true, adapter.blackPaint);
				canvas.drawArc(adapter.arcBounds, -90 + 360
						* SunMoonInfo.toDayFraction(real.sunriseTime), 360
						* (SunMoonInfo.toDayFraction(real.sunsetTime) - SunMoonInfo
								.toDayFraction(real.sunriseTime)), true, adapter.whitePaint);
				canvas.drawArc(adapter.arcBounds, -90 + 360
						* SunMoonInfo.toDayFraction(real.sunsetTime), 360
						* (SunMoonInfo.toDayFraction(real.duskTime) - SunMoonInfo
								.toDayFraction(real.sunsetTime)), true, adapter.greenPaint);
				canvas.drawArc(adapter.arcBounds, -90 + 360
						* SunMoonInfo.toDayFraction(real.sunriseTime), 360
						* (SunMoonInfo.toDayFraction(real.dawnTime) - SunMoonInfo
								.toDayFraction(real.sunriseTime)), true, adapter.greenPaint);
				
				Bitmap moon = BitmapFactory.decodeResource(adapter.context.getResources(),	R.drawable.fullmoon);
				
				// outside the daylight arc the sun gives way to the moon, darkened within the twilight arcs
				int row[] = new int[bitmap.getWidth()];
				int row1[] = new int[bitmap.getWidth()];
				int row2[] = new int[bitmap.getWidth()];
				for (int y = 0; y < bitmap.getWidth(); y++) {
					temp.getPixels(row, 0, bitmap.getWidth(), 0, y, bitmap
							.getWidth(), 1);
					bitmap.getPixels(row1, 0, bitmap.getWidth(), 0, y, bitmap
							.getWidth(), 1);
					moon.getPixels(row2, 0, bitmap.getWidth(), 0, y, bitmap
							.getWidth(), 1);
					for (int x = 0; x < bitmap.getWidth(); x++) {
						if (((row1[x] & 0x00FF0000) << 8) == 0) {
							row[x] = row2[x];
							if (row1[x] == Color.GREEN) {
								row[x] = (row2[x]  & 0xFF000000)
										| (((row2[x] & row[x]) & 0x00FF0000) >> 2 & 0x00FF0000)
										| (((row2[x] & row[x]) & 0x0000FF00) >> 2 & 0x0000FF00)
										| (((row2[x] & row[x]) & 0x000000FF) >> 2 & 0x000000FF);
							}
						}
					}
					temp.setPixels(row, 0, bitmap.getWidth(), 0, y, bitmap
							.getWidth(), 1);
				}
				real.setImage(temp);
			}
		} catch (Exception e) {
		}
		return real;
	}
	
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
