package name.zuy.android.billing.util;

/** Stand-in for a purchase of one item. */
public class Purchase {

    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
