package cn.fenvaro.tool.flashlight4;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.preference.PreferenceManager;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntSupplier;

/**
 * The host's part of a test: the device the app runs on and what a user grants it.
 */
final class Host {

    private Host() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * A device with a camera and its flash, whose torch is off as on a phone (Robolectric's camera
     * starts in "auto").
     */
    static void cameraWithFlash() {
        PackageManager pm = app().getPackageManager();
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        camera.release();
    }

    /** The app's default preferences, where its settings are stored. */
    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app());
    }

    static void grant(String... permissions) {
        shadowOf(app()).grantPermissions(permissions);
    }

    static void grantCamera() {
        grant(Manifest.permission.CAMERA);
    }

    static String flashMode(Camera camera) {
        return camera.getParameters().getFlashMode();
    }

    /**
     * Runs the main looper in real time (the blink thread's clock) until the torch has flipped
     * count times or ms have passed, and gives the interval read after each flip. It returns right
     * after a flip, while the blink thread sleeps and sends nothing.
     */
    static List<Integer> flips(Camera camera, IntSupplier interval, int count, long ms)
            throws InterruptedException {
        List<Integer> intervals = new ArrayList<>();
        String mode = flashMode(camera);
        long end = System.currentTimeMillis() + ms;
        while (intervals.size() < count && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (!flashMode(camera).equals(mode)) {
                mode = flashMode(camera);
                intervals.add(interval.getAsInt());
            } else {
                Thread.sleep(5);
            }
        }
        return intervals;
    }

    /** The resource a drawable shown on screen was made from. */
    static int resOf(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    static int colorOf(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }
}
