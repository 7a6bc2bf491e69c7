/*
 * Shows the map layout and, when a is called with a LatLng, returns that point's fields a and b as
 * the "lat" and "lon" extras with RESULT_OK, then closes.
 */
package name.zuy.android.widget.dnn;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.c;
import com.google.android.gms.maps.i;
import com.google.android.gms.maps.m;
import com.google.android.gms.maps.model.LatLng;

import name.zuy.android.widget.dnn.ads.R;
import name.zuy.android.widget.dnn.prefs.SettingsStore;

/** Picks a place on the map: a tap returns its "lat" and "lon". */
public class LocationMapSelectActivity extends FragmentActivity implements m, i {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map);
		((SupportMapFragment) f().a(R.id.mapfragment)).a(this);
	}

	@Override
	public void a(c map) {
		// Builds a LatLng from the stored latitude and longitude and passes it, with 16.0f,
		// through b.a to the map's a; this activity is then handed to a as well.
		map.a(com.google.android.gms.maps.b.a(new LatLng(SettingsStore.getLatitude(this),
				SettingsStore.getLongitude(this)), 16.0f));
		map.a(this);
	}

	@Override
	public void a(LatLng point) {
		setResult(RESULT_OK, new Intent().putExtra("lat", point.a).putExtra("lon", point.b));
		// setResult comes before finish so the extras reach the caller.
		finish();
	}
}
