/*
 * Draws a coloured gap below every item of a RecyclerView. setDivider sets the colour, the gap
 * height and the side insets, and returns this so calls can be chained. getItemOffsets reserves
 * the gap under each child, and onDraw paints a rectangle into that space. Until setDivider is
 * called, height is 0, so no space is reserved and nothing shows.
 */
package com.hd.whale.common.helper.rv.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap below each item, painted in a colour, optionally inset from the sides.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final Context context;
    private final Paint paint = new Paint();
    private int height;
    private float marginStart;
    private float marginEnd;

    public SpacesItemDecoration(Context context) {
        this.context = context;
    }

    /**
     * color: the gap's colour resource; height in px; margins in px from each side.
     */
    public SpacesItemDecoration setDivider(@ColorRes int color, int height, float marginStart, float marginEnd) {
        // The colour resource is resolved to a colour value here, once, through the context passed
        // to the constructor.
        paint.setColor(ContextCompat.getColor(context, color));
        this.height = height;
        this.marginStart = marginStart;
        this.marginEnd = marginEnd;
        return this;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Only the bottom offset is set, so the first item gets no gap above it and the last item
        // still gets one below it.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Paints from the child's bottom edge down by height px, between its left and right
            // edges less the margins. For example, with left 0, right 1080 and margins 16 and 16,
            // the rectangle spans x 16 to 1064.
            canvas.drawRect(child.getLeft() + marginStart, child.getBottom(),
                    child.getRight() - marginEnd, child.getBottom() + height, paint);
        }
    }
}
