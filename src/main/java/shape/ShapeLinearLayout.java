/*
 * LinearLayout with a shape background taken from XML attributes. Every constructor ends in the
 * three-argument one, which passes the ShapeLinearLayout styleable values and the static attribute
 * mapping to a ShapeDrawableBuilder and then applies its drawable as the background. The builder
 * is kept in a final field so callers can adjust the shape after inflation.
 */
package shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.hjq.shape.R;
import com.hjq.shape.builder.ShapeDrawableBuilder;
import com.hjq.shape.styleable.ShapeLinearLayoutStyleable;

/**
 * 效果类似于 {@link android.graphics.drawable.GradientDrawable}
 */
public class ShapeLinearLayout extends LinearLayout {

    public final ShapeDrawableBuilder shapeDrawableBuilder;
    /**
     * Built once and shared by all instances, since it is static.
     */
    public static final ShapeLinearLayoutStyleable styleable = new ShapeLinearLayoutStyleable(0);

    public ShapeLinearLayout(Context context) {
        this(context, null);
    }

    public ShapeDrawableBuilder getShapeDrawableBuilder() {
        return shapeDrawableBuilder;
    }

    public ShapeLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShapeLinearLayout);
        // The builder reads the array here, so this has to come before recycle.
        shapeDrawableBuilder = new ShapeDrawableBuilder(this, typedArray, styleable);
        typedArray.recycle();

        shapeDrawableBuilder.intoBackground();
    }
}
