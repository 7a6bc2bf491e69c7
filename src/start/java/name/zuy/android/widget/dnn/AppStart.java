/*
 * Runs the whole app under Robolectric with Play services installed and a local Places server. It
 * opens MainActivity, types Par in the city field and picks the first prediction, then visits the
 * Info, Map and About tabs, taps the map twice and places a widget. At each step, show prints the
 * visible texts and saves a PNG of the screen under target/screens, named after the step.
 */
package name.zuy.android.widget.dnn;

import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import name.zuy.android.widget.dnn.ads.R;
import places.PlacesServer;

/**
 * The app's start in its host: on a device with Play services, with the Places stand-in server
 * running, it opens MainActivity, finds Paris in the Settings tab as a user would, opens each tab in
 * turn, places the widget, saves a PNG of each screen under target/screens/ and prints the texts
 * each shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h720dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        // The server must be up before the activity opens; the finally block stops it even if a
        // step fails.
        PlacesServer server = PlacesServer.start();
        try {
            MainActivity activity = Host.open(true);
            show("settings", activity.getWindow().getDecorView());
            // Lets tasks posted with a delay of up to a second run before the latest alert
            // dialog's message is read.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            System.out.println("  tour: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

            AutoCompleteTextView city = activity.findViewById(R.id.city);
            city.setText("Par");
            Host.waitFor(() -> city.getAdapter().getCount() > 0);
            city.showDropDown();
            Host.idle();
            // The drop-down's list sits in AutoCompleteTextView's private mPopup field, read by
            // reflection so a row can be clicked as a finger would.
            Field popup = AutoCompleteTextView.class.getDeclaredField("mPopup");
            popup.setAccessible(true);
            ListView predictions = ((ListPopupWindow) popup.get(city)).getListView();
            System.out.println("typed Par, picked " + city.getAdapter().getItem(0));
            // Clicks row 0, the same item printed above. The latitude field filling in marks that
            // the pick has finished.
            predictions.performItemClick(predictions.getChildAt(0), 0, 0);
            TextView latitude = activity.findViewById(R.id.latitude);
            Host.waitFor(() -> latitude.getText().length() > 0);
            show("settings-paris", activity.getWindow().getDecorView());

            Host.tab(activity, "Info");
            ListView list = activity.findViewById(R.id.list);
            Host.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 0);
            // The wait only proves that one row exists; the half second and the idle after it give
            // background work more time before the capture.
            Thread.sleep(500);
            Host.idle();
            show("info", activity.getWindow().getDecorView());

            Host.tab(activity, "Map");
            show("map", activity.getWindow().getDecorView());
            ViewGroup map = activity.findViewById(R.id.mapfragment);
            // A point 60 px right of and 90 px below the map's centre; the second tap lands 20 px
            // above it.
            float x = map.getWidth() / 2f + 60;
            float y = map.getHeight() / 2f + 90;
            Host.tap(map, x, y);
            Host.waitFor(() -> map.getChildCount() > 0);
            show("map-tapped", activity.getWindow().getDecorView());
            Host.tap(map, x, y - 20);
            show("map-marker", activity.getWindow().getDecorView());

            Host.tab(activity, "About");
            show("about", activity.getWindow().getDecorView());

            AppWidgetManager widgets = AppWidgetManager.getInstance(activity);
            // createWidget makes a widget of WidgetProvider with the widget layout, and getViewFor
            // gives the view it shows.
            int id = shadowOf(widgets).createWidget(WidgetProvider.class, R.layout.widget);
            View widget = shadowOf(widgets).getViewFor(id);
            // The widget's view is not in a window, so it is measured and laid out at exactly 600
            // x 300 by hand; with a width or height of 0, Bitmap.createBitmap in show would throw.
            widget.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
            widget.layout(0, 0, 600, 300);
            show("widget", widget);
        } finally {
            server.stop();
        }
    }

    /**
     * Idles first so pending work reaches both the printout and the image, which is drawn at the
     * view's current size.
     */
    private static void show(String name, View view) throws Exception {
        Host.idle();
        System.out.println("== " + name);
        print(view);
        File dir = new File("target/screens");
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view) {
        // An invisible or gone view is skipped along with all its children. Otherwise every
        // non-empty TextView, buttons and edit fields included, is printed in depth-first order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int n = 0; n < ((ViewGroup) view).getChildCount(); n++) {
                print(((ViewGroup) view).getChildAt(n));
            }
        }
    }
}
