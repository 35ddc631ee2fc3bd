/*
 * Lays out the group's children in rows, left to right, moving to a new row when the next child
 * would cross the right edge inside the padding. onMeasure and onLayout walk the children with the
 * same wrap rule and both skip GONE children, so the rows counted in measuring match the rows
 * placed in layout. Each child's footprint includes its margins. The first child of a row is
 * always kept on it, even when it alone is wider than the room, so a row is never empty.
 */
package com.zalvivel.wxorder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

/**
 * RadioGroup that places its buttons left to right and starts a new row when the next one does
 * not fit.
 */
public class FlowRadioGroup extends RadioGroup {

    public FlowRadioGroup(Context context) {
        super(context);
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Room per row is the spec width minus horizontal padding, or unlimited when the parent sets
     * no limit. Children are measured with widthUsed 0, so each is measured against the full
     * width. The width is the widest row, and the height is the sum of each row's tallest child.
     * With 300px of room and three children 120px wide, the third wraps: row one ends at x=240 and
     * row two at x=120, so the width is 240 plus padding. resolveSize then clamps the result to
     * the spec.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // 放不下就换行
            if (x > 0 && x + childWidth > maxWidth) {
                width = Math.max(width, x);
                height += rowHeight;
                x = 0;
                rowHeight = 0;
            }
            x += childWidth;
            rowHeight = Math.max(rowHeight, childHeight);
        }
        width = Math.max(width, x) + getPaddingLeft() + getPaddingRight();
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /**
     * Uses the same wrap test as onMeasure, but the room comes from the laid-out width r - l
     * rather than the measure spec, and x starts at the left padding instead of 0. Each child is
     * placed inside its margins at its measured size, and y moves down by the tallest footprint of
     * the row just finished.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += childWidth;
            rowHeight = Math.max(rowHeight, childHeight);
        }
    }
}
