/*
 * RecyclerView that paints a shape background built from XML attributes. The one- and two-argument
 * constructors chain into the three-argument one, which reads the ShapeRecyclerView styleable,
 * feeds it with the static attribute mapping into a ShapeDrawableBuilder and installs the
 * resulting background. The builder stays in a final field so the background can be reconfigured
 * in code later.
 */
package shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.R;
import com.hjq.shape.builder.ShapeDrawableBuilder;
import com.hjq.shape.styleable.ShapeRecyclerViewStyleable;

/**
 * 效果类似于 {@link android.graphics.drawable.GradientDrawable}
 */
public class ShapeRecyclerView extends RecyclerView {

    public final ShapeDrawableBuilder shapeDrawableBuilder;
    /**
     * Static, so every instance reads its attributes through this one mapping object.
     */
    public static final ShapeRecyclerViewStyleable styleable = new ShapeRecyclerViewStyleable(0);

    public ShapeRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public ShapeDrawableBuilder getShapeDrawableBuilder() {
        return shapeDrawableBuilder;
    }

    public ShapeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeRecyclerView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShapeRecyclerView);
        // The builder copies what it needs from the array before recycle makes it unusable.
        shapeDrawableBuilder = new ShapeDrawableBuilder(this, typedArray, styleable);
        typedArray.recycle();
        // Runs after super, so the background replaces whatever the parent constructor set.
        shapeDrawableBuilder.intoBackground();
    }
}
