/*
 * Builds a TabsPagerAdapter and adds one action bar tab per page, titled by that page; selecting a
 * tab replaces the content view with the fragment at the tab's position.
 */
package name.zuy.android.widget.dnn;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import name.zuy.android.widget.dnn.adapters.TabsPagerAdapter;

/** The app's start: an action bar tab for each page of TabsPagerAdapter. */
public class MainActivity extends FragmentActivity implements ActionBar.TabListener {

	private TabsPagerAdapter pages;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// pages must be set before any tab is added, because adding the first tab selects it and
		// calls onTabSelected, which reads pages.
		pages = new TabsPagerAdapter(f(), this);
		ActionBar actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		// Tabs are added in page order, so a tab's position is also its page index.
		for (int position = 0; position < pages.getCount(); position++) {
			actionBar.addTab(actionBar.newTab().setText(pages.getPageTitle(position)).setTabListener(this));
		}
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction transaction) {
		transaction.replace(android.R.id.content, pages.getItem(tab.getPosition()));
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction transaction) {
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction transaction) {
	}
}
