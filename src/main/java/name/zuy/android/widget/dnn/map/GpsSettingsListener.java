/*
 * Positive-button handler for the GPS question dialog. It passes the fragment's a method an intent
 * for the system location source settings screen, so GPS can be switched on there.
 */
package name.zuy.android.widget.dnn.map;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

	class GpsSettingsListener implements DialogInterface.OnClickListener {

		final SettingsFragment fragment;

		GpsSettingsListener(SettingsFragment fragment) {
			this.fragment = fragment;
		}

        @Override
        public void onClick(DialogInterface dialog, int id) {
            fragment.a(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
}
