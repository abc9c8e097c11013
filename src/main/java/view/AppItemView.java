/*
 * A centered vertical LinearLayout that inflates view_app_item and shows an icon above a title.
 * The constructor chain inflates the children first and then reads the AppItemView XML attributes
 * into them. Those attributes set the icon and its size, and the title's text, color, size, style
 * and top margin. The setters hide the icon for resource id 0 and hide the title for empty text.
 */
package view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.solrenia.seach.R;

public class AppItemView extends LinearLayout {

    public ImageView icon;
    public TextView title;

    public AppItemView(Context context) {this(context, null);}

    public AppItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Children must exist before applyAttributes writes to icon and title; the TypedArray is
        // recycled once read.
        initViews(context);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AppItemView, defStyleAttr, 0);
        applyAttributes(context, array);
        array.recycle();
    }

    public final void initViews(Context context) {
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_app_item, this);

        icon = findViewById(R.id.iv_icon_app);
        title = findViewById(R.id.tv_title);
    }

    public final void applyAttributes(Context context, TypedArray array) {

        // 当前的icon
        Drawable iconDrawable = array.getDrawable(R.styleable.AppItemView_APIVicon);
        // A missing APIVicon leaves the layout's own drawable in place here, but setIcon below
        // runs afterwards and can still hide it.
        if (iconDrawable != null) {
            icon.setImageDrawable(iconDrawable);
        }
        // 资源
        Resources resources = getResources();
        // 标题
        String title_string = array.getString(R.styleable.AppItemView_APIVtitle);
        int titleColor = array.getColor(R.styleable.AppItemView_APIVtitleColor, resources.getColor(R.color.guide_vip_title));
        // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX; passing it
        // as sp would scale it a second time.
        float title_size = array.getDimension(R.styleable.AppItemView_APIVtitleSize, resources.getDimension(R.dimen.guide_vip_title));
        int titleStyle = array.getInt(R.styleable.AppItemView_APIVtitleStyle, Typeface.NORMAL);

        // An unset APIVtitle gives null, which setTitle treats as empty and so hides the title.
        setTitle(title_string);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, title_size);
        title.setTextColor(titleColor);
        setTitleTextStyle(titleStyle);

        //标题上边距
        int title_margin_top = array.getDimensionPixelSize(R.styleable.AppItemView_APIVtitleMarginTop, -1);
        // -1 means the attribute was not set, so the layout's own margin is kept.
        if (title_margin_top != -1) {
            // The cast assumes the title's layout params support margins.
            MarginLayoutParams params = (MarginLayoutParams) title.getLayoutParams();
            params.topMargin = title_margin_top;
            title.setLayoutParams(params);
        }
        int iconId = array.getResourceId(R.styleable.AppItemView_APIVicon, 0);
        int iconSize = array.getDimensionPixelSize(R.styleable.AppItemView_APIVicon_size, -1);

        // Without an APIVicon resource, getResourceId gives 0, so setIcon hides the icon even if a
        // drawable was set above.
        setIcon(iconId);

        // Only a positive size is applied, making the icon square. The cast requires the icon's
        // parent in view_app_item to be a LinearLayout.
        if(iconSize>0){ //改变icon大小
            LayoutParams params = (LayoutParams) icon.getLayoutParams();
            params.width = iconSize;
            params.height = iconSize;
            icon.setLayoutParams(params);
        }
    }
    /**
     * app icon
     */
    //icon
    public ImageView getIcon() {
        return icon;
    }

    //设置icon
    public void setIcon(@DrawableRes int ResourceId) {
        // Resource id 0 hides the icon completely, so it takes no space; any other id shows it
        // with that image.
        if (ResourceId != Resources.ID_NULL) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(ResourceId);
        } else {
            icon.setVisibility(View.GONE);
        }
    }
    //设置标题
    public void setTitle(@StringRes int ResourceId) {
        setTitle(getResources().getString(ResourceId));
    }
    //设置标题
    public void setTitle(CharSequence text) {
        title.setText(text);
        // Null or empty text hides the title, so it takes no space in the layout.
        title.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    //设置标题样式
    public void setTitleTextStyle(int style) {
        // Applies the style to the default typeface family, using Typeface style constants such as
        // NORMAL or BOLD.
        title.setTypeface(Typeface.defaultFromStyle(style));
    }
}
