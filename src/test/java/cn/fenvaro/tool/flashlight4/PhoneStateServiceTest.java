/*
 * Robolectric tests for PhoneStateService and the broadcasts that feed it. Call-state changes and
 * incoming SMS should make the torch blink, subject to the call and SMS preferences. Each test
 * opens its own handle on the camera to read the flash mode the service sets, so it can watch the
 * torch without owning it. Ringing blinks are sampled with Host.flips in wall-clock time, while
 * SMS blinks follow the looper and are stepped in exact milliseconds.
 */
package cn.fenvaro.tool.flashlight4;

import static cn.fenvaro.tool.flashlight4.Host.flashMode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.telephony.TelephonyManager;

import cn.fenvaro.tool.flashlight4.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PhoneStateServiceTest {

    /** The device's view of the torch: the camera's shared parameters. */
    private Camera torch;

    /**
     * Before each test: declares a camera with flash whose torch is off, grants phone-state and
     * SMS permissions, then opens the handle used only for reading.
     */
    @Before
    public void device() {
        Host.cameraWithFlash();
        Host.grant(Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECEIVE_SMS);
        torch = Camera.open();
    }

    @After
    public void releaseTorch() {
        // Releases the handle opened in device() after each test.
        torch.release();
    }

    private static ServiceController<PhoneStateService> start(Intent intent) {
        // create, then one startCommand with flags 0 and start id 1. The looper drain lets
        // anything posted during start run.
        ServiceController<PhoneStateService> service =
                Robolectric.buildService(PhoneStateService.class, intent).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        return service;
    }

    private static void callState(int state) {
        TelephonyManager telephony =
                (TelephonyManager) Host.app().getSystemService(Context.TELEPHONY_SERVICE);
        // The shadow telephony manager reports the new state to registered listeners; the string
        // is the incoming number passed along with it.
        shadowOf(telephony).setCallState(state, "5550100");
        ShadowLooper.idleMainLooper();
    }

    private int flips(int count, long ms) throws InterruptedException {
        // The interval supplier returns 0 because only the number of flips matters here.
        return Host.flips(torch, () -> 0, count, ms).size();
    }

    @Test
    public void ringingBlinksEvery250MsAndIdleStopsWithTorchOff() throws Exception {
        ServiceController<PhoneStateService> service = start(null);
        callState(TelephonyManager.CALL_STATE_RINGING);
        // Four flips within 1300 ms fit a 250 ms period with room to spare.
        assertEquals(4, flips(4, 1300));
        callState(TelephonyManager.CALL_STATE_IDLE);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashMode(torch));
        // Sleeps past one 250 ms period, so a flip the thread already had pending has fired, then
        // requires 600 ms with no flips.
        Thread.sleep(300);
        assertEquals(0, flips(1, 600));

        Host.prefs().edit().putBoolean(Constants.FLASH_ON_CALL_KEY, false).commit();
        callState(TelephonyManager.CALL_STATE_RINGING);
        // With the call preference false, ringing gives no flips at all.
        assertEquals(0, flips(1, 600));
        callState(TelephonyManager.CALL_STATE_IDLE);

        // Started again, then destroyed: no listener is left to blink on the next ring.
        Host.prefs().edit().putBoolean(Constants.FLASH_ON_CALL_KEY, true).commit();
        // A second start with a new start id, then destroy. The assertion below expects the
        // destroyed service to have started itself again.
        service.startCommand(0, 2);
        service.destroy();
        assertEquals(PhoneStateService.class.getName(),
                shadowOf(service.get()).getNextStartedService().getComponent().getClassName());
        callState(TelephonyManager.CALL_STATE_RINGING);
        // Even with the preference back on, no listener from the destroyed service blinks.
        assertEquals(0, flips(1, 600));
    }

    @Test
    public void phoneStateBroadcastIsLogged() {
        Host.app().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        ShadowLooper.idleMainLooper();
        // The tag is spelled exactly as the receiver logs it.
        assertFalse(ShadowLog.getLogsForTag("PhoneStatReceiver").isEmpty());
    }

    private Intent smsArrives() {
        // SmsReceiver turns this broadcast into a start of PhoneStateService with the SMS extra.
        // The intent is checked here and returned, so the test can start the service with it.
        Host.app().sendBroadcast(new Intent(Constants.SMS_RECEIVED_ACTION));
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(Host.app()).getNextStartedService();
        assertEquals(PhoneStateService.class.getName(), started.getComponent().getClassName());
        assertEquals(Constants.SMS_INTENT_VALUE, started.getStringExtra(Constants.SMS_INTENT_KEY));
        return started;
    }

    @Test
    public void smsFlipsTorchFourTimes250MsApartEndingAsItBegan() {
        start(smsArrives());
        String[] modes = {Camera.Parameters.FLASH_MODE_TORCH, Camera.Parameters.FLASH_MODE_OFF,
                Camera.Parameters.FLASH_MODE_TORCH, Camera.Parameters.FLASH_MODE_OFF};
        for (String mode : modes) {
            // At 249 ms the flip has not happened yet, and 1 ms more brings it. Starting from off,
            // the modes go torch, off, torch, off, so the sequence ends as it began.
            ShadowLooper.idleMainLooper(249, TimeUnit.MILLISECONDS);
            assertFalse(mode.equals(flashMode(torch)));
            ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
            assertEquals(mode, flashMode(torch));
        }
        // A further second shows no more flips: the torch stays off.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashMode(torch));
    }

    @Test
    public void destroyedServiceLeavesTheMainScreensCameraToIt() {
        Host.grantCamera();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The camera the main screen opened at setup.
        Camera camera = main.get().cameraManager.camera;
        Intent sms = new Intent(Host.app(), PhoneStateService.class)
                .putExtra(Constants.SMS_INTENT_KEY, Constants.SMS_INTENT_VALUE);
        start(sms).destroy();
        // Destroying the SMS service leaves the activity holding the very same camera object.
        assertSame(camera, main.get().cameraManager.camera);

        // Once the main screen has released the borrowed manager, the service can still go.
        ServiceController<PhoneStateService> service = start(sms);
        // The activity is destroyed first and the service after it; the test passes only if the
        // service's destroy raises nothing.
        main.pause().stop().destroy();
        service.destroy();
    }

    @Test
    public void smsLeavesTorchAloneWhenTurnedOff() {
        Host.prefs().edit().putBoolean(Constants.FLASH_ON_SMS_KEY, false).commit();
        start(smsArrives());
        // 1.5 s is longer than the four-flip 1 s sequence, yet the torch has stayed off
        // throughout.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashMode(torch));
    }
}
