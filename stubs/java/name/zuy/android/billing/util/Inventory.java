package name.zuy.android.billing.util;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the owned items, by sku. */
public class Inventory {

    final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
