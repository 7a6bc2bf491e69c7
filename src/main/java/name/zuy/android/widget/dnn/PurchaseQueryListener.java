/*
 * Receives the result of an inventory query. Only when the query reports failure does it ask the
 * shared billing helper to consume the ads_off purchase from the returned inventory, passing
 * DonateDialog.inventory as the second argument.
 */
package name.zuy.android.widget.dnn;

import name.zuy.android.billing.util.BillingResult;
import name.zuy.android.billing.util.Inventory;
import name.zuy.android.billing.util.QueryInventoryListener;

final class PurchaseQueryListener implements QueryInventoryListener {
	
	@Override
	public void onQueryInventoryFinished(BillingResult result,
			Inventory inventory) {

		if (!result.isSuccess()) {
			
			DonateDialog.billingHelper.consumePurchase(inventory.getPurchase("com.example.android.widget.dnn.ads.inappbilling.ads_off"), DonateDialog.inventory);
		}
	}
}
