package a.a.a.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the showcase library's sequence: its steps come one after another, each as a dialog
 * with its content and one button with its dismiss text, the next after the config's delay once the
 * last is dismissed. How many steps are done is kept per id in SharedPreferences, so a device sees
 * each step once.
 */
public class i {

    private final Activity activity;
    private final String id;
    private final SharedPreferences done;
    private final List<String[]> steps = new ArrayList<String[]>();
    private s config = new s();

    public i(Activity activity, String id) {
        this.activity = activity;
        this.id = id;
        done = activity.getSharedPreferences("showcase", Context.MODE_PRIVATE);
    }

    public void a(s config) {
        this.config = config;
    }

    public i a(String content, String dismissText) {
        steps.add(new String[] {content, dismissText});
        return this;
    }

    /** A step about the target view; the stand-in shows its content alone. */
    public i a(View target, String content, String dismissText) {
        return a(content, dismissText);
    }

    public i a(View target, String content, String dismissText, int shape) {
        return a(content, dismissText);
    }

    /** Starts the sequence at the first step not yet dismissed on this device. */
    public void b() {
        final int step = done.getInt(id, 0);
        if (step >= steps.size()) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> new AlertDialog.Builder(activity)
                .setMessage(steps.get(step)[0])
                .setCancelable(false)
                .setPositiveButton(steps.get(step)[1], (dialog, which) -> {
                    done.edit().putInt(id, step + 1).commit();
                    b();
                })
                .show(), config.delay);
    }
}
