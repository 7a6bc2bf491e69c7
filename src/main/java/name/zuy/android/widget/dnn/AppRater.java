/*
 * Counts each call in a private preference file and, from the fifth call once three days have
 * passed since the first, shows a dialog whose rate, later and never buttons share one listener.
 * Rate opens this package's store page. Rate and never both set a flag that ends every later
 * prompt. Later clears the count and the first use, so the wait starts over.
 */
package name.zuy.android.widget.dnn;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import name.zuy.android.widget.dnn.ads.R;

/**
 * Asks for a rating in the store once the settings have been opened often enough over a few days.
 * Rate and no thanks never ask again; later starts the count over.
 */
public class AppRater {

	private static final int DAYS_UNTIL_PROMPT = 3;
	private static final int USES_UNTIL_PROMPT = 5;
	private static final String USES = "uses";
	private static final String FIRST_USE = "first_use";
	private static final String NEVER_AGAIN = "never_again";

	public static void showRatingDialogIfDue(final Activity activity) {
		final SharedPreferences prefs = activity.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		if (prefs.getBoolean(NEVER_AGAIN, false)) {
			return;
		}
		int uses = prefs.getInt(USES, 0) + 1;
		// The first call finds no stored first use, so it takes now, and the commit below keeps
		// it; later calls read that stored time back.
		long firstUse = prefs.getLong(FIRST_USE, System.currentTimeMillis());
		prefs.edit().putInt(USES, uses).putLong(FIRST_USE, firstUse).commit();

		// Both must hold: a fifth use only two days after the first shows nothing. Three days are
		// 259,200,000 ms.
		if (uses >= USES_UNTIL_PROMPT
				&& System.currentTimeMillis() >= firstUse + DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000L) {
			DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (which == DialogInterface.BUTTON_NEUTRAL) {
						// With both keys gone, the next call counts 1 again and records a fresh
						// first use.
						prefs.edit().remove(USES).remove(FIRST_USE).commit();
						return;
					}
					prefs.edit().putBoolean(NEVER_AGAIN, true).commit();
					if (which == DialogInterface.BUTTON_POSITIVE) {
						activity.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + activity.getPackageName())));
					}
				}
			};
			new AlertDialog.Builder(activity)
					.setTitle(R.string.rate_title)
					.setMessage(R.string.rate_message)
					.setPositiveButton(R.string.rate_button, answer)
					.setNeutralButton(R.string.rate_later, answer)
					.setNegativeButton(R.string.rate_never, answer)
					.show();
		}
	}
}
