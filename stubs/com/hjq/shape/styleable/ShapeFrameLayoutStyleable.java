// Replacement for ShapeView (com.hjq.shape, not served here): the shape attributes of ShapeFrameLayout.
package com.hjq.shape.styleable;

import static com.hjq.shape.R.styleable.*;

public class ShapeFrameLayoutStyleable extends ShapeStyleable {

    /** variant: the library's flavour of the styleable; this replacement has one. */
    public ShapeFrameLayoutStyleable(int variant) {
        // Only four indexes here; ShapeView's own styleable names many more shape attributes.
        super(ShapeFrameLayout_shape_solidColor, ShapeFrameLayout_shape_radius, ShapeFrameLayout_shape_strokeColor, ShapeFrameLayout_shape_strokeWidth);
    }
}
