/*
 * Stores the selected spinner position directly as the icon pack id, so the spinner's item order
 * decides which id each entry saves. SettingsFragment restores the selection from that same id.
 */
package name.zuy.android.widget.dnn.map;

import android.view.View;
import android.widget.AdapterView;

import name.zuy.android.widget.dnn.prefs.SettingsStore;

class PackSelectListener implements AdapterView.OnItemSelectedListener {

	final SettingsFragment fragment;

	PackSelectListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

    @Override
    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        SettingsStore.setIconPack(fragment.c(), position);
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
