package name.zuy.android.widget.dnn;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import name.zuy.android.billing.util.BillingHelper;
import name.zuy.android.billing.util.Inventory;
import name.zuy.android.widget.dnn.ads.R;
import name.zuy.android.widget.dnn.prefs.SettingsStore;

/**
 * Asks for the donation that turns the ads off: buy starts the purchase, no thanks sets the ads
 * mode back to 0. The purchase's end is shown on the settings view the dialog was opened over.
 */
public class DonateDialog extends Dialog {

	static BillingHelper billingHelper = new BillingHelper();
	static PurchaseResultListener purchaseListener;
	static Inventory inventory = new Inventory();

	public DonateDialog(Context context, View settingsView) {
		super(context);
		setContentView(R.layout.donate);
		SharedPreferences.Editor editor = SettingsStore.getPreferences(context).edit();
		purchaseListener = new PurchaseResultListener(editor, settingsView, context);
		findViewById(R.id.donate_buy).setOnClickListener(new PurchaseClickListener(context, this));
		findViewById(R.id.donate_dismiss).setOnClickListener(new DismissClickListener(editor, context, this));
	}

	static void queryInventory() {
		billingHelper.queryInventory(new PurchaseQueryListener());
	}
}
