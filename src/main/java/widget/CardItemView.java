/*
 * Card-style row built from an inflated layout with a title, a description, an icon and a switch
 * checkbox. Construction inflates the children first. It then reads the CardItemView attributes to
 * fill them and to apply defaults for min height, vertical padding and background. The text and
 * icon setters hide their child when given nothing, so unset parts take no space. onDraw draws a
 * bottom divider when showLine is set, using the paint, margin and flag prepared at the end of
 * setValue.
 */
package widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IntDef;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hd.whale.common.ResourceIds;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 卡片样式的条目
 */
@SuppressLint("RestrictedApi")
public class CardItemView extends ConstraintLayout {

    /**
     * These child references are assigned in initView and are used by every setter, so they must
     * exist before setValue runs.
     */
    public TextView desView;

    public TextView titleView;

    public ImageView iconView;

    public CheckBox checkBox;

    public CardItemView(Context context) {
        this(context, null);
    }

    public CardItemView(Context context, AttributeSet attrs) {
        // Used by XML inflation; it passes the cardItemStyle theme attribute as defStyleAttr, so a
        // theme can supply defaults for every CardItemView attribute.
        this(context, attrs, ResourceIds.attr.cardItemStyle);
    }

    public CardItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflation has to come first because setValue writes into the child views.
        initView(context);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.styleable.CardItemView, defStyleAttr, 0);
        setValue(typedArray);
        typedArray.recycle();

    }

    private void initView(Context context) {
        // Inflating with this view as root and attached adds the layout's children directly to
        // this ConstraintLayout.
        LayoutInflater.from(context).inflate(ResourceIds.layout.item_card_layout, this);

        titleView = findViewById(ResourceIds.id.title);
        desView = findViewById(ResourceIds.id.des);
        iconView = findViewById(ResourceIds.id.icon);
        checkBox = findViewById(ResourceIds.id.btn_switch);
    }

    @SuppressLint("ResourceType")
    private void setValue(TypedArray typedArray) {
        Resources resources = getResources();

        //获取CardItemView的minHeight style值，如果未设置
        // 则给item设置默认minHeight
        if (getMinHeight() == 0) {
            // A min height of 0 means none came from XML or a style, so the default card height is
            // applied.
            setMinHeight(resources.getDimensionPixelSize(ResourceIds.dimen.item_card_height));
        }

        int defPadding = resources.getDimensionPixelSize(ResourceIds.dimen.item_card_padding);
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        // Zero is treated as unset, e.g. a top padding of 0 becomes item_card_padding while 12px
        // stays 12px; an explicit 0 is therefore replaced too, and left and right padding are kept
        // as given.
        paddingTop = (paddingTop == 0) ? defPadding : paddingTop;
        paddingBottom = (paddingBottom == 0) ? defPadding : paddingBottom;
        //如果没有设置上下padding，则使用默认padding
        setPadding(getPaddingLeft(), paddingTop, getPaddingRight(), paddingBottom);

        // The title and description colors fall back to resource colors when the attributes are
        // absent.
        String titleText = typedArray.getString(ResourceIds.styleable.CardItemView_card_title);
        int color = typedArray.getColor(ResourceIds.styleable.CardItemView_card_title_color, resources.getColor(ResourceIds.color.black));
        float titleSize = typedArray.getDimension(ResourceIds.styleable.CardItemView_card_title_size, resources.getDimension(ResourceIds.dimen.item_card_title_text_size));

        setTitle(titleText);
        // getDimension already returns pixels, so the size is set in PX units; the default SP unit
        // would scale it a second time.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        titleView.setTextColor(color);

        String desText = typedArray.getString(ResourceIds.styleable.CardItemView_card_des_text);
        color = typedArray.getColor(ResourceIds.styleable.CardItemView_card_des_color, resources.getColor(ResourceIds.color.black_transparent_50));

        // A missing description leaves desView GONE.
        setDesText(desText);
        desView.setTextColor(color);

        //如果icon没有设置宽高，则使用默认值。
        // 另外，未设置ID，则直接隐藏icon
        int iconId = typedArray.getResourceId(ResourceIds.styleable.CardItemView_card_icon, 0);
        // -1 marks "not set". Only a positive size overrides the icon's layout width and height,
        // and both get the same value, so the icon is square.
        int iconWH = typedArray.getDimensionPixelSize(ResourceIds.styleable.CardItemView_card_icon_wh, -1);

        // An icon id of 0, the default when the attribute is absent, hides the icon view.
        setIcon(iconId);
        if (iconWH > 0) {
            // The icon was inflated directly into this ConstraintLayout, so its layout params are
            // ConstraintLayout params.
            MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) iconView.getLayoutParams();
            layoutParams.width = iconWH;
            layoutParams.height = iconWH;
            iconView.setLayoutParams(layoutParams);
        }

        // The int goes to Typeface.defaultFromStyle, e.g. Typeface.BOLD; the default is NORMAL.
        int titleStyle = typedArray.getInt(ResourceIds.styleable.CardItemView_card_title_style, Typeface.NORMAL);
        setTitleTextStyle(titleStyle);

        // The flag is read only in onDraw; setShowLine changes it later.
        showLine = typedArray.getBoolean(ResourceIds.styleable.CardItemView_card_show_line, false);

        boolean showSwitch = typedArray.getBoolean(ResourceIds.styleable.CardItemView_card_show_switch, false);
        // GONE unless card_show_switch is true, so a hidden switch takes no room in the
        // constraints.
        checkBox.setVisibility(showSwitch ? VISIBLE : GONE);

        //如果xml布局里面没有设置背景就使用默认背景
        Drawable background = typedArray.getDrawable(ResourceIds.styleable.CardItemView_android_background);
        // This only checks whether XML gave a background; if one was given, the View constructor
        // has already applied it.
        if (background == null) {
            setBackgroundResource(ResourceIds.drawable.item_bg_selector_round);
        }

        int lineColor = typedArray.getColor(ResourceIds.styleable.CardItemView_card_line_color,
                resources.getColor(ResourceIds.color.black_transparent_15));

        float lineWidth = resources.getDimension(ResourceIds.dimen.item_card_line_height);
        // The attribute overrides the dimen default; the result is in pixels and becomes the
        // stroke width.
        lineWidth = typedArray.getDimension(ResourceIds.styleable.CardItemView_card_line_width,
                lineWidth);


        // Created once here and reused on every onDraw; the ROUND cap rounds both ends of the
        // divider.
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setStrokeCap(Paint.Cap.ROUND);

        // The same margin is trimmed from the left and right ends of the divider.
        lineMargin = resources.getDimensionPixelSize(ResourceIds.dimen.item_card_line_margin);
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    /**
     * 子视图desView显示隐藏状态
     */
    @IntDef({GONE, VISIBLE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DesVisibility {
    }

    /**
     * 设置Description
     *
     * @param resId resId
     */
    public void setDesText(@StringRes int resId) {
        // Goes through the String overload so the same hide-when-empty rule applies.
        setDesText(getResources().getString(resId));
    }

    public void setDesText(String text) {
        // TextUtils.isEmpty is true for both null and "", and either one hides the view.
        desView.setText(text);
        //及时更新视图状态
        desView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /**
     * 设置desView的显示隐藏状态
     *
     * @param visibility visibility
     */
    public void setDesVisibility(@DesVisibility int visibility) {
        // Later calls to setDesText recompute visibility from the text and override what is set
        // here.
        if (desView.getVisibility() != visibility) {
            desView.setVisibility(visibility);
        }
    }

    /**
     * 设置标题
     *
     * @param resId resId
     */
    public void setTitle(@StringRes int resId) {
        setTitle(getResources().getString(resId));
    }

    /**
     * 设置标题
     *
     * @param title title
     */
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        //及时更新视图状态
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    /**
     * 设置item的icon
     *
     * @param resId resId
     */
    public void setIcon(@DrawableRes int resId) {
        // 0 means "no icon" and collapses the view rather than leaving an empty slot.
        if (resId != 0) {
            iconView.setVisibility(VISIBLE);
            iconView.setImageResource(resId);
        } else {
            iconView.setVisibility(GONE);
        }
    }

    /**
     * 设置开关状态变化的监听
     *
     * @param listener listener
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        // The listener also fires for setChecked calls made in code.
        checkBox.setOnCheckedChangeListener(listener);
    }

    /**
     * 获取标题
     *
     * @return title
     */
    public String getTitle() {
        // A null title reads back as "", because TextView stores null text as empty.
        return titleView.getText().toString();
    }

    /**
     * 获取icon视图
     *
     * @return icon
     */
    public ImageView getIconView() {
        return iconView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setTitleTextStyle(int style) {
        // defaultFromStyle returns a shared default typeface, so any custom font on the title is
        // replaced.
        titleView.setTypeface(Typeface.defaultFromStyle(style));
    }

    public Paint linePaint;
    public int lineMargin;
    public boolean showLine;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showLine) {
            // The line is centered half a stroke above the bottom so the whole stroke stays inside
            // the view, e.g. height 100 and stroke 2 give y = 99, covering 98 to 100.
            float y = getHeight() - linePaint.getStrokeWidth() / 2;
            // Runs from lineMargin to width minus lineMargin, e.g. width 300 and margin 16 draw
            // from 16 to 284.
            canvas.drawLine(lineMargin, y, getWidth() - lineMargin, y, linePaint);
        }
    }

    public void setShowLine(boolean showLine) {
        // Skips the redraw when the value does not change.
        if (this.showLine == showLine) {
            return;
        }

        this.showLine = showLine;
        // The flag is only read in onDraw, so a redraw is needed for the change to show.
        invalidate();
    }
}
