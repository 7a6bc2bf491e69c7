/*
 * Adapts an array of places into a list where row n shows the date n days after now. The
 * constructor reads the saved latitude and longitude once and prepares three fill paints and a
 * bounds rectangle that MoonImageTask draws with. getView inflates a row, hands it with its
 * position to a background MoonImageTask that fills in the picture and times, and sets the date
 * text itself. The Place items are passed to ArrayAdapter, but rows are built only from the
 * position.
 */
package name.zuy.android.widget.dnn.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import name.zuy.android.widget.dnn.ads.R;
import name.zuy.android.widget.dnn.model.Place;
import name.zuy.android.widget.dnn.prefs.SettingsStore;

public class DateRowAdapter extends ArrayAdapter {
	
	final Context context;
	/**
	 * Read once in the constructor, so later changes in SettingsStore are not seen by this
	 * adapter.
	 */
	float latitude;
	float longitude;
	Paint whitePaint;
	Paint greenPaint;
	Paint blackPaint;
	/**
	 * One rectangle shared by every MoonImageTask this adapter starts.
	 */
	RectF arcBounds;
	
	public DateRowAdapter(Context context, Place[] places) {
		super(context, R.layout.rowlayout, places);

	    this.context = context;	    
	    
	    latitude = SettingsStore.getLatitude(context);
	    longitude = SettingsStore.getLongitude(context);
	    
		whitePaint = new Paint();
		whitePaint.setColor(Color.WHITE);
		whitePaint.setAntiAlias(true);
		whitePaint.setStyle(Paint.Style.FILL);
		greenPaint = new Paint();
		greenPaint.setColor(Color.GREEN);
		greenPaint.setAntiAlias(true);
		greenPaint.setStyle(Paint.Style.FILL);
		blackPaint = new Paint();
		blackPaint.setColor(Color.BLACK);
		blackPaint.setAntiAlias(true);
		blackPaint.setStyle(Paint.Style.FILL);
		arcBounds = new RectF();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call inflates a new row and starts a new task.
		View rowView = ((LayoutInflater) context
		        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
		        .inflate(R.layout.rowlayout, parent, false);

	    new MoonImageTask(this).execute(new Object[]{rowView, position});
	    
	    TextView t = (TextView) rowView.findViewById(R.id.date);
		DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
		final Calendar c = Calendar.getInstance();
		// Position 2 adds 2*86,400,000 = 172,800,000 ms. The trailing 1000L makes the last
		// multiplication long.
		c.setTime(new Date(c.getTime().getTime() + position*24*60*60*1000L));
		t.setText(dateFormat.format(c.getTime()));
	    return rowView;
	}
}
