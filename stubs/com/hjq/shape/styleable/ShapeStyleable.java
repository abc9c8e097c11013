// Replacement for ShapeView (com.hjq.shape, not served here): which attributes of a view's
// styleable hold the parts of its shape background.
package com.hjq.shape.styleable;

public class ShapeStyleable {

    public final int solidColor;
    public final int radius;
    public final int strokeColor;
    public final int strokeWidth;

    protected ShapeStyleable(int solidColor, int radius, int strokeColor, int strokeWidth) {
        this.solidColor = solidColor;
        this.radius = radius;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
    }
}
