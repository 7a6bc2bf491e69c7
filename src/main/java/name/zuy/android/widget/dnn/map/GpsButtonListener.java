/*
 * Starts a GPS position search from the locate button. When the GPS provider is off, it asks the
 * user through showGpsDialog; otherwise it shows a cancelable progress dialog and starts
 * listening. It sets the fragment's shared locationManager and progressDialog fields, which
 * startGpsListening, GpsCancelListener and the fragment's j() and k() overrides depend on.
 */
package name.zuy.android.widget.dnn.map;

import android.app.ProgressDialog;
import android.content.Context;
import android.location.LocationManager;
import android.view.View;

import name.zuy.android.widget.dnn.ads.R;

class GpsButtonListener implements View.OnClickListener {

	final SettingsFragment fragment;

	GpsButtonListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

    @Override
    public void onClick(View v) {
        fragment.locationManager = (LocationManager) fragment.c().getSystemService(Context.LOCATION_SERVICE);
        if (!fragment.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
        {
            fragment.showGpsDialog();
        }
        else
        {
            fragment.progressDialog = new ProgressDialog(fragment.c());
            fragment.progressDialog.setOnCancelListener(new GpsCancelListener(this));
            fragment.progressDialog.setMessage(fragment.d().getString(R.string.satellites_search));
            fragment.progressDialog.setIndeterminate(true);
            fragment.progressDialog.setCancelable(true);
            fragment.progressDialog.show();
            fragment.startGpsListening();
        }
    }
}
