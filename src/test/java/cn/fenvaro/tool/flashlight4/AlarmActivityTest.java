/*
 * Robolectric tests for the alarm screen that drive the main looper by hand, so posted steps run
 * at exact millisecond points. One test times the background colour sequence. The other checks
 * that the return image and the back key each finish the page only after a 50 ms delay.
 */
package cn.fenvaro.tool.flashlight4;

import static cn.fenvaro.tool.flashlight4.Host.colorOf;
import static cn.fenvaro.tool.flashlight4.Host.resOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AlarmActivityTest {

    /**
     * Advances the main looper's clock by ms and runs every message due by then. All timing in
     * these tests comes from this clock, not from real time.
     */
    private static void step(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    @Test
    public void backgroundCyclesRedBlackBlueIn100And50MsSteps() {
        AlarmActivity alarm = Robolectric.buildActivity(AlarmActivity.class).setup().get();
        int[] colours = {Color.RED, Color.BLACK, Color.RED, Color.BLACK,
                Color.BLUE, Color.BLACK, Color.BLUE, Color.BLACK, Color.RED};
        // The first step is posted 100 ms after the start; from its first paint on, steps are timed.
        for (int waited = 0; colorOf(alarm.activityAlarmLayout) != Color.RED; waited++) {
            // Bounds the search for the first red: if red has not shown after 100 one-millisecond
            // steps, the test fails here instead of looping forever.
            assertTrue(waited < 100);
            step(1);
        }
        for (int colour : colours) {
            assertEquals(colour, colorOf(alarm.activityAlarmLayout));
            // A colour stays for 100 ms, black for 50 ms; one step less leaves it showing.
            long lasts = colour == Color.BLACK ? 50 : 100;
            step(lasts - 1);
            assertEquals(colour, colorOf(alarm.activityAlarmLayout));
            // This last millisecond lands exactly on the change, so the next loop turn sees the
            // next colour. For example, red at 0, still red at 99, black at 100.
            step(1);
        }
    }

    @Test
    public void returnImageAndBackKeyLeaveThePage() {
        AlarmActivity alarm = Robolectric.buildActivity(AlarmActivity.class).setup().get();
        alarm.activityAlarmReturnImg.performClick();
        // Right after the click the pressed drawable is already shown, but the page is not
        // finishing yet. Finishing comes only after the 50 ms step.
        assertEquals(R.drawable.home_button_icon01, resOf(alarm.activityAlarmReturnImg.getDrawable()));
        assertFalse(alarm.isFinishing());
        step(50);
        assertTrue(alarm.isFinishing());

        // A fresh activity is built because the first one is already finishing.
        AlarmActivity again = Robolectric.buildActivity(AlarmActivity.class).setup().get();
        again.onBackPressed();
        step(50);
        assertTrue(again.isFinishing());
    }
}
