package name.zuy.android.billing.util;

/** Stand-in for a billing answer: its response code. */
public class BillingResult {

    private final int response;

    public BillingResult(int response) {
        this.response = response;
    }

    public int getResponse() {
        return response;
    }

    /** True for 0 (OK) and for 7 (the item is already owned). */
    public boolean isSuccess() {
        return response == 0 || response == 7;
    }
}
