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
        // 4660 is 0x1234, SettingsFragment.requestCode, so the picked "lat" and "lon" reach its
        // a(int, int, Intent) override.
        fragment.a(i, 4660);
    }
}
