package name.zuy.android.billing.util;

import android.app.Activity;

/**
 * Stand-in for the billing service, which is not here: every purchase ends unpaid (3, billing
 * unavailable) and nothing is owned.
 */
public class BillingHelper {

    public static final int BILLING_UNAVAILABLE = 3;

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseListener listener) {
        listener.onPurchaseFinished(new BillingResult(BILLING_UNAVAILABLE), new Purchase(sku));
    }

    public void queryInventory(QueryInventoryListener listener) {
        listener.onQueryInventoryFinished(new BillingResult(0), new Inventory());
    }

    /** Takes the consumed purchase out of the inventory. */
    public void consumePurchase(Purchase purchase, Inventory inventory) {
        if (purchase != null) {
            inventory.purchases.remove(purchase.getSku());
        }
    }
}
