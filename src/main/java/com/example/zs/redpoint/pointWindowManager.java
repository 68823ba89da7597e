/*
 * Adds, moves and removes the two floating windows, the small ButtonWindow and the mainWindow
 * panel, through one cached WindowManager. Each window keeps its view and LayoutParams in static
 * fields. The params are created only once and then reused, so positions carry over between
 * showings. The create methods copy the other window's x and y, so the panel opens where the
 * button sat and the button returns where the panel was. The focus methods rewrite only the
 * panel's flags. The move and update calls expect the matching window to have been added already.
 */
package com.example.zs.redpoint;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

public class pointWindowManager{
    /**
     * Screen size in pixels, refreshed on each create call.
     */
    public static int width = 0;
    public static int height = 0;
    public static mainWindow mainwindow;
    public static WindowManager mWindowManager;
    public static WindowManager.LayoutParams mainWindowParams;
    public static ButtonWindow smallbutton;
    public static WindowManager.LayoutParams smallButtonParams;
    /**
     * px and py are passed only to the mainWindow constructor. After addView, mainmovetosmall
     * overrides the position with the button's whenever button params exist.
     */
    public static void creatMainWindow(Context context, int px, int py) {//可以让得到小悬浮按钮的参数，从而给主界面设置参数
        mWindowManager = getWindowManager(context);
        width = mWindowManager.getDefaultDisplay().getWidth();
        height = mWindowManager.getDefaultDisplay().getHeight();
        if (mainwindow == null) {
            mainwindow = new mainWindow(context, px, py);
            if (mainWindowParams == null) {
                mainWindowParams = new WindowManager.LayoutParams();
                mainWindowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                mainWindowParams.format = PixelFormat.RGBA_8888;
                // FLAG_NOT_TOUCH_MODAL lets touches outside the panel reach the windows behind it.
                // FLAG_WATCH_OUTSIDE_TOUCH still reports them to mainWindow.onTouchEvent as
                // ACTION_OUTSIDE. Without FLAG_NOT_FOCUSABLE, the panel can take keyboard focus.
                mainWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
                // Placed from the top left like the button, so the panel opens where the button was.
                mainWindowParams.gravity = Gravity.TOP | Gravity.LEFT;
                mainWindowParams.width = mainWindow.width;
                mainWindowParams.height = mainWindow.height;

                // Fallback start: on a 1080 by 1920 screen, x = 540 and y = 640. mainmovetosmall
                // replaces this position when button params exist.
                mainWindowParams.x = width / 2;
                mainWindowParams.y = height / 3;
            }

        }
        mWindowManager.addView(mainwindow, mainWindowParams);
        mainmovetosmall();
    }

    //创建可移动悬浮按钮
    public static void creatsmallButton(Context context) {
        mWindowManager = getWindowManager(context);
        width = mWindowManager.getDefaultDisplay().getWidth();
        height = mWindowManager.getDefaultDisplay().getHeight();
        // Only builds and adds a button when none is held, so a second call while the button is
        // shown does nothing.
        if (smallbutton == null) {
            smallbutton = new ButtonWindow(context);//创建小悬浮按钮的对象
            if (smallButtonParams == null) {
                smallButtonParams = new WindowManager.LayoutParams();//创建参数对象
                smallButtonParams.type = WindowManager.LayoutParams.TYPE_PHONE;//悬浮窗类型
                smallButtonParams.format = PixelFormat.RGBA_8888;//图片格式
                // The button never takes key focus, so key input stays with the app behind it.
                smallButtonParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                smallButtonParams.gravity = Gravity.TOP | Gravity.LEFT;
                smallButtonParams.width = ButtonWindow.mwidth;
                smallButtonParams.height = ButtonWindow.mheight;
                //移动悬浮窗至主界面关闭时小悬浮按钮的初始位置
                if (mainWindowParams != null) {
                    smallButtonParams.x = mainWindowParams.x;
                    smallButtonParams.y = mainWindowParams.y;
                } else {
                    // The button has not been laid out yet, so getWidth and getHeight return 0.
                    // Its top-left corner lands at the screen centre, for example 540, 960 on a
                    // 1080 by 1920 screen.
                    smallButtonParams.x = width / 2 - smallbutton.getWidth() / 2;
                    smallButtonParams.y = (height / 2) - (smallbutton.getHeight() / 2) ;
                }
            }
            mWindowManager.addView(smallbutton, smallButtonParams);
            // Repeats the copy from mainWindowParams for the case where smallButtonParams already
            // existed and so skipped the block above.
            smallmovetomian();
        }
    }


    /**
     * 改变主界面的状态为不可获取焦点
     */
    public static void changestateToNoFocus() {
        // With FLAG_NOT_FOCUSABLE the keyboard cannot open on the panel. FLAG_WATCH_OUTSIDE_TOUCH
        // is dropped, so outside taps no longer close it.
        mainWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mWindowManager.updateViewLayout(mainwindow, mainWindowParams);
    }

    /**
     * 改变主界面的状态为能获取焦点以及能获取触摸事件
     */
    public static void changestateToFocused() {
        // Restores the same flags the panel was created with.
        mainWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        mWindowManager.updateViewLayout(mainwindow, mainWindowParams);
    }

    /**
     * 主界面位置移动
     */
    public static void moveMainWindow(int x, int y) {
        mainWindowParams.x = x;
        mainWindowParams.y = y;
        mWindowManager.updateViewLayout(mainwindow, mainWindowParams);
    }

    /**
     * 获取WindowManager的实例
     */
    public static WindowManager getWindowManager(Context context) {
        // Cached on the first call; later calls return that manager whatever context they are
        // given.
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return mWindowManager;
    }

    /**
     * 移除小悬浮按钮
     */
    public static void removesmallButton(Context context) {
        // Removes the button through a freshly fetched manager. Clearing the field lets
        // creatsmallButton build a new button next time.
        WindowManager windowManager = (WindowManager) context.
                getSystemService(Context.WINDOW_SERVICE);
        windowManager.removeView(smallbutton);
        smallbutton = null;
    }

    /**
     * 平移小按钮
     */
    public static void movesmallButton(int x, int y) {
        // Requires the button to be attached, because updateViewLayout acts on an added view.
        smallButtonParams.x = x;
        smallButtonParams.y = y;
        mWindowManager.updateViewLayout(pointWindowManager.smallbutton, smallButtonParams);
    }

    /**
     * 平移小按钮位置至主界面关闭时 主界面的位置
     */
    public static void smallmovetomian() {
        if (mainWindowParams != null) {
            smallButtonParams.x = mainWindowParams.x;
            smallButtonParams.y = mainWindowParams.y;
            mWindowManager.updateViewLayout(pointWindowManager.smallbutton, smallButtonParams);
        }
    }

    /**
     * Puts the panel where the button was; it does nothing if no button params have been created
     * yet.
     */
    public static void mainmovetosmall() {
        if (smallButtonParams != null) {
            mainWindowParams.x = smallButtonParams.x;
            mainWindowParams.y = smallButtonParams.y;
            mWindowManager.updateViewLayout(pointWindowManager.mainwindow, mainWindowParams);
        }
    }

    /**
     * 移除主界面的悬浮窗
     */
    public static void removemainwindow(Context context) {
        // Clearing the field makes creatMainWindow build a new panel, while the kept
        // mainWindowParams carries over the old position.
        WindowManager windowManager = (WindowManager) context.
                getSystemService(Context.WINDOW_SERVICE);
        windowManager.removeView(mainwindow);
        mainwindow = null;
    }

    public static ButtonWindow getSmallbutton() {
        return smallbutton;
    }

}
