package com.zalvivel.wxorder.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CompoundButton;

import com.zalvivel.wxorder.R;

/**
 * Switch drawn as a rounded track with a round knob: green with the knob on the right when
 * checked, gray with the knob on the left when not. A click toggles it.
 */
public class UISwitchButton extends CompoundButton {

    private int bmWidth;
    private int bmHeight;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();

    public UISwitchButton(Context context) {
        this(context, null);
    }

    public UISwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attribute positions: 0 width, 1 height. Missing ones default to 50dp x 28dp.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
        bmWidth = array.getDimensionPixelSize(0, dp(50));
        bmHeight = array.getDimensionPixelSize(1, dp(28));
        array.recycle();
        setClickable(true);
        setFocusable(true);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(bmWidth, widthMeasureSpec), resolveSize(bmHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        float radius = height / 2;
        // 轨道
        paint.setColor(isChecked() ? ContextCompat.getColor(getContext(), R.color.green) : Color.LTGRAY);
        rect.set(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // 滑块
        float gap = height / 14;
        float knobX = isChecked() ? width - radius : radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(knobX, radius, radius - gap, paint);
    }
}
