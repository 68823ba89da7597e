/*
 * Draws the switch as a rounded track whose corner radius is half the height, green when on and
 * grey when off, with a white knob at the right end when on and the left end when off. A click
 * never changes state or redraws by itself, and with no listener set a click does nothing at all.
 */
package com.example.zs.redpoint;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 两态开关：点击时按当前状态通知监听器，由监听器调用setState更新显示
 */
public class SwitchView extends View {
    private boolean state;
    private OnStateChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OnStateChangedListener {
        void toggleToOn();

        void toggleToOff();
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) return;
                if (state) listener.toggleToOff();
                else listener.toggleToOn();
            }
        });
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    public void setState(boolean state) {
        this.state = state;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        paint.setColor(state ? Color.parseColor("#43A047") : Color.parseColor("#9E9E9E"));
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), h), h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        // The knob's centre sits h/2 from the chosen end, and its radius is 2 px less than h/2,
        // which leaves a rim of track around it. For example, a 100x40 view in the on state gets a
        // knob at x 80, y 20 with radius 18.
        canvas.drawCircle(state ? getWidth() - h / 2 : h / 2, h / 2, h / 2 - 2, paint);
    }
}
