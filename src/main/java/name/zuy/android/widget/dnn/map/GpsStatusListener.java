package name.zuy.android.widget.dnn.map;

import android.location.GnssStatus;

import name.zuy.android.widget.dnn.ads.R;

class GpsStatusListener extends GnssStatus.Callback {

	final SettingsFragment fragment;

	GpsStatusListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

    @Override
    public void onSatelliteStatusChanged(GnssStatus status) {
        // Exceptions are swallowed, e.g. a late event after the fragment has been detached.
        try {
        	int satCount = 0;
        	int usedSatCount = 0;

        	// For example, 8 satellites seen with 5 used in the fix shows "(8/5)".
            while (satCount < status.getSatelliteCount()) {
                if (status.usedInFix(satCount)) {
                	usedSatCount++;
        		}
                satCount++;
            }
            fragment.progressDialog.setMessage(fragment.d().getString(R.string.satellites_search) +
                    " (" + satCount + "/" + usedSatCount + ")");
        } catch(Exception e) {
        }
    }
}
