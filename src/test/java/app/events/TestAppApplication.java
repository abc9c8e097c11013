/*
 * Runs before the app's own startup in every test. It points the scan start and the
 * recovered-files folder at the current shadowed external storage. It clears the static instances
 * so each is built again for the new application, and resets the billing and ad test settings.
 * Only then does it call super.onCreate(), so the app's start sees the reset values.
 */
package app.events;

import android.os.Environment;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.MobileAds;
import com.solrenia.seach.manage.notify.NotifyManager;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.util.MyScanUtils;
import com.tellalor.ad.AdmobManager;
import com.tellalor.restore.room.MediaRestoreDatabase;

/**
 * Robolectric starts each test with a new application, but in the same JVM: this one first puts
 * the app's singletons and storage paths back as a new process has them, then starts the app.
 */
public class TestAppApplication extends AppApplication {

    @Override
    public void onCreate() {
        ControllerModel.startScanFile = Environment.getExternalStorageDirectory().getPath();
        ControllerModel.recoverPath = ControllerModel.startScanFile + "/RecoveredFiles";
        MyScanUtils.instance = null;
        NotifyManager.instance = null;
        MediaRestoreDatabase.instance = null;
        AppActorHub.instance = null;
        AdmobManager.INSTANCE = null;
        BillingClient.setTestPurchase(null);
        MobileAds.setTestFill(false);
        super.onCreate();
    }
}
