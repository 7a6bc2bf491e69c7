/*
 * Handles the outcome of a purchase. On success, the response code decides whether the ads_off
 * flag is stored as true, with the pay section of the settings view dimmed or hidden, or as false;
 * either way the ads mode is then set to 0. On failure for the ads_off product it re-runs the
 * inventory query through DonateDialog, whose query listener takes over.
 */
package name.zuy.android.widget.dnn;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import name.zuy.android.billing.util.BillingResult;
import name.zuy.android.billing.util.PurchaseListener;
import name.zuy.android.billing.util.Purchase;
import name.zuy.android.widget.dnn.ads.R;
import name.zuy.android.widget.dnn.prefs.SettingsStore;

final class PurchaseResultListener implements PurchaseListener {

	final SharedPreferences.Editor editor;
	final View view;
	final Context context;

	PurchaseResultListener(SharedPreferences.Editor editor, View view, Context context) {
		this.editor = editor;
		this.view = view;
		this.context = context;
	}
	
	@Override
	@SuppressLint("NewApi")
	public void onPurchaseFinished(BillingResult result, Purchase info) {
		if (result.isSuccess()) {
			// Only a response of 7 inside a successful result marks ads as off; any other
			// successful response stores false.
			if (result.getResponse() == 7) {
				Log.d("com.example.android.widget.dnn.ads.inappbilling", "Ads OFF"); 
				
				// commit() writes synchronously, so the flag is saved before the view is touched.
				editor.putBoolean("ads_off", true).commit();

				final LinearLayout layout = (LinearLayout)  view.findViewById(R.id.settings_pay);
				// setAlpha needs Honeycomb or later, which is why NewApi is suppressed; older
				// devices hide the section instead.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					layout.setAlpha((float) 0.5);
				else
					layout.setVisibility(View.GONE);
			} else {
				editor.putBoolean("ads_off", false).commit();
			}
			SettingsStore.setAdsMode(context, 0);
		} else {
			// info must be non-null on this path, since getSku is called on it.
			if (info
					.getSku()
					.equals("com.example.android.widget.dnn.ads.inappbilling.ads_off")) {

				DonateDialog.queryInventory();
			}

		}		
	}	
}
