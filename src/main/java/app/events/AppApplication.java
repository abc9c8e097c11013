/*
 * Runs once per process at start. Storage and utilcode are set up first, in every process. The
 * process name is then compared with the package name, and only on a match do the billing, ad,
 * remote-config, protection-service, server-data and referrer steps run. None of their results is
 * read here.
 */
package app.events;

import android.app.Application;
import android.content.Intent;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.android.installreferrer.api.InstallReferrerClient;
import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.Utils;
import com.orhanobut.hawk.Hawk;
import com.solrenia.seach.callbcak.AppReferrerUserCallback;
import com.solrenia.seach.util.LoadRemoteUtils;
import com.solrenia.seach.util.ParseCurrencyUtil;
import com.solrenia.seach.util.billing.GoogleBillingUtil;
import com.tellalor.ad.AdmobManager;
import com.tellalor.ad.FirebaseRemoteConfigHelper;

import app.guard.ProtectGuardService;
import jonathanfinerty.once.Once;

/**
 * Sets up storage (Hawk, Once) and utilcode in every process; in the app's own process, which
 * alone shows screens, also billing, the ad layer and the remote config, and it starts the
 * protection service, loads the server's data (exchange rate, ads list, ad-shield countries) and
 * reads the install referrer.
 */
public class AppApplication extends Application {

    private static AppApplication instance;

    public static AppApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so code run from here on can reach the context through
        // getInstance.
        instance = this;
        Hawk.init(this).build();
        Once.initialise(this);
        Utils.init(this);
        // The worker and keep processes of the protection run this class as well, and leave the
        // rest to the app's own process.
        String process = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                ? getProcessName() : ProcessUtils.getCurrentProcessName();
        // Android names the default process after the package, so any process with another name
        // skips this block.
        if (getPackageName().equals(process)) {
            GoogleBillingUtil.init(this);
            AdmobManager.getInstance(this).initialize();
            // The callback is empty, so nothing here reacts when the fetch ends.
            FirebaseRemoteConfigHelper.init(this).initFetchConfig(() -> {
            });
            // From Android O on, a service started this way must call startForeground soon after,
            // or the system stops the app.
            ContextCompat.startForegroundService(this, new Intent(this, ProtectGuardService.class));
            LoadRemoteUtils.getInstance().loadExchangeRates(ParseCurrencyUtil.getLocalCurrencyCode());
            LoadRemoteUtils.getInstance().loadAdsList();
            LoadRemoteUtils.getInstance().loadAdsShieldCountries();
            InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(this).build();
            referrerClient.startConnection(new AppReferrerUserCallback(referrerClient));
        }
    }
}
