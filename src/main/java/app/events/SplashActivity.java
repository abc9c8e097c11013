/*
 * Decides what to do in onCreate and shows nothing itself.
 */
package app.events;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.solrenia.seach.activity.base.BaseActivity;
import com.tellalor.ad.AdmobManager;

import app.ui.MainActivity;

/**
 * The launcher: shows the "open_splash" ad when one is loaded, then hands on to the home screen.
 */
public class SplashActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When showOpenAd returns false, home opens at once; when it returns true, opening is left
        // to the callback it was given.
        if (!AdmobManager.getInstance(this).showOpenAd(this, "open_splash", this::openHome)) {
            openHome();
        }
    }

    private void openHome() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the splash, so Back from home does not return to it.
        finish();
    }
}
