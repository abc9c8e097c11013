// Replacement for ShapeView (com.hjq.shape, not served here): the shape attributes of ShapeConstraintLayout.
package com.hjq.shape.styleable;

import static com.hjq.shape.R.styleable.*;

public class ShapeConstraintLayoutStyleable extends ShapeStyleable {

    /** variant: the library's flavour of the styleable; this replacement has one. */
    public ShapeConstraintLayoutStyleable(int variant) {
        // Four attributes only; ShapeView's styleable also names state colours and shadows.
        super(ShapeConstraintLayout_shape_solidColor, ShapeConstraintLayout_shape_radius, ShapeConstraintLayout_shape_strokeColor, ShapeConstraintLayout_shape_strokeWidth);
    }
}
