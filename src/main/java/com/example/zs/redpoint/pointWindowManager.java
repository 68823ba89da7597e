package com.example.zs.redpoint;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

/**
 * Static holder for the two overlay windows, the panel and the small button, and the layout params
 * of each.
 */
public class pointWindowManager{
    public static int width = 0;
    public static int height = 0;
    public static mainWindow mainwindow;
    public static WindowManager mWindowManager;
    public static WindowManager.LayoutParams mlayLayoutParams;
    public static ButtonWindow smallbutton;
    public static WindowManager.LayoutParams mlayLayoutParams2;
    public static void creatMainWindow(Context context, int px, int py) {//可以让得到小悬浮按钮的参数，从而给主界面设置参数
        mWindowManager = getWindowManager(context);
        width = mWindowManager.getDefaultDisplay().getWidth();
        height = mWindowManager.getDefaultDisplay().getHeight();
        // The layout params are built once and reused, so the panel reopens at its last position.
        if (mainwindow == null) {
            mainwindow = new mainWindow(context, px, py);
            if (mlayLayoutParams == null) {
                mlayLayoutParams = new WindowManager.LayoutParams();
                mlayLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                mlayLayoutParams.format = PixelFormat.RGBA_8888;
                // Without FLAG_NOT_FOCUSABLE the panel's edit box can take keyboard input.
                // FLAG_WATCH_OUTSIDE_TOUCH sends outside taps to mainWindow.onTouchEvent.
                mlayLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
                // Placed from the top left like the button, so the panel opens where the button was.
                mlayLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                mlayLayoutParams.width = mainWindow.width;
                mlayLayoutParams.height = mainWindow.height;

                // Example: a 1080x1920 screen gives x = 540, y = 640. mainmovetosmall replaces
                // these if the button's params exist.
                mlayLayoutParams.x = width / 2;
                mlayLayoutParams.y = height / 3;
            }

        }
        mWindowManager.addView(mainwindow, mlayLayoutParams);
        // Called after addView, because updateViewLayout needs a view that is already added.
        mainmovetosmall();
    }

    //创建可移动悬浮按钮
    public static void creatsmallButton(Context context) {
        mWindowManager = getWindowManager(context);
        width = mWindowManager.getDefaultDisplay().getWidth();
        height = mWindowManager.getDefaultDisplay().getHeight();
        if (smallbutton == null) {
            smallbutton = new ButtonWindow(context);//创建小悬浮按钮的对象
            if (mlayLayoutParams2 == null) {
                mlayLayoutParams2 = new WindowManager.LayoutParams();//创建参数对象
                mlayLayoutParams2.type = WindowManager.LayoutParams.TYPE_PHONE;//悬浮窗类型
                mlayLayoutParams2.format = PixelFormat.RGBA_8888;//图片格式
                // The button never takes focus, so key input still goes to the window beneath it.
                mlayLayoutParams2.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                mlayLayoutParams2.gravity = Gravity.TOP | Gravity.LEFT;
                mlayLayoutParams2.width = ButtonWindow.mwidth;
                mlayLayoutParams2.height = ButtonWindow.mheight;
                //移动悬浮窗至主界面关闭时小悬浮按钮的初始位置
                if (mlayLayoutParams != null) {
                    // The button opens where the panel last was.
                    mlayLayoutParams2.x = mlayLayoutParams.x;
                    mlayLayoutParams2.y = mlayLayoutParams.y;
                } else {
                    // Before layout, getWidth and getHeight return 0, so this is the screen
                    // centre: (540, 960) on 1080x1920.
                    mlayLayoutParams2.x = width / 2 - smallbutton.getWidth() / 2;
                    mlayLayoutParams2.y = (height / 2) - (smallbutton.getHeight() / 2) ;
                }
            }
            mWindowManager.addView(smallbutton, mlayLayoutParams2);
            // Called after addView for the same reason as mainmovetosmall.
            smallmovetomian();
        }
    }


    /**
     * 改变主界面的状态为不可获取焦点
     */
    public static void changestateToNoFocus() {
        // Reverses changestateToFocused. With FLAG_NOT_FOCUSABLE the panel cannot receive keyboard
        // input.
        mlayLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mWindowManager.updateViewLayout(mainwindow, mlayLayoutParams);
    }

    /**
     * 改变主界面的状态为能获取焦点以及能获取触摸事件
     */
    public static void changestateToFocused() {
        mlayLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        mWindowManager.updateViewLayout(mainwindow, mlayLayoutParams);
    }

    /**
     * 主界面位置移动
     */
    public static void moveMainWindow(int x, int y) {
        mlayLayoutParams.x = x;
        mlayLayoutParams.y = y;
        mWindowManager.updateViewLayout(mainwindow, mlayLayoutParams);
    }

    /**
     * 获取WindowManager的实例
     */
    public static WindowManager getWindowManager(Context context) {
        // The first context's WindowManager is cached and reused on later calls.
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return mWindowManager;
    }

    /**
     * 移除小悬浮按钮
     */
    public static void removesmallButton(Context context) {
        WindowManager windowManager = (WindowManager) context.
                getSystemService(Context.WINDOW_SERVICE);
        windowManager.removeView(smallbutton);
        // Cleared so the next creatsmallButton builds a new button.
        smallbutton = null;
    }

    /**
     * 平移小按钮
     */
    public static void movesmallButton(int x, int y) {
        mlayLayoutParams2.x = x;
        mlayLayoutParams2.y = y;
        mWindowManager.updateViewLayout(pointWindowManager.smallbutton, mlayLayoutParams2);
    }

    /**
     * 平移小按钮位置至主界面关闭时 主界面的位置
     */
    public static void smallmovetomian() {
        if (mlayLayoutParams != null) {
            mlayLayoutParams2.x = mlayLayoutParams.x;
            mlayLayoutParams2.y = mlayLayoutParams.y;
            mWindowManager.updateViewLayout(pointWindowManager.smallbutton, mlayLayoutParams2);
        }
    }

    public static void mainmovetosmall() {
        if (mlayLayoutParams2 != null) {
            mlayLayoutParams.x = mlayLayoutParams2.x;
            mlayLayoutParams.y = mlayLayoutParams2.y;
            mWindowManager.updateViewLayout(pointWindowManager.mainwindow, mlayLayoutParams);
        }
    }

    /**
     * 移除主界面的悬浮窗
     */
    public static void removemainwindow(Context context) {
        WindowManager windowManager = (WindowManager) context.
                getSystemService(Context.WINDOW_SERVICE);
        windowManager.removeView(mainwindow);
        // Cleared so the next creatMainWindow builds a new panel.
        mainwindow = null;
    }

    public static ButtonWindow getSmallbutton() {
        return smallbutton;
    }

}
