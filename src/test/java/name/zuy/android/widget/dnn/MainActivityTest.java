/*
 * Opens the main activity through Host with the boolean off and then on, and checks which
 * action-bar tabs and map button appear and what the About tab renders. It also checks that
 * selecting tabs logs one screen name per tab under the AdsManager log tag.
 */
package name.zuy.android.widget.dnn;

import static org.junit.Assert.*;

import android.app.ActionBar;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import name.zuy.android.widget.dnn.ads.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Collects the action bar's tab texts in order, so one assertion can compare the whole tab
     * list.
     */
    private static List<String> titles(MainActivity activity) {
        ActionBar bar = activity.getActionBar();
        List<String> titles = new ArrayList<>();
        for (int n = 0; n < bar.getTabCount(); n++) {
            titles.add(bar.getTabAt(n).getText().toString());
        }
        return titles;
    }

    @Test
    public void opensWithTheMapTabAndButtonOnlyWithPlayServicesAndAnAboutTab() {
        MainActivity without = Host.open(false);
        assertEquals(List.of("Settings", "Info", "About"), titles(without));
        assertEquals(View.GONE, without.findViewById(R.id.get_location_map).getVisibility());
        assertTrue(Host.tab(without, "About") instanceof name.zuy.android.widget.dnn.map.AboutFragment);
        String description = Host.text(without, R.id.about_descrip);
        String credits = Host.text(without, R.id.about_credits);
        assertTrue(description, description.startsWith("Day and Night is a home-screen widget"));
        assertTrue("rendered as HTML: " + credits, credits.startsWith("Credits\nSun times"));

        MainActivity with = Host.open(true);
        assertEquals(List.of("Settings", "Info", "Map", "About"), titles(with));
        assertEquals(View.VISIBLE, with.findViewById(R.id.get_location_map).getVisibility());
        assertTrue(Host.tab(with, "Map") instanceof name.zuy.android.widget.dnn.map.MapFragment);
    }

    @Test
    public void eachTabTracksItsScreenOnResume() {
        MainActivity activity = Host.open(true);
        for (String tab : new String[] {"Info", "Map", "About"}) {
            Host.tab(activity, tab);
        }
        List<String> screens = new ArrayList<>();
        // ShadowLog keeps every logged line, so Settings appears first without being selected: it
        // is tracked as the activity opens, then one line follows per selected tab.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdsManager")) {
            screens.add(item.msg);
        }
        // Stripping the package prefix leaves bare class names, and the Map tab logs ViewMap
        // rather than Map.
        assertEquals("[Settings, Info, ViewMap, About]", screens.toString().replace("screen name.zuy.android.widget.dnn.ads.", ""));
    }
}
