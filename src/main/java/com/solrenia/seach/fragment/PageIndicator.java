/*
 * Draws a row of page dots for a ViewPager and keeps the current page's dot highlighted. The
 * constructor adds totalNum 5dp ImageViews to dotLayout with 4dp side margins and marks the dot at
 * position as selected. Registered as the pager's page change listener, onPageSelected moves the
 * highlight. For example, totalNum 3 and position 1 gives gray, white, gray, and selecting page 2
 * then gives gray, gray, white.
 */
package com.solrenia.seach.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ConvertUtils;

import com.solrenia.seach.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页面小圆点提示类
 */
public class PageIndicator implements ViewPager.OnPageChangeListener {

    /**
     * Holds one view per page in page order, so a page index is also an index into this list.
     */
    public List<ImageView> dots = new ArrayList<>();
    /**
     * All dots share these two Drawable instances. No new drawable is created for each dot.
     */
    public Drawable selectedDot;
    public Drawable unselectedDot;

    public PageIndicator(final Context context, final LinearLayout dotLayout, int totalNum,
                         int position) {

        int dotSize = ConvertUtils.dp2px(5f);
        selectedDot = ContextCompat.getDrawable(context, R.drawable.circle_white);
        unselectedDot = ContextCompat.getDrawable(context,R.drawable.circle_gray);
        // One LayoutParams object is shared by every dot. Each dot therefore takes 5dp plus 8dp of
        // margin, 13dp in total across the row.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = dpToPx(4);
        lp.rightMargin = dpToPx(4);
        lp.width = dotSize;
        lp.height = dotSize;

        // totalNum 0 adds no dots. A position outside 0 to totalNum-1 leaves every dot gray.
        for (int i = 0; i < totalNum; i++) {
            ImageView dotView = new ImageView(context);
            if (i == position) {
                dotView.setImageDrawable(selectedDot);
            } else {
                dotView.setImageDrawable(unselectedDot);
            }
            dotLayout.addView(dotView, lp);
            dots.add(dotView);
        }
    }

    public final int dpToPx(float dpValue) {
        return ConvertUtils.dp2px(dpValue);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        int size = dots.size();
        // Every dot is reset each time, so exactly one dot is white when position is in range and
        // none when it is not.
        for (int i = 0; i < size; i++) {
            if (position == i) {
                dots.get(position).setImageDrawable(selectedDot);
            } else {
                dots.get(i).setImageDrawable(unselectedDot);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
