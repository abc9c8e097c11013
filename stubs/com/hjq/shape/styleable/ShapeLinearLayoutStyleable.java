// Replacement for ShapeView (com.hjq.shape, not served here): the shape attributes of ShapeLinearLayout.
package com.hjq.shape.styleable;

import static com.hjq.shape.R.styleable.*;

public class ShapeLinearLayoutStyleable extends ShapeStyleable {

    /** variant: the library's flavour of the styleable; this replacement has one. */
    public ShapeLinearLayoutStyleable(int variant) {
        // Passes four indexes, while ShapeView's styleable also covers gradients, shadows and
        // state colours.
        super(ShapeLinearLayout_shape_solidColor, ShapeLinearLayout_shape_radius, ShapeLinearLayout_shape_strokeColor, ShapeLinearLayout_shape_strokeWidth);
    }
}
