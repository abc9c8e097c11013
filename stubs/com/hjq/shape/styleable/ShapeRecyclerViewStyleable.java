// Replacement for ShapeView (com.hjq.shape, not served here): the shape attributes of ShapeRecyclerView.
package com.hjq.shape.styleable;

import static com.hjq.shape.R.styleable.*;

public class ShapeRecyclerViewStyleable extends ShapeStyleable {

    /** variant: the library's flavour of the styleable; this replacement has one. */
    public ShapeRecyclerViewStyleable(int variant) {
        // Covers four attributes; ShapeView's styleable also covers gradients and shadows.
        super(ShapeRecyclerView_shape_solidColor, ShapeRecyclerView_shape_radius, ShapeRecyclerView_shape_strokeColor, ShapeRecyclerView_shape_strokeWidth);
    }
}
