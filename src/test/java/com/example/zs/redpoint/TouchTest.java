/*
 * Drives the floating ball and the panel by touch events, checking taps, drags, long presses and
 * outside touches, plus the home page's labels and power button. Two clocks matter here. Timer
 * work and press lengths run on wall time, so the tests really sleep the thread. Work posted to
 * Robolectric's paused main looper needs the looper idled, or idled for a span.
 */
package com.example.zs.redpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class TouchTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        App.resetStatics();
    }

    @Test
    public void ballTapDragAndLongPress() throws Exception {
        App.launch();
        View window = pointWindowManager.smallbutton;
        // The fade timer runs on wall time, so the test sleeps past 5 s. It then idles 1.1 s of
        // looper time so the work the timer posted runs through to an alpha of 0.3.
        Thread.sleep(5100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("it fades 5 s after it is built", 0.3f, App.ball().getAlpha(), 0.01f);
        // A move of 100 right and 50 down is expected to leave the window's params at x 150, y
        // 100.
        App.touch(App.ball(), MotionEvent.ACTION_DOWN, 100, 100);
        App.touch(App.ball(), MotionEvent.ACTION_MOVE, 200, 150);
        App.touch(App.ball(), MotionEvent.ACTION_UP, 200, 150);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        assertEquals(150, params.x);
        assertEquals(100, params.y);

        // Captured before the tap, because the tap nulls smallbutton and App.ball could no longer
        // find this view.
        ButtonInButtonWindow ball = (ButtonInButtonWindow) App.ball();
        App.openPanel();
        assertFalse("a tap removes the ball", window.isAttachedToWindow());
        // Timer.schedule throws IllegalStateException once the timer is cancelled, so this shows
        // the tap cancelled the fade timer.
        assertThrows("and releases its fade timer", IllegalStateException.class,
                () -> ball.time.schedule(new TimerTask() { public void run() { } }, 1));
        assertNull(pointWindowManager.smallbutton);
        assertTrue("and opens the panel", pointWindowManager.mainwindow.isAttachedToWindow());
        WindowManager.LayoutParams panel = pointWindowManager.mainWindowParams;
        // Gravity.apply turns the panel's gravity, size and x/y offsets into its frame on a screen
        // of pointWindowManager.width by height. That way the check holds whatever gravity the
        // panel uses.
        Rect frame = new Rect();
        Gravity.apply(panel.gravity, panel.width, panel.height,
                new Rect(0, 0, pointWindowManager.width, pointWindowManager.height), panel.x, panel.y, frame);
        assertEquals("the panel opens where the ball was", 150, frame.left);

        // An outside touch on the panel brings the ball back. window is read again because the tap
        // nulled the field.
        App.touch(pointWindowManager.mainwindow, MotionEvent.ACTION_OUTSIDE, 0, 0);
        window = pointWindowManager.smallbutton;
        App.touch(App.ball(), MotionEvent.ACTION_DOWN, 10, 10);
        // 350 ms of wall time between down and up makes this a long press. idleFor then lets the
        // posted removal and the service stop run.
        Thread.sleep(350);
        App.touch(App.ball(), MotionEvent.ACTION_UP, 10, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse("a long press removes the ball", window.isAttachedToWindow());
        // getNextStoppedService shows that the app asked to stop RPaliveservice, and the toast is
        // its closing message.
        assertEquals(RPaliveservice.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals("悬浮球已关闭", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void panelDragLongPressAndOutsideTouch() throws Exception {
        App.startStub();
        App.launch();
        // Background data on lets the panel's network check pass. TranslateTest shows that with it
        // off, the box gets an error and its text stays as it was.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setBackgroundDataSetting(true);
        App.openPanel();
        View button = pointWindowManager.mainwindow.findViewById(R.id.mButton);
        mainWindow.Leftcontentarea.setText("hello");
        constans.value = "hello";
        // A 350 ms press on the panel's button is expected to clear both the box and
        // constans.value. await covers work that finishes on another thread.
        App.touch(button, MotionEvent.ACTION_DOWN, 50, 50);
        Thread.sleep(350);
        App.touch(button, MotionEvent.ACTION_UP, 50, 50);
        App.await(() -> mainWindow.Leftcontentarea.getText().length() == 0 && "".equals(constans.value));
        assertEquals("", mainWindow.Leftcontentarea.getText().toString());
        assertEquals("", constans.value);

        App.touch(button, MotionEvent.ACTION_DOWN, 50, 50);
        // During a drag, the panel's params follow the raw pointer exactly, even before the
        // release.
        App.touch(button, MotionEvent.ACTION_MOVE, 120, 200);
        WindowManager.LayoutParams params =
                (WindowManager.LayoutParams) pointWindowManager.mainwindow.getLayoutParams();
        assertEquals(120, params.x);
        assertEquals(200, params.y);
        // If the release did translate, the server would turn cat into 猫 (zh column) and the
        // assert below would catch it. The sleep and idle give such a request time to land.
        constans.TargetLanguage = "zh";
        mainWindow.Leftcontentarea.setText("cat");
        App.touch(button, MotionEvent.ACTION_UP, 120, 200);
        Thread.sleep(300);
        App.idle();
        assertEquals("a drag's release translates nothing", "cat", mainWindow.Leftcontentarea.getText().toString());

        View panel = pointWindowManager.mainwindow;
        // An outside touch removes the panel and nulls its field, and the ball comes back at the
        // panel's last x of 120.
        App.touch(panel, MotionEvent.ACTION_OUTSIDE, 0, 0);
        assertFalse(panel.isAttachedToWindow());
        assertNull(pointWindowManager.mainwindow);
        assertNotNull(pointWindowManager.smallbutton);
        assertTrue("the ball is back", pointWindowManager.smallbutton.isAttachedToWindow());
        assertEquals(120, pointWindowManager.smallButtonParams.x);
    }

    @Test
    public void labelsAndPower() {
        homePagerActivity activity = App.launch().get();
        TextView setting = activity.findViewById(R.id.setting);
        // The setting label is white with alpha 0x77, while tran is fully opaque white.
        assertEquals(0x77ffffff, setting.getCurrentTextColor());
        assertEquals(0xffffffff, ((TextView) activity.findViewById(R.id.tran)).getCurrentTextColor());
        // Clicking setting leaves the pager on item 0.
        setting.performClick();
        assertEquals("the pager holds one page", 0,
                ((ViewPager) activity.findViewById(R.id.mViewPager)).getCurrentItem());

        View ball = pointWindowManager.smallbutton;
        // Power is expected to remove the ball, stop RPaliveservice and finish the activity; idle
        // lets the posted removal run.
        activity.findViewById(R.id.power).performClick();
        App.idle();
        assertFalse(ball.isAttachedToWindow());
        assertEquals(RPaliveservice.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
