/*
 * Shared helpers for the Robolectric tests and AppStart. They start one translation server per
 * JVM, reset the app's static fields between tests, launch the home activity together with the
 * service it asked for, and drive the floating ball by touch. Each helper that dispatches an event
 * idles the main looper afterwards, so work posted by the handlers runs before the caller asserts.
 */
package com.example.zs.redpoint;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;

import translatestub.TranslateStub;

/** The host's part, as the tests and the start do it: the stand-in, the launch and the service. */
class App {
    /**
     * Held statically, so every test class in the JVM shares one server, and the system property
     * it sets stays set for them all.
     */
    private static TranslateStub stub;

    /** Starts the translation stand-in once and points the app's setting at it. */
    static void startStub() throws IOException {
        if (stub == null) {
            stub = new TranslateStub();
            System.setProperty(httpUtil.URL_PROPERTY, stub.url());
        }
    }

    /** The app's statics outlive one test: clear them as a new process would have them. */
    static void resetStatics() {
        // These fields would otherwise still hold the previous test's views and settings.
        // Robolectric builds a new Application for each test but keeps class statics.
        pointWindowManager.mainwindow = null;
        pointWindowManager.smallbutton = null;
        pointWindowManager.mainWindowParams = null;
        pointWindowManager.smallButtonParams = null;
        pointWindowManager.mWindowManager = null;
        mainWindow.Leftcontentarea = null;
        constans.TargetLanguage = null;
        constans.value = null;
        constans.autoPaste = false;
        constans.adsorbentswitch = false;
    }

    /** Launches the launcher activity as Android does, then creates the service it asked for. */
    static ActivityController<homePagerActivity> launch() {
        ActivityController<homePagerActivity> controller =
                Robolectric.buildActivity(homePagerActivity.class).setup();
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric records a startService call without creating the service, so the helper
        // builds it here. create runs onCreate, which builds the ball; with no pending intent,
        // there is no ball.
        Intent intent = shadowOf(app).getNextStartedService();
        if (intent != null) {
            Robolectric.buildService(RPaliveservice.class, intent).create();
        }
        // Runs callbacks posted during activity setup and service creation.
        idle();
        return controller;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for work that a thread posts back. */
    static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Polls at most 500 times, 10 ms apart, which is about 5 s. It then returns without
        // failing even if the condition never held, so callers assert afterwards.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    /** The floating ball's button, inside the ball's window. */
    static View ball() {
        // Needs smallbutton to be set; after resetStatics and before launch, this throws
        // NullPointerException.
        return ((ViewGroup) pointWindowManager.smallbutton.findViewById(R.id.lilbuttonlayout)).getChildAt(0);
    }

    /** A short tap on the ball, which opens the panel. */
    static void openPanel() {
        // No sleep between down and up, unlike the long presses in TouchTest, which wait 350 ms.
        touch(ball(), MotionEvent.ACTION_DOWN, 10, 10);
        touch(ball(), MotionEvent.ACTION_UP, 10, 10);
    }

    /** One touch event at raw screen coordinates, dispatched to the view. */
    static void touch(View view, int action, float x, float y) {
        // Down time and event time are both 0 on every event, so the events of one gesture carry
        // no elapsed time between them.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        idle();
    }
}
