// Replacement for ShapeView (com.hjq.shape, not served here): builds a view's background from
// its shape attributes (solid colour, corner radii, stroke) and sets it.
package com.hjq.shape.builder;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.hjq.shape.styleable.ShapeStyleable;

public class ShapeDrawableBuilder {

    private final View view;
    public int solidColor;
    /** A gradient from these colours, in place of solidColor when set. */
    public int[] solidGradientColors;
    public int strokeColor;
    public int strokeWidth;
    private final float[] radii = new float[8];

    /**
     * Reads only solid colour, one radius for all corners, stroke colour and width; ShapeView also
     * reads the shape type, state colours, gradients, shadows and dashed strokes.
     */
    public ShapeDrawableBuilder(View view, TypedArray typedArray, ShapeStyleable styleable) {
        this.view = view;
        solidColor = typedArray.getColor(styleable.solidColor, Color.TRANSPARENT);
        float radius = typedArray.getDimension(styleable.radius, 0);
        setRadius(radius, radius, radius, radius);
        strokeColor = typedArray.getColor(styleable.strokeColor, Color.TRANSPARENT);
        strokeWidth = typedArray.getDimensionPixelSize(styleable.strokeWidth, 0);
    }

    public ShapeDrawableBuilder setRadius(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        radii[0] = radii[1] = topLeft;
        radii[2] = radii[3] = topRight;
        radii[4] = radii[5] = bottomRight;
        radii[6] = radii[7] = bottomLeft;
        return this;
    }

    /** Sets the background built from the current values on the view. */
    public void intoBackground() {
        GradientDrawable drawable = new GradientDrawable();
        if (solidGradientColors != null) {
            drawable.setColors(solidGradientColors);
        } else {
            drawable.setColor(solidColor);
        }
        drawable.setCornerRadii(radii.clone());
        drawable.setStroke(strokeWidth, strokeColor);
        view.setBackground(drawable);
    }
}
