/*
 * Runs SettingsFragment.geocodeAddress off the UI thread for the first address passed in. Back on
 * the UI thread, it writes the result into the fragment's latitude and longitude fields and saves
 * it through saveLocation. An exception from geocoding is stored in error instead of being thrown,
 * and a non-null error makes showLocation do nothing.
 */
package name.zuy.android.widget.dnn.map;

import android.os.AsyncTask;

import name.zuy.android.widget.dnn.model.Place;

class GeocodeTask extends AsyncTask {

	private Exception error = null;
	final SettingsFragment fragment;

	GeocodeTask(SettingsFragment fragment) {
		super();
		this.fragment = fragment;
	}

	protected Place geocode(String... address) {
		Place res = null;
		try {
		    res = fragment.geocodeAddress(address[0]);
		} catch (Exception e) {
			error = e;
		}
		return res;
    }

    protected void showLocation(Place res) {
    	if (error != null) {
    		// geocoding failed, nothing to show
    	} else if (null != res) {
            fragment.latitudeField.setText(Double.toString(res.getLatitude()));
            fragment.longitudeField.setText(Double.toString(res.getLongitude()));
            fragment.saveLocation(fragment.c().getApplicationContext(), res.getLatitude(), res.getLongitude());
        }

    }
    @Override
    protected Object doInBackground(Object[] params) {
    	return geocode(((String[]) params));
    }
    @Override
    protected void onPostExecute(Object result) {
    	showLocation((Place) result);
    }
}
