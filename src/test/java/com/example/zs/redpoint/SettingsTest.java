/*
 * Checks that the settings controls write both the static fields in constans and the default
 * SharedPreferences, and that a fresh launch after resetStatics reads them back. Prefs survive
 * resetStatics within one test, which lets a second launch in the same test act as a restart;
 * Robolectric starts each test with empty prefs.
 */
package com.example.zs.redpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Before
    public void setUp() {
        App.resetStatics();
    }

    @Test
    public void targetLanguageIsStoredAndRestored() {
        Spinner spinner = App.launch().get().findViewById(R.id.TargetSpinner);
        // Index 2 is expected to store jp as target and 日语 as targetzh. The idle lets the
        // selection callback run before the asserts.
        spinner.setSelection(2);
        App.idle();
        assertEquals("jp", constans.TargetLanguage);
        assertEquals("jp", prefs.getString("target", null));
        assertEquals("日语", prefs.getString("targetzh", null));

        // Second launch with cleared statics: the spinner and constans must be filled again from
        // prefs alone.
        App.resetStatics();
        spinner = App.launch().get().findViewById(R.id.TargetSpinner);
        assertEquals("日语", spinner.getSelectedItem());
        assertEquals("jp", constans.TargetLanguage);
        // Index 13 is expected to give nl. The first argument of the assert is only its failure
        // message.
        spinner.setSelection(13);
        App.idle();
        assertEquals("Dutch", "nl", constans.TargetLanguage);
    }

    @Test
    public void autoPasteFillsTheEmptyPanelBox() {
        homePagerActivity activity = App.launch().get();
        // switch2 is expected to toggle auto-paste, both the constans flag and the autoPaste pref.
        activity.findViewById(R.id.switch2).performClick();
        assertTrue(constans.autoPaste);
        assertTrue(prefs.getBoolean("autoPaste", false));
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", "copied words"));

        // With auto-paste on, tapping the panel's empty box is expected to paste the clipboard
        // text. Once the switch is turned off again, a click leaves the emptied box empty.
        App.openPanel();
        EditText box = mainWindow.Leftcontentarea;
        App.touch(box, MotionEvent.ACTION_DOWN, 5, 5);
        App.touch(box, MotionEvent.ACTION_UP, 5, 5);
        assertEquals("copied words", box.getText().toString());

        activity.findViewById(R.id.switch2).performClick();
        assertFalse(constans.autoPaste);
        assertFalse(prefs.getBoolean("autoPaste", true));
        box.setText("");
        box.performClick();
        assertEquals("", box.getText().toString());
    }

    @Test
    public void edgeSnapIsRestoredAndSnapsTheBall() {
        // Turns edge snapping on, then resets the statics and relaunches, to check that the flag
        // is read from prefs at startup.
        App.launch().get().findViewById(R.id.adsorbentswitch).performClick();
        assertTrue(prefs.getBoolean("adsorbentswitch", false));

        App.resetStatics();
        App.launch();
        assertTrue("restored at launch", constans.adsorbentswitch);
        // With snapping on, a drag from 100 to 200 is expected to leave the ball at x 320, and a
        // drag from 200 to 100 to leave it at x 0.
        drag(100, 200);
        assertEquals(320, pointWindowManager.smallButtonParams.x);
        drag(200, 100);
        assertEquals(0, pointWindowManager.smallButtonParams.x);
    }

    @Test
    public void clearEmptiesBothBoxes() {
        homePagerActivity activity = App.launch().get();
        ((EditText) activity.findViewById(R.id.inputEdit)).setText("hello");
        ((EditText) activity.findViewById(R.id.outputEdit)).setText("你好");
        activity.findViewById(R.id.clearButton).performClick();
        assertEquals("", ((EditText) activity.findViewById(R.id.inputEdit)).getText().toString());
        assertEquals("", ((EditText) activity.findViewById(R.id.outputEdit)).getText().toString());
    }

    /**
     * Each drag is a down, a move and an up at y 100. App.touch idles after each event, so work
     * posted by the ball's handlers runs before the next event.
     */
    private static void drag(int fromX, int toX) {
        App.touch(App.ball(), MotionEvent.ACTION_DOWN, fromX, 100);
        App.touch(App.ball(), MotionEvent.ACTION_MOVE, toX, 100);
        App.touch(App.ball(), MotionEvent.ACTION_UP, toX, 100);
    }
}
