/*
 * Builds an intent for LocationMapSelectActivity and passes it, with SettingsFragment.requestCode,
 * to the fragment's a method. The fragment's result override matches on that same request code.
 */
package name.zuy.android.widget.dnn.map;

import android.content.Intent;
import android.view.View;

import name.zuy.android.widget.dnn.LocationMapSelectActivity;

class MapSelectClickListener implements View.OnClickListener {

	final SettingsFragment fragment;

	MapSelectClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

    @Override
    public void onClick(View v) {
        Intent i = new Intent(fragment.c(), LocationMapSelectActivity.class);
        // The picked "lat" and "lon" reach SettingsFragment's a(int, int, Intent) override.
        fragment.a(i, SettingsFragment.requestCode);
    }
}
