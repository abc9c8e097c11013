/*
 * Walks the three purchase screens, each opened from the screen that leads to it. The paywall
 * opens from home's premium entry, the trial offer from the paywall's back, and the weekly plan
 * from settings. Purchases go through the billing client's test purchase, set just before the buy
 * tap. TestAppApplication clears it for every test, so an unset purchase leaves the plan unbought
 * and the screen open.
 */
package app.purchase;

import static app.AppTestSupport.click;
import static app.AppTestSupport.fromHome;
import static app.AppTestSupport.idle;
import static app.AppTestSupport.latestDialog;
import static app.AppTestSupport.next;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.solrenia.seach.R;
import com.solrenia.seach.model.ControllerModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.FreeThreeDayActivity;
import app.ui.SettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class PaywallTest {

    /** The two-plan paywall: a cancelled purchase stays locked, back offers the trial, a purchase unlocks. */
    @Test
    public void twoPlanPaywall() {
        PurchaseActivity paywall = openFromHome();
        // No test purchase is set, so this tap ends without a subscription and the paywall stays.
        paywall.findViewById(R.id.tv_annual_plan).performClick();
        idle();
        assertFalse(paywall.isFinishing());
        assertFalse(ControllerModel.checkSubs());

        paywall.onBackPressed();
        idle();
        assertTrue(paywall.isFinishing());
        // next() fails unless the trial offer was the activity that the paywall started.
        next(paywall, FreeThreeDayActivity.class);

        PurchaseActivity again = openFromHome();
        // The annual plan's id is set before the tap, so this purchase succeeds and the paywall
        // closes.
        BillingClient.setTestPurchase(ControllerModel.SUBS_ANNUAL);
        again.findViewById(R.id.tv_annual_plan).performClick();
        idle();
        assertTrue(ControllerModel.isSubsAnnual());
        assertTrue(again.isFinishing());
    }

    /** The trial offer: unpaid it stays, "not now" leaves, a purchase of the trial closes it. */
    @Test
    public void freeTrialOffer() {
        PurchaseActivity paywall = openFromHome();
        paywall.onBackPressed();
        idle();
        FreeThreeDayActivity trial = next(paywall, FreeThreeDayActivity.class);
        trial.findViewById(R.id.buy_button).performClick();
        idle();
        assertFalse(trial.isFinishing());
        // not_now_button finishes the trial at once, with no looper run needed.
        trial.findViewById(R.id.not_now_button).performClick();
        assertTrue(trial.isFinishing());

        paywall = openFromHome();
        paywall.onBackPressed();
        idle();
        FreeThreeDayActivity again = next(paywall, FreeThreeDayActivity.class);
        // The trial's product id is set, so this purchase marks the free subscription.
        BillingClient.setTestPurchase(ControllerModel.SUBS_FREE);
        again.findViewById(R.id.buy_button).performClick();
        idle();
        assertTrue(ControllerModel.isSubsFree());
        assertTrue(again.isFinishing());
    }

    /** The weekly plan: back asks first and stays; the offer's cancel leaves; a purchase unlocks. */
    @Test
    public void weeklyPaywall() {
        WeeklyPurchaseActivity weekly = openWeekly();
        weekly.onBackPressed();
        idle();
        assertFalse(weekly.isFinishing());
        // Back only opens a dialog; its btn_cancel is what closes the weekly screen.
        click(latestDialog(), R.id.btn_cancel);
        assertTrue(weekly.isFinishing());
        assertFalse(ControllerModel.checkSubs());

        WeeklyPurchaseActivity again = openWeekly();
        BillingClient.setTestPurchase(ControllerModel.SUBS_FREE_WEEK);
        again.findViewById(R.id.btn_subscribe).performClick();
        idle();
        assertTrue(ControllerModel.isSubsFreeWeek());
        assertTrue(again.isFinishing());
    }

    private static PurchaseActivity openFromHome() {
        return fromHome(R.id.entry_premium, PurchaseActivity.class);
    }

    /** Settings → unsubscribe without a subscription → the offer of the plans → the weekly plan. */
    private static WeeklyPurchaseActivity openWeekly() {
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.tv_col).performClick();
        idle();
        // next() then reads the activity that settings started, so the weekly screen must be
        // started from the settings activity.
        click(latestDialog(), R.id.view_plans_btn);
        return next(settings, WeeklyPurchaseActivity.class);
    }
}
