/*
 * Checks how the app reads the install referrer. A fake InstallReferrerClient hands a fixed
 * referrer string to the app's AppReferrerUserCallback. The tests expect that callback to mark the
 * install as organic or not, record its source in AppConfig and send the referrer to a local
 * RemoteDataServer. Each test gets its own server, and MyHttpLink finds it through a system
 * property that is set before the test and cleared after it.
 */
package app.remote;

import static app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.solrenia.seach.callbcak.AppReferrerUserCallback;
import com.solrenia.seach.config.AppConfig;
import com.solrenia.seach.http.MyHttpLink;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import backend.RemoteDataServer;

/**
 * The install referrer decides whether the install came from an ad, and goes to the server.
 * Robolectric has no Play Store, so a client of the test's own answers with the referrer.
 */
@RunWith(RobolectricTestRunner.class)
public class InstallReferrerTest {

    private RemoteDataServer server;

    @Before
    public void startServer() throws Exception {
        server = new RemoteDataServer(0, "{}");
        // Set before any referrer is handled, so the referrer upload reaches this test's server.
        System.setProperty(MyHttpLink.URL_PROPERTY, server.url());
    }

    @After
    public void stopServer() {
        // Cleared before the server closes, so a later test never picks up the address of a server
        // that is gone.
        System.clearProperty(MyHttpLink.URL_PROPERTY);
        server.close();
    }

    private static void install(String referrer) {
        PlayReferrerClient client = new PlayReferrerClient(referrer);
        // startConnection answers inside the call, so the callback runs to its end before this
        // line returns. The next line then expects the callback to have ended the connection.
        client.startConnection(new AppReferrerUserCallback(client));
        assertFalse(client.isReady());
    }

    @Test
    public void organicInstall() {
        install("utm_source=google-play&utm_medium=organic");
        assertFalse(AppConfig.isNonOrganic());
        assertEquals("google-play", AppConfig.getInstallSource());
        // Polled rather than asserted, because the upload may land after install returns. The
        // server's list must hold this one referrer and nothing else.
        waitFor(() -> server.referrers().equals(
                Collections.singletonList("utm_source=google-play&utm_medium=organic")));
    }

    @Test
    public void installFromAnAd() {
        install("utm_source=google&utm_medium=cpc&gclid=abc123");
        assertTrue(AppConfig.isNonOrganic());

        // A second install in the same test replaces the first result, and its source is expected
        // to read as the short name checked below.
        install("utm_source=apps.facebook.com&utm_campaign=fb4a");
        assertTrue(AppConfig.isNonOrganic());
        assertEquals("facebook", AppConfig.getInstallSource());
    }

    /** Stands in for the Play Store's referrer service: it connects at once and holds referrer. */
    private static class PlayReferrerClient extends InstallReferrerClient {
        private final String referrer;
        private boolean ready;

        PlayReferrerClient(String referrer) {
            this.referrer = referrer;
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public void startConnection(InstallReferrerStateListener listener) {
            // Marked ready before the listener runs, so the client counts as connected when it
            // reports OK.
            ready = true;
            listener.onInstallReferrerSetupFinished(InstallReferrerResponse.OK);
        }

        @Override
        public void endConnection() {
            ready = false;
        }

        @Override
        public ReferrerDetails getInstallReferrer() {
            Bundle details = new Bundle();
            // ReferrerDetails reads the referrer from this Bundle key, so its getInstallReferrer
            // returns exactly the string the test passed in.
            details.putString("install_referrer", referrer);
            return new ReferrerDetails(details);
        }
    }
}
