package name.zuy.android.ads;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import name.zuy.android.widget.dnn.DonateDialog;
import name.zuy.android.widget.dnn.ads.R;
import name.zuy.android.widget.dnn.prefs.SettingsStore;

/**
 * The ads mode spinner of the settings, and screen tracking. The analytics service that tracks
 * screens is not here: trackScreen is a stand-in that logs the screen's name.
 */
public class AdsManager {

	public void trackScreen(String screen, Application application) {
		Log.i("AdsManager", "screen " + screen);
	}

	/**
	 * Shows the stored ads mode; choosing another one stores it, and choosing "without ads" opens
	 * the donate dialog. Once the ads are bought off, settings_pay is dimmed.
	 */
	public void setupModeSpinner(final View settingsView, final Context activity) {
		if (SettingsStore.getPreferences(activity).getBoolean("ads_off", false)) {
			((LinearLayout) settingsView.findViewById(R.id.settings_pay)).setAlpha((float) 0.5);
		}
		Spinner modeSpinner = (Spinner) settingsView.findViewById(R.id.ads_mode);
		ArrayAdapter modes = ArrayAdapter.createFromResource(activity, R.array.ads_modes,
				android.R.layout.simple_spinner_item);
		modes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		modeSpinner.setAdapter(modes);
		modeSpinner.setSelection(SettingsStore.getAdsMode(activity));
		modeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView parent, View v, int position, long id) {
				if (position != SettingsStore.getAdsMode(activity)) {
					SettingsStore.setAdsMode(activity, position);
					if (position == 1) {
						new DonateDialog(activity, settingsView).show();
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView parent) {
			}
		});
	}
}
