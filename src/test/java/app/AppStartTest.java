/*
 * Drives a cold start end to end under Robolectric. A class-wide setup starts the local server and
 * points the app at it through a system property. The one test launches whatever activity the
 * launcher intent names, follows it to MainActivity and renders the home screen into a PNG. The
 * property is cleared before the server closes, so later classes in the same JVM do not reach a
 * closed port.
 */
package app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.solrenia.seach.http.MyHttpLink;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import app.ui.MainActivity;
import backend.RemoteDataServer;

/**
 * The app's start, as the launcher sends it: SplashActivity hands on to the home screen. Run on
 * its own, this is the app's start command; it leaves a picture of the home screen at
 * target/home.png. The app's server, which the start asks for its data, is the replacement in
 * stubs/backend, on a free port of this machine.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    private static RemoteDataServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server take any free port; url() then gives the address it actually
        // bound.
        server = new RemoteDataServer(0);
        System.setProperty(MyHttpLink.URL_PROPERTY, server.url());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(MyHttpLink.URL_PROPERTY);
        server.close();
    }

    @Test
    public void launcherIntentReachesTheHomeScreen() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent launch = pm.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The splash class is read from the launch intent rather than named, so the test follows
        // whatever activity the launcher would open.
        Activity splash = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Runs the queued main-looper work, such as the splash's hand-off, before the next started
        // activity is read.
        AppTestSupport.idle();
        MainActivity home = AppTestSupport.next(splash, MainActivity.class);

        View root = home.getWindow().getDecorView();
        // The decor view is not attached to a real screen here, so it is measured and laid out at
        // 720 by 1280 by hand before it is drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap picture = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            // PNG is lossless, so the quality of 100 has no effect; the target folder must already
            // exist, or opening the stream throws.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
