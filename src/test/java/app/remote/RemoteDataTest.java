/*
 * Checks that data LoadRemoteUtils fetches from a local RemoteDataServer ends up where the app
 * reads it. The exchange rate goes to Hawk, the first ad's store link to AppConfig, and the
 * ad-shield countries to ControllerModel. Each test starts its own server with a fixed JSON body
 * and points MyHttpLink at it through a system property. The loads run asynchronously, so results
 * are polled with waitFor.
 */
package app.remote;

import static app.AppTestSupport.storageFile;
import static app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Environment;

import com.orhanobut.hawk.Hawk;
import com.solrenia.seach.config.AppConfig;
import com.solrenia.seach.http.MyHttpLink;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.util.LoadRemoteUtils;
import com.solrenia.seach.util.ParseCurrencyUtil;
import com.solrenia.seach.util.ToolUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import backend.RemoteDataServer;

/** The server's data reaches the app: the exchange rate, the ads list, the ad-shield countries. */
@RunWith(RobolectricTestRunner.class)
public class RemoteDataTest {

    private RemoteDataServer server;

    private void serve(String data) throws Exception {
        server = new RemoteDataServer(0, data);
        System.setProperty(MyHttpLink.URL_PROPERTY, server.url());
    }

    @After
    public void stopServer() {
        System.clearProperty(MyHttpLink.URL_PROPERTY);
        // A test may end before serve ran, in which case there is no server to close.
        if (server != null) {
            server.close();
        }
    }

    private static Double storedRate(String currency) {
        // Reads the rate stored under exchange_rate_ plus the currency code, and returns null
        // until a load has written it.
        return Hawk.get("exchange_rate_" + currency, null);
    }

    @Test
    public void serverDataIsParsedAndStored() throws Exception {
        serve("{\"exchangeRates\":{\"EUR\":0.87},"
                + "\"adsList\":[{\"googleUrl\":\"https://store.example/app\",\"iconUrl\":\"\",\"apkName\":\"Recovery\"}],"
                + "\"adsShieldCountries\":[{\"shieldCountry\":\"BR\",\"noAdsCountry\":\"IN\"}]}");
        LoadRemoteUtils.getInstance().loadExchangeRates("EUR");
        LoadRemoteUtils.getInstance().loadAdsList();
        LoadRemoteUtils.getInstance().loadAdsShieldCountries();

        // Waiting for a non-null rate first means the exact comparison below never runs against a
        // load still in flight.
        waitFor(() -> storedRate("EUR") != null);
        assertEquals(0.87, storedRate("EUR"), 1e-9);
        // The first entry of adsList supplies the store URL, here the googleUrl of the only entry.
        waitFor(() -> "https://store.example/app".equals(AppConfig.getPlayStoreUrl()));
        waitFor(() -> ControllerModel.getInstance().getAdsShieldBean() != null
                && "BR".equals(ControllerModel.getInstance().getAdsShieldBean().get(0).getShieldCountry()));
    }

    @Test
    public void serverErrorFallsBackOnTheDefaultRate() throws Exception {
        // An empty object carries no exchangeRates, so the JPY load has nothing to parse. It is
        // expected to store the default rate from ParseCurrencyUtil instead.
        serve("{}");
        LoadRemoteUtils.getInstance().loadExchangeRates("JPY");
        waitFor(() -> storedRate("JPY") != null);
        assertEquals(ParseCurrencyUtil.getDefaultRate("JPY"), storedRate("JPY"), 1e-9);
    }

    /** A video download that cannot be written is no file. */
    @Test
    public void unwritableDownloadGivesNoFile() throws Exception {
        serve("{\"adsList\":[]}");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A one-byte file is put at lfmf before the download, and downloadVideo is then expected
        // to return null rather than a File.
        storageFile("lfmf", 1);
        assertNull(ToolUtil.downloadVideo(server.url() + "adsList"));
    }
}
