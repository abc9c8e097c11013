// Replacement for ShapeView (com.hjq.shape, not served here): the shape attributes of ShapeRelativeLayout.
package com.hjq.shape.styleable;

import static com.hjq.shape.R.styleable.*;

public class ShapeRelativeLayoutStyleable extends ShapeStyleable {

    /** variant: the library's flavour of the styleable; this replacement has one. */
    public ShapeRelativeLayoutStyleable(int variant) {
        // Only four attributes; ShapeView's styleable covers state colours and shadows too.
        super(ShapeRelativeLayout_shape_solidColor, ShapeRelativeLayout_shape_radius, ShapeRelativeLayout_shape_strokeColor, ShapeRelativeLayout_shape_strokeWidth);
    }
}
