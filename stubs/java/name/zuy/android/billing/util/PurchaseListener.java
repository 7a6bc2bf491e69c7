package name.zuy.android.billing.util;

/** Stand-in for the listener that receives a purchase's end. */
public interface PurchaseListener {

    void onPurchaseFinished(BillingResult result, Purchase info);
}
