/*
 * Checks translation end to end against the local translation server. It covers the home page's
 * button, the panel's action key and short tap, the no-network path, and the helpers ConvertStr
 * and jsonTools.decodeJson. The expected texts follow from the server's word-by-word glossary. For
 * example, hello world with target zh gives 你好世界, because zh output is joined with no spaces.
 */
package com.example.zs.redpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TranslateTest {
    @Before
    public void setUp() throws Exception {
        App.resetStatics();
        // startStub does nothing after its first call in the JVM, while resetStatics runs before
        // every test.
        App.startStub();
    }

    @Test
    public void pageTranslatesTheInput() throws Exception {
        homePagerActivity activity = App.launch().get();
        EditText input = activity.findViewById(R.id.inputEdit);
        EditText output = activity.findViewById(R.id.outputEdit);

        input.setText("hello world");
        activity.findViewById(R.id.translatButton).performClick();
        App.await(() -> output.getText().length() > 0);
        assertEquals("你好世界", output.getText().toString());

        // An empty input is expected to empty the output. await waits for that but returns after
        // about 5 s either way.
        input.setText("");
        activity.findViewById(R.id.translatButton).performClick();
        App.await(() -> output.getText().length() == 0);
        assertEquals("", output.getText().toString());
    }

    @Test
    public void panelTranslatesByActionKeyAndButton() throws Exception {
        App.launch();
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setBackgroundDataSetting(true);
        App.openPanel();
        assertNotNull("a short tap opens the panel", pointWindowManager.mainwindow);
        EditText box = mainWindow.Leftcontentarea;

        // With the target set to en, the glossary maps 谢谢 and 朋友 and the server joins English
        // words with one space, giving thanks friend.
        constans.TargetLanguage = "en";
        box.setText("谢谢 朋友");
        // Plays the keyboard's done key on the box.
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        App.await(() -> box.getText().toString().equals("thanks friend"));
        assertEquals("thanks friend", box.getText().toString());
        assertEquals("thanks friend", constans.value);

        // With the target set to jp, cat maps to ねこ in the glossary's jp column.
        constans.TargetLanguage = "jp";
        box.setText("cat");
        android.view.View button = pointWindowManager.mainwindow.findViewById(R.id.mButton);
        App.touch(button, MotionEvent.ACTION_DOWN, 100, 100);
        App.touch(button, MotionEvent.ACTION_UP, 100, 100);
        App.await(() -> box.getText().toString().equals("ねこ"));
        assertEquals("ねこ", constans.value);

        // With background data off, the error is expected on the box at once, before any idle.
        // After 300 ms neither the text nor constans.value has changed, so no translation landed.
        shadowOf(connectivity).setBackgroundDataSetting(false);
        box.setText("dog");
        App.touch(button, MotionEvent.ACTION_DOWN, 100, 100);
        App.touch(button, MotionEvent.ACTION_UP, 100, 100);
        assertEquals("无网络连接", box.getError().toString());
        Thread.sleep(300);
        App.idle();
        assertEquals("dog", box.getText().toString());
        assertEquals("ねこ", constans.value);
    }

    @Test
    public void requestRules() {
        // ConvertStr is expected to drop commas, ASCII or full-width, leave one %20 per gap, and
        // add one %20 at the end, as both cases show.
        assertEquals("a%20b%20c%20", ButtonInMainWindow.ConvertStr("a , b ， c"));
        assertEquals("你好%20世界%20", ButtonInMainWindow.ConvertStr("你好 世界"));
        // decodeJson returns null for an error answer and for null input, and otherwise the dst of
        // trans_result.
        assertNull(jsonTools.decodeJson("{\"error_code\":\"54000\",\"error_msg\":\"empty\"}"));
        assertNull(jsonTools.decodeJson(null));
        assertEquals("hello", jsonTools.decodeJson(
                "{\"from\":\"zh\",\"to\":\"en\",\"trans_result\":[{\"src\":\"你好\",\"dst\":\"hello\"}]}"));
    }
}
