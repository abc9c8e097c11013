/*
 * Vertical, horizontally centered placeholder for empty or failed content, with an image, title,
 * content text and a button inflated from a layout. The constructor inflates the children first,
 * then reads the EmptyView attributes to fill them. Each setter hides its child when given
 * nothing, so any attribute left out leaves the matching part GONE. setButtonClickListener, unlike
 * the text setter, always makes the button visible.
 */
package widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.hd.whale.common.ResourceIds;
import com.hd.whale.common.utils.DisplayUtils;

/**
 * 兼容的空视图
 */
public class EmptyView extends LinearLayout {


    /**
     * Assigned in initView before setValue uses them.
     */
    public ImageView errorImage;
    public TextView errorTitle;
    public TextView errorContent;
    public TextView btnEmpty;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);

        // From the shorter constructors defStyleAttr is 0, so only XML attributes and the resource
        // defaults apply.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.styleable.EmptyView, defStyleAttr, 0);

        setValue(typedArray);
        typedArray.recycle();


    }

    private void setValue(TypedArray typedArray) {
        // Orientation, gravity and padding are set in code, after super has applied XML, so they
        // override any values given for them there.
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // 54dp is converted to pixels for the left and right padding; top and bottom padding are
        // forced to 0.
        int paddingsize = DisplayUtils.dp2px(54.0F);
        setPadding(paddingsize, 0, paddingsize, 0);

        Resources resources = getResources();

        String title = typedArray.getString(ResourceIds.styleable.EmptyView_error_title);

        // Falls back to a resource color when error_title_color is absent.
        int color = typedArray.getColor(ResourceIds.styleable.EmptyView_error_title_color, resources.getColor(ResourceIds.color.error_title_text_color));
        errorTitle.setTextColor(color);

        String content = typedArray.getString(ResourceIds.styleable.EmptyView_error_content);
        int contentColor = typedArray.getColor(ResourceIds.styleable.EmptyView_error_content_color, resources.getColor(ResourceIds.color.error_content_text_color));

        String buttonText = typedArray.getString(ResourceIds.styleable.EmptyView_error_button_text);

        int titleStyle = typedArray.getInt(ResourceIds.styleable.EmptyView_error_title_style, Typeface.NORMAL);

        // 0, the default when no image is given, hides the image.
        int imageSrc = typedArray.getResourceId(ResourceIds.styleable.EmptyView_error_image, 0);
        setErrorImage(imageSrc);

        // The title color is set again with the same value as above; the content color is applied
        // here.
        errorTitle.setTextColor(color);
        errorContent.setTextColor(contentColor);

        setTitle(title);

        setTitleTextStyle(titleStyle);
        setContent(content);

        // Runs last, so a missing button text hides the button until a click listener or text is
        // set later.
        setButtonText(buttonText);
    }


    public final void initView(Context context) {

        // Inflated with this view as the attached root, so the children sit directly inside this
        // LinearLayout.
        LayoutInflater.from(context).inflate(ResourceIds.layout.empty_view_layout, this);

        errorImage = findViewById(ResourceIds.id.error_image);
        errorTitle = findViewById(ResourceIds.id.error_title);
        errorContent = findViewById(ResourceIds.id.error_content);
        btnEmpty = findViewById(ResourceIds.id.btn_empty);

    }


    /**
     * 设置标题
     */
    public void setTitle(@StringRes int resId) {
        setTitle(getResources().getString(resId));
    }

    /**
     * 设置标题
     */
    public void setTitle(CharSequence title) {
        // TextUtils.isEmpty treats null and "" alike, and both hide the title.
        errorTitle.setText(title);
        //及时更新视图状态
        errorTitle.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }


    /**
     * 设置内容
     */
    public void setContent(@StringRes int resId) {
        setContent(getResources().getString(resId));
    }

    /**
     * 设置内容
     */
    public void setContent(CharSequence content) {
        // Empty or null content collapses the content view.
        errorContent.setText(content);
        //及时更新视图状态
        errorContent.setVisibility(TextUtils.isEmpty(content) ? GONE : VISIBLE);
    }

    /**
     * 按钮点击事件
     *
     * @param l l
     */
    public void setButtonClickListener(View.OnClickListener l) {
        // Shows the button even when no text was set; a later setButtonText with empty text hides
        // it again.
        btnEmpty.setOnClickListener(l);
        btnEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * 设置按钮标题
     *
     * @param resId resId
     */
    public void setButtonText(@StringRes int resId) {
        setButtonText(getResources().getString(resId));
    }

    /**
     * 设置按钮标题title
     *
     * @param title title
     */
    public void setButtonText(CharSequence title) {
        // Null or empty text hides the button, even if a click listener was set.
        btnEmpty.setText(title);
        //及时更新视图状态
        btnEmpty.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }


    /**
     * 设置error图片
     *
     * @param drawableId drawableId
     */
    public void setErrorImage(@DrawableRes int drawableId) {
        // 0 means no image and collapses the view.
        if (drawableId != 0) {
            errorImage.setVisibility(VISIBLE);
            errorImage.setImageResource(drawableId);
        } else {
            errorImage.setVisibility(GONE);
        }
    }


    /**
     * 获取重试按钮
     *
     * @return btn_refresh
     */
    public TextView getRefreshButton() {
        // Returns the same view held in btnEmpty.
        return btnEmpty;
    }

    public void setTitleTextStyle(int style) {
        // Uses the shared default typeface for the style, so any custom font on the title is
        // replaced.
        errorTitle.setTypeface(Typeface.defaultFromStyle(style));
    }
}
