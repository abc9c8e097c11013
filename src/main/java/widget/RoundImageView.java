/*
 * Image view clipped to a rounded rectangle or a circle, with an optional stroke outline. init
 * reads the radius, stroke and round_style attributes and sets up a stroke paint. onLayout
 * rebuilds the shared path from the current size, and draw clips the canvas to that path before
 * drawing the image, then strokes the same path. Setters that change the shape request layout so
 * the path is rebuilt; stroke setters only invalidate.
 */
package widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatImageView;

import com.hd.whale.common.ResourceIds;

/**
 * 圆角ImageView
 */

public class RoundImageView extends AppCompatImageView {

    /**
     * Rebuilt on every layout pass and used both as the clip and as the outline.
     */
    public Path path;
    public RectF rect;
    public Paint paint;
    public boolean roundStyle;
    public float strokeWidth;
    @ColorInt
    public int strokeColor;
    public float radius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public final void init(AttributeSet attrs) {
        path = new Path();
        rect = new RectF();
        paint = new Paint();
        // Ensures the view goes through its draw path, which the clip and outline depend on.
        setWillNotDraw(false);
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, ResourceIds.styleable.RoundImageView);
        radius = attributes.getDimension(ResourceIds.styleable.RoundImageView_radius,
                0);
        strokeWidth = attributes.getDimension(ResourceIds.styleable.RoundImageView_stroke_width,
                0);
        strokeColor = attributes.getColor(ResourceIds.styleable.RoundImageView_stroke_color,
                0);
        roundStyle = attributes.getBoolean(ResourceIds.styleable.RoundImageView_round_style,
                false);
        attributes.recycle();

        paint.setAntiAlias(true);
        // STROKE style with the attribute color and width; a width of 0 means no outline is drawn.
        paint.setColor(strokeColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void draw(Canvas canvas) {
        // The clip is applied before super draws, so the image and its background are cut to the
        // path.
        canvas.clipPath(path);
        super.draw(canvas);
        // Stroked while the clip is still active, so only the inner half of the stroke shows, e.g.
        // a width of 4 leaves 2px visible.
        if (strokeWidth > 0) {
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getWidth();
        int height = getHeight();

        path.reset();
        if (roundStyle) {
            // Circle mode overwrites radius with half the shorter side, e.g. 200x120 gives 60,
            // centered at (100, 60).
            radius = Math.min(width, height) / 2.0f;
            path.addCircle(width / 2.0f, height / 2.0f, radius, Path.Direction.CW);
        } else {
            rect.set(0, 0, width, height);
            // The rectangle covers the whole view, and radius is used as the corner radius in
            // pixels.
            path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        }
    }

    /**
     * 圆角大小
     *
     * @param radius radius（0.0~1.0）
     */
    public void setRadius(float radius) {
        // Values outside 0..1 are ignored. An accepted value turns circle mode off and is used as
        // the pixel corner radius at the next layout.
        if (radius < 0 || radius > 1.0f) {
            return;
        }
        roundStyle = false;
        this.radius = radius;
        // The path is built only in onLayout, so a layout pass is required before the new shape
        // shows.
        requestLayout();
        invalidate();
    }

    /**
     * 是否呈现圆形
     *
     * @param round 是否做圆形处理
     */
    public void setRoundStyle(boolean round) {
        this.roundStyle = round;
        // requestLayout makes onLayout run again and rebuild the path with the new mode.
        requestLayout();
        invalidate();
    }

    /**
     * 设置边框大小
     *
     * @param strokeWidth strokeWidth
     */
    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        // Only the paint changes and the path stays the same, so a redraw is enough.
        paint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    /**
     * 设置边框颜色
     */
    public void setStrokeColor(@ColorInt int color) {
        this.strokeColor = color;
        // The color is kept both in the field and on the paint that draw uses.
        paint.setColor(color);
        invalidate();
    }

}
