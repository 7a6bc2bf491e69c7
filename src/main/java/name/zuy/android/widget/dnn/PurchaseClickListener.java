/*
 * Handles a button click by starting the in-app purchase flow for the ads_off product through the
 * billing helper shared on DonateDialog, then dismissing the dialog that holds the button.
 */
package name.zuy.android.widget.dnn;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

final class PurchaseClickListener implements View.OnClickListener {

	final Context context;
	final Dialog dialog;
	

	PurchaseClickListener(Context context, Dialog dialog) {
		this.context = context;
		this.dialog = dialog;		
	}

	@Override
	public void onClick(View v) {
		// The context is cast to Activity, so this listener must be built with one. The outcome is
		// delivered to DonateDialog.purchaseListener.
		DonateDialog.billingHelper.launchPurchaseFlow(
				(Activity) context,
				"com.example.android.widget.dnn.ads.inappbilling.ads_off",
				10001, DonateDialog.purchaseListener);
		dialog.dismiss();		
	}
}
