package com.zalvivel.wxorder.view.Cascade;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical picker: the current item sits in the middle row, its neighbours above and below.
 * Dragging up or down moves the current item by one per row height dragged.
 */
public class WheelView extends View {

    private ArrayWheelAdapter<?> adapter;
    private int visibleItems = 5;
    private int currentItem = 0;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        setCurrentItem(currentItem);
        requestLayout();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    /**
     * An index out of range is moved to the nearest end, e.g. -1 becomes 0.
     */
    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        currentItem = Math.max(0, Math.min(index, count - 1));
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    private int getItemHeight() {
        return (int) (paint.getTextSize() * 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        // 宽度取最长的一项
        float textWidth = 0;
        for (int i = 0; adapter != null && i < adapter.getItemsCount(); i++) {
            textWidth = Math.max(textWidth, paint.measureText(adapter.getItemText(i).toString()));
        }
        int width = (int) textWidth + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null) {
            return;
        }
        int itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        float textOffset = -(paint.ascent() + paint.descent()) / 2;
        // 选中行上下的分割线
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
        int half = visibleItems / 2;
        for (int i = -half; i <= half; i++) {
            CharSequence text = adapter.getItemText(currentItem + i);
            if (text != null) {
                paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
                canvas.drawText(text.toString(), x, centerY + i * itemHeight + textOffset, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // 向上拖动显示后面的项
                int steps = (int) ((lastY - event.getY()) / getItemHeight());
                if (steps != 0) {
                    setCurrentItem(currentItem + steps);
                    lastY -= steps * getItemHeight();
                }
                break;
            default:
                break;
        }
        return true;
    }
}
