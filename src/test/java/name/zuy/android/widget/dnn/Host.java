package name.zuy.android.widget.dnn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Drives the app in the host the way a user meets it. */
public final class Host {

    /** Opens MainActivity on a device with or without Play services. */
    public static MainActivity open(boolean playServices) {
        if (playServices) {
            PackageInfo gms = new PackageInfo();
            gms.packageName = "com.google.android.gms";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Selects the tab with that title and gives the fragment it shows. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T tab(MainActivity activity, String title) {
        ActionBar bar = activity.getActionBar();
        for (int n = 0; n < bar.getTabCount(); n++) {
            if (title.contentEquals(bar.getTabAt(n).getText())) {
                bar.selectTab(bar.getTabAt(n));
            }
        }
        idle();
        return (T) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    /** A finger's tap at that point of the view. */
    public static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The text of the view with that id. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper while background tasks and servers work, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int n = 0; n < 1000 && !condition.getAsBoolean(); n++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue("waited in vain", condition.getAsBoolean());
    }
}
