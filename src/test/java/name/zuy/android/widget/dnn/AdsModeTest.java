/*
 * Robolectric tests of the ads mode spinner. A stored mode shows on opening without a dialog.
 * Choosing without ads opens the donate dialog. Buy with the default billing leaves the ads on,
 * and no thanks sets the mode back to 0. A paid purchase stores ads_off and dims settings_pay,
 * both now and on the next opening.
 */
package name.zuy.android.widget.dnn;

import static org.junit.Assert.*;

import android.app.*;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import name.zuy.android.billing.util.*;
import name.zuy.android.widget.dnn.ads.R;
import name.zuy.android.widget.dnn.prefs.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class AdsModeTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Billing that answers the item is owned (7): only this test makes it answer paid. */
    private static final class PaidBilling extends BillingHelper {
        @Override
        public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseListener listener) {
            // Answers at once on the calling thread, so the purchase's result is in place when
            // performClick returns.
            listener.onPurchaseFinished(new BillingResult(7), new Purchase(sku));
        }
    }

    @After
    public void unpaid() {
        // billingHelper is static, so without this reset PaidBilling would stay in force for later
        // tests.
        DonateDialog.billingHelper = new BillingHelper();
    }

    private boolean adsOff() {
        return SettingsStore.getPreferences(app).getBoolean("ads_off", false);
    }

    /** Chooses "without ads" in the Settings tab and gives the donate dialog it opens. */
    private Dialog chooseWithoutAds(MainActivity activity) {
        Spinner modes = activity.findViewById(R.id.ads_mode);
        modes.setSelection(1);
        // The spinner reports a selection through a posted message, so the looper must run before
        // the stored mode and the dialog are checked.
        Host.idle();
        assertEquals(1, SettingsStore.getAdsMode(app));
        Dialog donate = ShadowDialog.getLatestDialog();
        assertTrue(donate instanceof DonateDialog && donate.isShowing());
        return donate;
    }

    @Test
    public void theSpinnerShowsTheStoredModeAndWithoutAdsOpensTheDonateDialog() {
        SettingsStore.setAdsMode(app, 1);
        MainActivity activity = Host.open(false);
        assertEquals(1, ((Spinner) activity.findViewById(R.id.ads_mode)).getSelectedItemPosition());
        // At setup the spinner selects the stored mode 1, which matches what is stored, so the
        // listener stores nothing and opens no dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof DonateDialog);

        ((Spinner) activity.findViewById(R.id.ads_mode)).setSelection(0);
        // Mode 0 is stored first, so choosing 1 again differs from it and opens the dialog.
        Host.idle();
        Dialog donate = chooseWithoutAds(activity);
        donate.findViewById(R.id.donate_buy).performClick();
        assertFalse(donate.isShowing());
        assertFalse(adsOff());
        // With the default billing the dialog closes but ads_off stays false, so settings_pay
        // keeps full opacity.
        assertEquals(1f, activity.findViewById(R.id.settings_pay).getAlpha(), 0);

        ((Spinner) activity.findViewById(R.id.ads_mode)).setSelection(0);
        Host.idle();
        donate = chooseWithoutAds(activity);
        donate.findViewById(R.id.donate_dismiss).performClick();
        assertFalse(donate.isShowing());
        assertEquals(0, SettingsStore.getAdsMode(app));
    }

    @Test
    public void aPaidDonationTurnsTheAdsOffAndDimsTheirSettings() {
        DonateDialog.billingHelper = new PaidBilling();
        MainActivity activity = Host.open(false);
        chooseWithoutAds(activity).findViewById(R.id.donate_buy).performClick();
        assertTrue(adsOff());
        assertEquals(0, SettingsStore.getAdsMode(app));
        assertEquals(0.5f, activity.findViewById(R.id.settings_pay).getAlpha(), 0);
        // A fresh activity reads ads_off in setupModeSpinner and dims settings_pay from the start.
        assertEquals(0.5f, Host.open(false).findViewById(R.id.settings_pay).getAlpha(), 0);
    }
}
