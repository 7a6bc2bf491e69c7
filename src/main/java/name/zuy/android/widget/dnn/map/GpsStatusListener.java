package name.zuy.android.widget.dnn.map;

import android.location.GpsSatellite;
import android.location.GpsStatus;

import java.util.Iterator;

import name.zuy.android.widget.dnn.ads.R;

class GpsStatusListener implements GpsStatus.Listener {

	final SettingsFragment fragment;

	GpsStatusListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

    @Override
    public void onGpsStatusChanged(int event) {
        // Exceptions are swallowed, e.g. a late event after stopGpsListening has set
        // locationManager to null.
        try {
        	int satCount = 0;
        	int usedSatCount = 0;

        	// Only satellite status events change the text. For example, 8 satellites seen with 5
        	// used in the fix shows "(8/5)".
        	if (event == GpsStatus.GPS_EVENT_SATELLITE_STATUS) {
            	GpsStatus status = fragment.locationManager.getGpsStatus(null);
            	Iterator<GpsSatellite> it = status.getSatellites().iterator();
                while (it.hasNext()) {
                    if (it.next().usedInFix()) {
                    	usedSatCount++;
            		}
                    satCount++;
                }
                fragment.progressDialog.setMessage(fragment.d().getString(R.string.satellites_search) +
                        " (" + satCount + "/" + usedSatCount + ")");
            }
        } catch(Exception e) {
        }
    }
}
