/*
 * Robolectric tests for the main screen: torch start-up and the camera permission flow, the switch
 * with its sound and colours, the SOS panel and its blink thread, the tiles that open other pages,
 * and the ads. Most tests set up the device with Host.cameraWithFlash and grant CAMERA before
 * start(), which runs setup and drains the main looper. Blink timing is observed through
 * Host.flips, which polls the camera's flash mode in real time, because the blink thread does not
 * run on the looper's clock. An @After hook takes the last controller through destroy, so no blink
 * thread lives on into the next test.
 */
package cn.fenvaro.tool.flashlight4;

import static cn.fenvaro.tool.flashlight4.Host.colorOf;
import static cn.fenvaro.tool.flashlight4.Host.flashMode;
import static cn.fenvaro.tool.flashlight4.Host.resOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.SoundPool;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs everything posted during setup, so the screen's start-up state is settled before
        // any assertion.
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    private MainActivity startWithTorch() {
        // The order matters: the camera features and the grant must exist before setup. Without
        // the grant, the activity asks for CAMERA instead of lighting the torch.
        Host.cameraWithFlash();
        Host.grantCamera();
        return start();
    }

    @After
    public void stopBlinking() {
        // Ends the app's blink thread with the activity, so it outlives no test.
        if (controller != null) {
            // Pause, stop and destroy are called in lifecycle order.
            controller.pause().stop().destroy();
        }
    }

    private static void click(View view) {
        view.performClick();
        // Drains what the click posted, so its effects are visible at once. Steps posted with a
        // delay still need a timed idle.
        ShadowLooper.idleMainLooper();
    }

    /**
     * The off look: the switch_off image, both green parts at #33cc21 and the white part pure
     * white. The on look in the switch test uses #0e8101 and #ebebeb instead.
     */
    private static void assertOffColours(MainActivity main) {
        assertEquals(R.drawable.switch_off, resOf(main.mainSwitchButtonImg.getDrawable()));
        assertEquals(Color.parseColor("#33cc21"), colorOf(main.mainLayout));
        assertEquals(Color.parseColor("#33cc21"), colorOf(main.mainGreenPartLayout));
        assertEquals(Color.WHITE, colorOf(main.whitePartLayout));
    }

    @Test
    public void startWithCameraGrantedShowsMainScreenStartsCallServiceAndTorch() {
        MainActivity main = startWithTorch();
        assertEquals(View.VISIBLE, main.mainLayout.getVisibility());
        assertEquals(View.GONE, main.mainSosLayout.getVisibility());
        assertEquals(1, main.mainSurfaceView.getLayoutParams().width);
        assertEquals(1, main.mainSurfaceView.getLayoutParams().height);
        // With no is_on_call preference stored, the service is still started. Only an explicit
        // false keeps it off, as the next test shows.
        assertEquals(PhoneStateService.class.getName(),
                shadowOf(main).getNextStartedService().getComponent().getClassName());
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode(main.cameraManager.camera));
        assertEquals(R.drawable.switch_on, resOf(main.mainSwitchButtonImg.getDrawable()));
    }

    @Test
    public void callServiceStaysOffWhenTheUserTurnedItOff() {
        Host.cameraWithFlash();
        Host.grantCamera();
        // commit writes synchronously, so the value is stored before start() builds the activity.
        Host.prefs().edit().putBoolean("is_on_call", false).commit();
        assertNull(shadowOf(start()).getNextStartedService());
    }

    @Test
    public void missingCameraPermissionIsAskedAndItsGrantTurnsTorchOn() {
        Host.cameraWithFlash();
        MainActivity main = start();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // The same request code 1 is passed back to onRequestPermissionsResult below and by
        // deny().
        assertEquals(1, request.requestCode);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // No camera is held while the permission is missing.
        assertNull(main.cameraManager.camera);

        Host.grantCamera();
        // The shadow is granted before the result is delivered, so the permission state agrees
        // with the result array the callback receives.
        main.onRequestPermissionsResult(1, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode(main.cameraManager.camera));
    }

    /**
     * Delivers a CAMERA denial and returns the dialog it must raise. The test fails here if no
     * dialog is showing.
     */
    private AlertDialog deny(MainActivity main) {
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void deniedCameraShowsDialogWhoseButtonsExitAskAgainOrOpenDetails() {
        Host.cameraWithFlash();
        MainActivity main = start();
        AlertDialog dialog = deny(main);
        assertEquals(main.getString(R.string.pemission_tip),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(main.cameraManager.camera);

        // OK while the system would still ask: the permission is requested again.
        shadowOf(main.getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        // Keeps the last recorded request, so the assertNotSame below can prove that the click
        // made a new one.
        ShadowActivity.PermissionsRequest first = shadowOf(main).getLastRequestedPermission();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest again = shadowOf(main).getLastRequestedPermission();
        assertNotSame(first, again);
        assertEquals(Manifest.permission.CAMERA, again.requestedPermissions[0]);
        assertFalse(main.isFinishing());

        // OK once the user said "never ask": the app's details page opens and the screen closes.
        shadowOf(main.getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        // A second denial raises a new dialog. Its OK button now leads to the settings page,
        // because the rationale flag is false.
        deny(main).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent details = shadowOf(main).getNextStartedActivity();
        // Skips any started intent that names a component, until it reaches the settings intent,
        // which has only an action and data.
        while (details.getComponent() != null) {
            details = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        // Uri.fromParts("package", packageName, null) renders as "package:" followed by the app's
        // package name.
        assertEquals("package:cn.fenvaro.tool.flashlight4", details.getDataString());
        assertTrue(main.isFinishing());
    }

    @Test
    public void exitOnTheDenialDialogCloses() {
        Host.cameraWithFlash();
        MainActivity main = start();
        deny(main).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The negative button finishes the activity without asking again.
        assertTrue(main.isFinishing());
    }

    @Test
    public void switchTogglesTorchPlaysClickAndRepaintsFromTheCamera() {
        MainActivity main = startWithTorch();
        click(main.mainSwitchButtonImg);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashMode(main.cameraManager.camera));
        assertOffColours(main);
        // Reads the field named soundpool by reflection, so its shadow can report which sound
        // resources were played.
        SoundPool soundPool = ReflectionHelpers.getField(main, "soundpool");
        assertTrue(shadowOf(soundPool).wasResourcePlayed(R.raw.switch_in));

        click(main.mainSwitchButtonImg);
        // A second click turns the torch back on and repaints in the on look.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode(main.cameraManager.camera));
        assertEquals(R.drawable.switch_on, resOf(main.mainSwitchButtonImg.getDrawable()));
        assertEquals(Color.parseColor("#0e8101"), colorOf(main.mainLayout));
        assertEquals(Color.parseColor("#ebebeb"), colorOf(main.whitePartLayout));
    }

    @Test
    public void soundTurnedOffInSettingsSilencesTheSwitchOnReturn() {
        MainActivity main = startWithTorch();
        // The pause and resume stand for coming back from settings; the test expects the new sound
        // setting to take effect then.
        Host.prefs().edit().putBoolean("is_open_sound", false).commit();
        controller.pause().resume();
        click(main.mainSwitchButtonImg);
        SoundPool soundPool = ReflectionHelpers.getField(main, "soundpool");
        assertFalse(shadowOf(soundPool).wasResourcePlayed(R.raw.switch_in));
    }

    @Test
    public void withoutFlashTheSwitchOnlyToasts() {
        // CAMERA is granted but no camera features are declared, so the no-flash toast appears at
        // start.
        Host.grantCamera();
        MainActivity main = start();
        assertEquals(main.getString(R.string.no_flashlight_tip), ShadowToast.getTextOfLatestToast());
        // Clears the start-up toast, so the next assertion proves the click raised its own toast.
        ShadowToast.reset();
        click(main.mainSwitchButtonImg);
        assertEquals(main.getString(R.string.no_flashlight_tip), ShadowToast.getTextOfLatestToast());
        assertNull(main.cameraManager.camera);
        // No camera is opened, and the switch image keeps switch_on.
        assertEquals(R.drawable.switch_on, resOf(main.mainSwitchButtonImg.getDrawable()));
    }

    @Test
    public void aCameraReportingNoFlashModeShowsTheSwitchOff() {
        Host.cameraWithFlash();
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        // Removes the flash-mode key entirely, so the camera reports no flash mode. The click must
        // still leave the screen in its off look.
        parameters.remove("flash-mode");
        camera.setParameters(parameters);
        camera.release();
        Host.grantCamera();
        MainActivity main = start();
        click(main.mainSwitchButtonImg);
        assertOffColours(main);
    }

    @Test
    public void sosTileSlidesPanelInHighlightsSosAndBlinks() throws Exception {
        MainActivity main = startWithTorch();
        click(main.mainGridSosItemLayout);
        assertEquals(View.VISIBLE, main.mainSosLayout.getVisibility());
        // sharp17 marks the SOS cell as active, and sharp15 is the plain look of a speed cell, as
        // the speed test checks for all nine cells.
        assertEquals(R.drawable.sharp17, resOf(main.activitySosNumSosImg.getBackground()));
        assertEquals(R.drawable.sharp15, resOf(main.activitySosNum5Img.getBackground()));
        // 600 ms of looper time lets the panel finish sliding in, after which the main layout is
        // gone.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, main.mainLayout.getVisibility());
        assertTrue(main.cameraManager.isSos);
        assertTrue(main.cameraManager.mThread.isAlive());
        // Waits up to 2 s of real time for two torch changes made by the running blink thread.
        assertEquals(2, flips(main, 2, 2000).size());
    }

    private static List<Integer> flips(MainActivity main, int count, long ms) throws InterruptedException {
        // Reads cameraManager.time after each flip, so the list holds the interval in force at
        // each change.
        return Host.flips(main.cameraManager.camera, () -> main.cameraManager.time, count, ms);
    }

    @Test
    public void sosBlinksSixShortSixLongSixShort() throws Exception {
        MainActivity main = startWithTorch();
        main.mainGridSosItemLayout.performClick();
        List<Integer> sos = new ArrayList<>();
        // The expected pattern is 6 flips 250 ms apart, 6 flips 800 ms apart, then 6 flips 250 ms
        // apart. Each on and off pair is one flash, so that makes three short, three long and
        // three short flashes.
        sos.addAll(Collections.nCopies(6, 250));
        sos.addAll(Collections.nCopies(6, 800));
        sos.addAll(Collections.nCopies(6, 250));
        // Collects 20 flips, more than the 18 in the pattern, so the pattern can be found wherever
        // in the cycle watching began. It waits up to 10 s of real time.
        List<Integer> seen = flips(main, 20, 10000);
        assertTrue(seen.toString(), Collections.indexOfSubList(seen, sos) >= 0);
    }

    @Test
    public void speedCellsBlinkFrom2250To250AndHighlightThePressedCell() {
        MainActivity main = startWithTorch();
        click(main.mainGridSosItemLayout);
        View[] cells = {main.activitySosNum1Img, main.activitySosNum2Img, main.activitySosNum3Img,
                main.activitySosNum4Img, main.activitySosNum5Img, main.activitySosNum6Img,
                main.activitySosNum7Img, main.activitySosNum8Img, main.activitySosNum9Img};
        for (int i = 0; i < cells.length; i++) {
            click(cells[i]);
            // Worked example: cell 1 gives 2500 − 250 = 2250 ms, and cell 9 gives 2500 − 2250 =
            // 250 ms. Choosing a speed also leaves SOS mode.
            assertEquals(2500 - 250 * (i + 1), main.cameraManager.time);
            assertFalse(main.cameraManager.isSos);
            // Only the pressed cell shows sharp10, and every other speed cell shows sharp15.
            for (View cell : cells) {
                assertEquals(cell == cells[i] ? R.drawable.sharp10 : R.drawable.sharp15,
                        resOf(cell.getBackground()));
            }
            assertEquals(R.drawable.sharp16, resOf(main.activitySosNumSosImg.getBackground()));
        }
        // Pressing SOS again returns to SOS mode and clears the last speed cell's highlight.
        click(main.activitySosNumSosImg);
        assertTrue(main.cameraManager.isSos);
        assertEquals(R.drawable.sharp17, resOf(main.activitySosNumSosImg.getBackground()));
        assertEquals(R.drawable.sharp15, resOf(main.activitySosNum9Img.getBackground()));
    }

    private static void assertSosClosed(MainActivity main) throws InterruptedException {
        // 600 ms lets the panel slide out before the visibilities are checked.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, main.mainLayout.getVisibility());
        assertEquals(View.GONE, main.mainSosLayout.getVisibility());
        // Waits up to 3 s of real time for the blink thread to end, since it may be asleep between
        // flips.
        main.cameraManager.mThread.join(3000);
        assertFalse(main.cameraManager.mThread.isAlive());
        // Applies anything the ending thread posted before the torch and the colours are checked.
        ShadowLooper.idleMainLooper();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashMode(main.cameraManager.camera));
        assertOffColours(main);
    }

    @Test
    public void sosPanelClosesByItsBackImageAndByBackKey() throws Exception {
        MainActivity main = startWithTorch();
        click(main.mainGridSosItemLayout);
        // Waits for one real flip, so the blink thread is surely running before the panel closes.
        flips(main, 1, 2000);
        click(main.activitySosBackImg);
        assertSosClosed(main);

        click(main.mainGridSosItemLayout);
        flips(main, 1, 2000);
        main.onBackPressed();
        assertSosClosed(main);
        // Back on the SOS panel closes only the panel. On the main layout it finishes the
        // activity, as a later test shows.
        assertFalse(main.isFinishing());

        // Reopened while the closed panel's thread still sleeps: that thread ends, the new one blinks.
        click(main.mainGridSosItemLayout);
        // Closing and reopening happen at once, while this first thread is likely still asleep. It
        // must still end within 1.5 s.
        Thread closed = main.cameraManager.mThread;
        click(main.activitySosBackImg);
        click(main.mainGridSosItemLayout);
        closed.join(1500);
        assertFalse(closed.isAlive());
    }

    @Test
    public void backOnMainLayoutLeavesTheApp() {
        MainActivity main = startWithTorch();
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void tilesAndSettingsIconOpenTheirPages() {
        MainActivity main = startWithTorch();
        View[] openers = {main.mainGridAlarmItemLayout, main.mainGridCompassItemLayout,
                main.mainGridScreenItemLayout, main.mainSettingImg};
        Class<?>[] pages = {AlarmActivity.class, CompassActivity.class, ScreenActivity.class,
                SettingActivity.class};
        for (int i = 0; i < openers.length; i++) {
            // Each opener starts exactly the page at the same index in pages.
            click(openers[i]);
            assertEquals(pages[i].getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals(R.drawable.return_button, resOf(main.mainGridAlarmItemImg.getDrawable()));
        // After 1000 ms each tile's image is back to its normal icon; until then the alarm tile
        // shows return_button.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(R.drawable.home_button_icon01, resOf(main.mainGridAlarmItemImg.getDrawable()));
        assertEquals(R.drawable.home_button_icon02, resOf(main.mainGridCompassItemImg.getDrawable()));
        assertEquals(R.drawable.home_button_icon04, resOf(main.mainGridScreenItemImg.getDrawable()));
    }

    @Test
    public void bannerShowsOnceLoadedAndInterstitialIsShownThenReloaded() {
        MainActivity main = startWithTorch();
        assertEquals(View.VISIBLE, main.findViewById(R.id.googlead).getVisibility());
        // The interstitial is loaded by the time start() returns. The settings click shows it,
        // which clears isLoaded, and the next looper drain finds it loaded again.
        assertTrue(main.mInterstitial.isLoaded());
        main.mainSettingImg.performClick();
        assertFalse(main.mInterstitial.isLoaded());
        ShadowLooper.idleMainLooper();
        assertTrue(main.mInterstitial.isLoaded());
    }
}
