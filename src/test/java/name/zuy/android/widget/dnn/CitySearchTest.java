/*
 * Robolectric tests of the city field against a local Places server, started before each test and
 * stopped after it. Typing Par gives two predictions led by Paris, and picking it fills and stores
 * 48.8566 and 2.3522. A name the data lacks, or a server that cannot be reached, gives no
 * predictions.
 */
package name.zuy.android.widget.dnn;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.*;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import name.zuy.android.widget.dnn.ads.R;
import name.zuy.android.widget.dnn.prefs.SettingsStore;
import places.PlacesServer;

@RunWith(RobolectricTestRunner.class)
public class CitySearchTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private PlacesServer server;
    private AutoCompleteTextView city;

    @Before
    public void openSettings() throws Exception {
        // The server starts before the activity opens, so the field's first request can reach it.
        server = PlacesServer.start();
        city = Host.open(false).findViewById(R.id.city);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Filters the city field's predictions for the input and gives how many came. */
    private int predictions(String input) throws InterruptedException {
        // -1 marks that the filter has not reported yet; any count it reports, 0 included, ends
        // the wait.
        AtomicInteger count = new AtomicInteger(-1);
        ((Filterable) city.getAdapter()).getFilter().filter(input, count::set);
        Host.waitFor(() -> count.get() >= 0);
        return count.get();
    }

    @Test
    public void typingParListsParisAndPickingItStoresItsCoordinates() throws Exception {
        city.setText("Par");
        ListAdapter adapter = city.getAdapter();
        Host.waitFor(() -> adapter.getCount() == 2);
        View row = adapter.getView(0, null, null);
        assertEquals("Paris Paris, France", Host.text(row, R.id.txtTitle) + " "
                + Host.text(row, R.id.txtDescription));

        city.showDropDown();
        Host.idle();
        // The drop-down list is reached through AutoCompleteTextView's private mPopup field so its
        // first row can be clicked as a user would.
        Field popup = AutoCompleteTextView.class.getDeclaredField("mPopup");
        popup.setAccessible(true);
        ListView list = ((ListPopupWindow) popup.get(city)).getListView();
        list.performItemClick(list.getChildAt(0), 0, 0);
        TextView latitude = city.getRootView().findViewById(R.id.latitude);
        Host.waitFor(() -> latitude.getText().length() > 0);
        assertEquals("48.8566 2.3522", latitude.getText() + " "
                + Host.text(city.getRootView(), R.id.longitude));
        // The stored floats equal these literals exactly, so a delta of 0 is enough.
        assertEquals(48.8566f, SettingsStore.getLatitude(app), 0);
        assertEquals(2.3522f, SettingsStore.getLongitude(app), 0);
    }

    @Test
    public void aNameTheDataLacksOrAnUnreachableServerListsNothing() throws InterruptedException {
        assertEquals(0, predictions("Xyz"));
        assertEquals(1, predictions("tok"));
        // Points maps.api at port 1 of the local host, where no server is expected; the failed
        // request lists nothing and leaves the adapter empty.
        System.setProperty("maps.api", "http://127.0.0.1:1");
        assertEquals(0, predictions("Paris"));
        assertEquals(0, city.getAdapter().getCount());
    }
}
