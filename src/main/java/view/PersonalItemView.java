/*
 * A rounded ShapeConstraintLayout row that inflates view_personal_item with an icon, a title and a
 * badge. Construction first inflates the children, styles the background and fills in a default
 * minimum height and vertical padding. It then reads the PersonalItemView attributes for the
 * title, icon and badge.
 */
package view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.hd.whale.common.utils.DisplayUtils;
import com.hjq.shape.builder.ShapeDrawableBuilder;
import com.solrenia.seach.R;
import shape.ShapeConstraintLayout;

public class PersonalItemView extends ShapeConstraintLayout {

    public ImageView icon;
    public TextView title;
    public TextView badge;

    public PersonalItemView(Context context) {this(context, null);}

    public PersonalItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonalItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PersonalItemView, defStyleAttr, 0);
        // Runs after initViews because setValue writes into the inflated title, icon and badge
        // views.
        setValue(array);
        array.recycle();
    }

    private void setValue(TypedArray array) {
        // 赋值
        String title_string = array.getString(R.styleable.PersonalItemView_PIVtitle);

        // An unset PIVicon gives 0, which makes setIcon hide the icon.
        int iconID = array.getResourceId(R.styleable.PersonalItemView_PIVicon,0);

        setIcon(iconID);

        boolean badge_ = array.getBoolean(R.styleable.PersonalItemView_PIVbadge,false);

        // Unlike AppItemView, a null title is set as is and the title view stays visible.
        title.setText(title_string);

        // The badge is only ever made visible here; a false value leaves it at the visibility it
        // has in view_personal_item.
        if(badge_){
            badge.setVisibility(View.VISIBLE);
        }
    }

    public final void initViews(Context context) {
        inflate(context, R.layout.view_personal_item, this);

        title = findViewById(R.id.tv_title);
        icon = findViewById(R.id.iv_icon_app);
        badge = findViewById(R.id.tv_badge);

        //本 view 底色
        ShapeDrawableBuilder builder = getShapeDrawableBuilder();
        builder.solidColor = Color.parseColor("#EAEEF8"); //底色
        // The gradient is cleared along with setting the solid color, and the same 16dp radius is
        // used on all four corners.
        builder.solidGradientColors = null;
        float radius = DisplayUtils.dp2px(16.0F);
        builder.setRadius(radius, radius, radius, radius).intoBackground();

        Resources resources = getResources();
        //设置最小高度
        if(getMinHeight()==0){
            setMinHeight(resources.getDimensionPixelSize(R.dimen.dp_40));
        }
        int dp12=resources.getDimensionPixelSize(R.dimen.dp_12);
        int paddingTop=getPaddingTop(), paddingBottom=getPaddingBottom();
        if(paddingTop==0){paddingTop=dp12;}
        // For example, top padding of 8px from XML and no bottom padding give 8px on top and dp_12
        // at the bottom; left and right stay unchanged.
        if(paddingBottom==0){paddingBottom=dp12;}

        setPadding(getPaddingLeft(),paddingTop,getPaddingRight(),paddingBottom);
    }

    /**
     * 设置icon
     */
    public void setIcon(@DrawableRes int ResourceId){
        // Resource id 0 hides the icon entirely; any other id shows it with that image.
        if (ResourceId!= Resources.ID_NULL) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(ResourceId);
        } else {
            icon.setVisibility(View.GONE);
        }
    }
}
