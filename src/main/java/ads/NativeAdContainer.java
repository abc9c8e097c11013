/*
 * A FrameLayout inflatable from XML that shows only the ad's headline, in a TextView it builds
 * anew on each setNativeAd call.
 */
package ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Holds the native ad of a screen: its headline, once AdmobManager binds an ad.
 */
public class NativeAdContainer extends FrameLayout {

    public NativeAdContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd ad) {
        // Clearing first keeps a single headline when a later ad is bound over an earlier one.
        removeAllViews();
        TextView headline = new TextView(getContext());
        headline.setText(ad.getHeadline());
        addView(headline);
    }
}
