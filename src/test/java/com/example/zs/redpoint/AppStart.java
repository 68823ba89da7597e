/*
 * Runs as a JUnit test only to start the app under Robolectric and print its views. It starts the
 * translation server, launches the activity along with its service, and then walks the activity's
 * decor view. It also walks every other root view that WindowManagerGlobal holds, such as the
 * floating ball's overlay.
 */
package com.example.zs.redpoint;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host here, Robolectric, and prints what the screen holds. Not a test:
 * the README's start command runs it (mvn test -Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        App.startStub();
        System.out.println("translation stand-in: " + System.getProperty(httpUtil.URL_PROPERTY));
        homePagerActivity activity = App.launch().get();
        System.out.println("activity: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "  ");
        // getWindowViews lists each root added through the window manager, and the activity's own
        // decor view is skipped because it was already printed above.
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (window != activity.getWindow().getDecorView()) {
                System.out.println("overlay window: " + window.getClass().getSimpleName());
                print(window, "  ");
            }
        }
    }

    private static void print(View view, String indent) {
        // A view with no id that is not a TextView prints nothing. Its children are still walked
        // with one more indent, so indentation counts every ancestor, printed or not.
        if (view.getId() != View.NO_ID || view instanceof TextView) {
            String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println(indent + view.getClass().getSimpleName() + id + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
