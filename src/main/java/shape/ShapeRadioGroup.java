/*
 * RadioGroup with a shape background read from XML attributes. The one-argument constructor
 * delegates to the two-argument one, which reads the ShapeRadioGroup styleable, passes it to a
 * ShapeDrawableBuilder with the static attribute mapping, recycles the array and applies the
 * background. The builder stays available through the getter.
 */
package shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import com.hjq.shape.R;
import com.hjq.shape.builder.ShapeDrawableBuilder;
import com.hjq.shape.styleable.ShapeRadioGroupStyleable;

/**
 * 效果类似于 {@link android.graphics.drawable.GradientDrawable}
 */
public class ShapeRadioGroup extends RadioGroup {

    public final ShapeDrawableBuilder shapeDrawableBuilder;
    /**
     * Static mapping shared across every ShapeRadioGroup.
     */
    public static final ShapeRadioGroupStyleable styleable = new ShapeRadioGroupStyleable(0);

    public ShapeRadioGroup(Context context) {
        this(context, null);
    }

    public ShapeDrawableBuilder getShapeDrawableBuilder() {
        return shapeDrawableBuilder;
    }

    public ShapeRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShapeRadioGroup);
        // Created while the TypedArray is still valid, just before it is recycled.
        shapeDrawableBuilder = new ShapeDrawableBuilder(this, typedArray, styleable);
        typedArray.recycle();
        shapeDrawableBuilder.intoBackground();
    }
}
