/*
 * Turns a pick from the city autocomplete list into a background geocode of that entry's full
 * text; GeocodeTask then writes the coordinates it finds into the settings fragment.
 */
package name.zuy.android.widget.dnn.map;

import android.view.View;
import android.widget.AdapterView;

class CityClickListener implements AdapterView.OnItemClickListener {

	final SettingsFragment fragment;

	CityClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        String cityFullName = (String) parent.getItemAtPosition(position);
        new GeocodeTask(fragment).execute(new String[]{cityFullName});
    }
}
