/*
 * Robolectric tests for the compass screen. A fake orientation sensor feeds azimuth values, and
 * the main looper is advanced in 20 ms ticks while the test watches the dial image's rotation move
 * toward its target. The first test checks the size of one step, turning the short way across
 * 0/360, and that pausing stops all movement. The second test checks that the back image and the
 * back key finish the page after a 50 ms delay.
 */
package cn.fenvaro.tool.flashlight4;

import static cn.fenvaro.tool.flashlight4.Host.resOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CompassActivityTest {

    /**
     * Shadow of the app's sensor manager. It is used both to register the fake sensor and to push
     * events to the activity's listeners.
     */
    private static ShadowSensorManager sensors() {
        return shadowOf((SensorManager) Host.app().getSystemService(Context.SENSOR_SERVICE));
    }

    private static void heading(float azimuth) {
        // Takes the first orientation sensor registered, which is the one the test added before
        // setup.
        Sensor orientation = sensors().getSensorList(Sensor.TYPE_ORIENTATION).get(0);
        // Only values[0], the azimuth, is set; the other two values stay 0.
        sensors().sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(orientation, new float[]{azimuth, 0f, 0f}).build());
    }

    private static void ticks(int count) {
        // Each tick is 20 ms of looper time, so ticks(200) runs 4000 ms.
        ShadowLooper.idleMainLooper(20L * count, TimeUnit.MILLISECONDS);
    }

    @Test
    public void dialTurnsTowardTheHeadingInSmallStepsTheShortWayAndStopsOnPause() {
        // The sensor is added before setup, so the activity finds it when it registers for
        // orientation events.
        sensors().addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        ActivityController<CompassActivity> controller =
                Robolectric.buildActivity(CompassActivity.class).setup();
        CompassActivity compass = controller.get();

        // Heading 90: the dial's target is -90, i.e. 270; from 0 the short way is down through 360.
        heading(90f);
        ticks(1);
        float first = compass.activityCompasssImg.getRotation();
        // Worked example: the target 270 lies 90 degrees below 360, and one tick covers 9% of that
        // gap. That is 8.1 degrees, giving 351.9.
        assertEquals(360f - 90f * 0.09f, first, 0.01f);
        ticks(1);
        assertTrue(compass.activityCompasssImg.getRotation() < first);
        ticks(200);
        // After 200 ticks the rotation must be within half a degree of 270.
        assertEquals(270f, compass.activityCompasssImg.getRotation(), 0.5f);

        // Heading 300: target 60, reached upward through 360 rather than back down through 180.
        heading(300f);
        ticks(1);
        // From 270 the target 60 is 150 degrees upward through 360 but 210 degrees downward, so
        // the rotation must grow past 270.
        assertTrue(compass.activityCompasssImg.getRotation() > 270f);

        controller.pause();
        float paused = compass.activityCompasssImg.getRotation();
        heading(0f);
        ticks(50);
        // Zero tolerance: after pause, neither the sensor event nor 50 ticks may move the dial at
        // all.
        assertEquals(paused, compass.activityCompasssImg.getRotation(), 0f);
    }

    @Test
    public void returnImageAndBackKeyLeaveThePage() {
        CompassActivity compass = Robolectric.buildActivity(CompassActivity.class).setup().get();
        compass.activityCompassBackImg.performClick();
        // The pressed drawable shows at once, and finishing waits for the 50 ms delay below.
        assertEquals(R.drawable.home_button_icon02, resOf(compass.activityCompassBackImg.getDrawable()));
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        assertTrue(compass.isFinishing());

        CompassActivity again = Robolectric.buildActivity(CompassActivity.class).setup().get();
        again.onBackPressed();
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        assertTrue(again.isFinishing());
    }
}
