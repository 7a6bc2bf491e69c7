package name.zuy.android.billing.util;

/** Stand-in for the listener that receives the owned items. */
public interface QueryInventoryListener {

    void onQueryInventoryFinished(BillingResult result, Inventory inventory);
}
