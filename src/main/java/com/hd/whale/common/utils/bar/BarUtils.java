/*
 * Status bar helpers for screens that draw behind a transparent status bar. Call initStatusBar
 * first: it makes the bar transparent and lays the window out under it. setStatusBarStyle then
 * reads the current visibility flags and changes only the light-icon bit. It also decides whether
 * the first content view keeps clear of the bar. fitStatusBar and getSystemDimension pad a top bar
 * by the status bar height, for screens that draw underneath it.
 */
package com.hd.whale.common.utils.bar;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar helpers: a transparent status bar that the screens lay out around.
 */
public class BarUtils {

    /**
     * Makes the status bar transparent and lets the window draw behind it; hides it when
     * fullScreen.
     */
    public static void initStatusBar(Activity activity, boolean fullScreen) {
        Window window = activity.getWindow();
        // This flag lets the window paint the status bar background, which setStatusBarColor needs
        // in order to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN lets the content extend under the status bar. LAYOUT_STABLE keeps the
        // insets steady when the bar is shown or hidden.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (fullScreen) {
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        // These flags replace all the visibility flags at once, so any light-status-bar bit set
        // earlier is cleared; setStatusBarStyle must come after this call.
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * fitted keeps the content below the status bar; light asks for light icons, otherwise they
     * are dark for a light background.
     */
    public static void setStatusBarStyle(Activity activity, boolean fitted, boolean light) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // light=true clears SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which gives light icons; light=false
        // sets it, which gives dark icons.
        flags = light ? flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Only the first child of the content frame is changed; with no content view set yet,
        // nothing happens.
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(fitted);
            // The insets are requested again so the new fitsSystemWindows value is applied right
            // away.
            content.getChildAt(0).requestApplyInsets();
        }
    }

    /**
     * Pads a bar at the top of a screen that draws behind the status bar by the status bar's
     * height.
     */
    public static void fitStatusBar(View toolbar) {
        // The status bar height is added to the existing top padding, so each call adds it once
        // more.
        toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + getSystemDimension("status_bar_height"),
                toolbar.getPaddingRight(), toolbar.getPaddingBottom());
    }

    /**
     * A dimension of the system, in px, e.g. "status_bar_height"; 0 when it has none of that name.
     */
    public static int getSystemDimension(String name) {
        Resources resources = Resources.getSystem();
        // getIdentifier returns 0 when the name does not exist, and that case returns 0 px.
        int id = resources.getIdentifier(name, "dimen", "android");
        return id == 0 ? 0 : resources.getDimensionPixelSize(id);
    }
}
