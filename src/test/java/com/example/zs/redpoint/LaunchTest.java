/*
 * Checks that a cold launch shows the page with its input box and language spinner, sets the
 * target language to zh, gives the blue line a width of 160, and puts the floating ball's window
 * on screen.
 */
package com.example.zs.redpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Before
    public void setUp() {
        // Without this, a ball left over from an earlier test could satisfy the last two asserts.
        App.resetStatics();
    }

    @Test
    public void launchShowsThePageAndTheBall() {
        homePagerActivity activity = App.launch().get();

        View input = activity.findViewById(R.id.inputEdit);
        assertNotNull("the pager shows mainPageFragment", input);
        assertTrue(input.isShown());
        assertNotNull(activity.findViewById(R.id.TargetSpinner));
        assertEquals("zh", constans.TargetLanguage);
        assertEquals(160, activity.findViewById(R.id.blueline).getLayoutParams().width);
        assertNotNull(pointWindowManager.smallbutton);
        assertTrue("the ball's window is on screen", pointWindowManager.smallbutton.isAttachedToWindow());
    }
}
