/*
 * Drives the personal page, the settings page and the notification banner. Each row is checked by
 * what it starts or stores: a next activity, a mail or store intent, a toast, or a Hawk value.
 * fromHome opens the personal page from the home screen's entry, while the other two activities
 * are built directly. Started intents are read back from Robolectric's shadows.
 */
package app.ui;

import static app.AppTestSupport.click;
import static app.AppTestSupport.fromHome;
import static app.AppTestSupport.idle;
import static app.AppTestSupport.latestDialog;
import static app.AppTestSupport.latestToastText;
import static app.AppTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.widget.SwitchCompat;

import com.orhanobut.hawk.Hawk;
import com.solrenia.seach.R;
import com.solrenia.seach.config.AppConfig;
import com.solrenia.seach.model.ControllerModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.events.SplashActivity;
import app.purchase.PurchaseActivity;

@RunWith(RobolectricTestRunner.class)
public class PersonalSettingsTest {

    /** The personal page's rows: settings, rating (once), feedback by mail, and the paywall. */
    @Test
    public void personalRows() {
        PersonalActivity personal = fromHome(R.id.entry_personal, PersonalActivity.class);

        personal.findViewById(R.id.menu_setting).performClick();
        next(personal, SettingsActivity.class);

        personal.findViewById(R.id.menu_rate_us).performClick();
        // Lets the rating dialog come up before its like button is clicked.
        idle();
        click(latestDialog(), R.id.normalLike);
        assertTrue(ControllerModel.isRating());
        // Read from the application's shadow rather than the activity's, because that is where
        // this test expects the store intent to be recorded.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.game.recycle.bin.restore.data", store.getDataString());
        // Once the app is rated, a second tap is expected to show only the already-rated toast,
        // not the dialog again.
        personal.findViewById(R.id.menu_rate_us).performClick();
        assertEquals(personal.getString(R.string.rated_string), latestToastText());

        personal.findViewById(R.id.menu_feedback).performClick();
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());

        personal.findViewById(R.id.buy_submit).performClick();
        next(personal, PurchaseActivity.class);
    }

    /** The settings rows: the version, the notification switch, feedback mail, the shared store link. */
    @Test
    public void settingsRows() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("Version 1", settings.binding.tvVersion.getText().toString());
        SwitchCompat notify = settings.findViewById(R.id.switch_notify);
        // The switch starts on. Tapping tv_grant, not the switch itself, is expected to turn it
        // off and write show_notify as false to Hawk.
        assertTrue(notify.isChecked());
        settings.findViewById(R.id.tv_grant).performClick();
        assertFalse(notify.isChecked());
        // The read defaults to true, so this assertion passes only if false was actually written.
        assertFalse(Hawk.get("show_notify", true));

        settings.findViewById(R.id.layout_feedback).performClick();
        Intent mail = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The first recipient must be the app's support_mail string.
        assertEquals(settings.getString(R.string.support_mail), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        settings.findViewById(R.id.tv_update).performClick();
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        // tv_update starts a chooser, and the share intent it wraps carries the store URL as its
        // text.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(AppConfig.getPlayStoreUrl(), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** A tap on the banner opens the app through the splash, saying which prompt it was. */
    @Test
    public void bannerTapOpensSplash() {
        NotifyPushActivity banner = Robolectric.buildActivity(NotifyPushActivity.class,
                NotifyPushActivity.createIntent(RuntimeEnvironment.getApplication(), 1)).setup().get();
        assertEquals(banner.getString(R.string.recover_video_now), banner.binding.titleView.getText().toString());
        banner.binding.getRoot().performClick();
        Intent splash = shadowOf(banner).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // The splash is expected to receive notify_start 0. The -1 default tells a missing extra
        // apart from 0.
        assertEquals(0, splash.getIntExtra("notify_start", -1));
        // The banner is expected to close itself once it hands off to the splash.
        assertTrue(banner.isFinishing());
    }
}
