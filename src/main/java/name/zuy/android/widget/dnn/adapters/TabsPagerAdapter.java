/*
 * Drives the main tab pager. The constructor picks the tab title list from the result of
 * com.google.android.gms.common.d.a: 0 keeps all four titles, and anything else drops the map
 * title. getItem maps positions to fragments in the same layout, so index 2 is the map only when
 * four tabs are shown and the about screen otherwise. getPageTitle reads the chosen list.
 */
package name.zuy.android.widget.dnn.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.z;

import name.zuy.android.widget.dnn.ads.R;
import name.zuy.android.widget.dnn.map.AboutFragment;
import name.zuy.android.widget.dnn.map.InfoFragment;
import name.zuy.android.widget.dnn.map.MapFragment;
import name.zuy.android.widget.dnn.map.SettingsFragment;

public class TabsPagerAdapter extends z {

	protected static final int[] tabTitles = {R.string.settings, R.string.info, R.string.map, R.string.about};

	/**
	 * This field is static, so each new adapter replaces the list for every instance; getItem and
	 * getCount rely on it.
	 */
	private static int[] visibleTabs = new int[0];
	
    private Context context;
    
	/**
	 * Constructor of the class.
	 * 
	 * @param fragmentManager
	 *            fragment manager
	 * @param context
	 *            context
	 */
	public TabsPagerAdapter(FragmentManager fragmentManager, Context context) {
		super(fragmentManager);
		this.context = context;
		int result = com.google.android.gms.common.d.a(context);
		// Points at the shared tabTitles array itself, not a copy.
		visibleTabs = tabTitles;
		// without Google Play services the map tab is left out
		if (result != 0) {
			visibleTabs = new int[]{R.string.settings, R.string.info, R.string.about};
		}
	}

	/**
	 * Gets appropriate fragment by the it's index.
	 * 
	 * @param index
	 *            index of the fragment
	 */
	@Override
	public Fragment getItem(int index) {
		Fragment fragment;
		switch (index) {
		case 0:
			fragment = SettingsFragment.newInstance();
			break;

		case 1:
			fragment = InfoFragment.newInstance();
			break;

		case 2: {
			// A length of 4 means the map tab is present; with three tabs, index 2 is the last
			// tab, about.
			if (visibleTabs.length != 4) {
				fragment = AboutFragment.newInstance();
			} else {
				fragment = MapFragment.newInstance();
			}
			break;
		}

		// Index 3 and any higher index fall back to the about screen.
		default:
			fragment = AboutFragment.newInstance();
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return visibleTabs.length;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		// The modulo keeps any non-negative position inside the array; for example, position 4
		// with three tabs gives title index 1.
		return context.getResources().getString(visibleTabs[position % visibleTabs.length]);
	}
}
