// Replacement for ShapeView (com.hjq.shape, not served here): the shape attributes of ShapeRadioGroup.
package com.hjq.shape.styleable;

import static com.hjq.shape.R.styleable.*;

public class ShapeRadioGroupStyleable extends ShapeStyleable {

    /** variant: the library's flavour of the styleable; this replacement has one. */
    public ShapeRadioGroupStyleable(int variant) {
        // Four indexes only; ShapeView's styleable has many more, such as shadows.
        super(ShapeRadioGroup_shape_solidColor, ShapeRadioGroup_shape_radius, ShapeRadioGroup_shape_strokeColor, ShapeRadioGroup_shape_strokeWidth);
    }
}
