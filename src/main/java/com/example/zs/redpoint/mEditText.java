/*
 * An EditText that, on every touch, first makes the floating main window focusable through
 * pointWindowManager so the soft keyboard can appear, and then passes the touch on as usual.
 */
package com.example.zs.redpoint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 自定义editText
 * 目的监听editText的被点击事件
 */
public class mEditText extends EditText {
    /**
     * Two-argument constructor used when the view is inflated from a layout file.
     */
    public mEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        pointWindowManager.changestateToFocused();//切换主界面状态为focused状态 使得系统软件键盘得以弹出
        return super.onTouchEvent(event);
    }
}
