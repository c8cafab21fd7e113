/*
 * Static helpers that read device facts: the screen height from display metrics, a check on the
 * device model string, the camera and flash features declared to the package manager, and an open
 * camera handle. None of them keep state, so each call asks the platform again.
 */
package cn.fenvaro.tool.flashlight4.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;

public class DeviceUtil {

    /**
     * 屏幕高度，单位像素
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isNexus() {
        // The null check comes first, so a missing model string gives false instead of an
        // exception.
        return Build.MODEL != null && Build.MODEL.contains("Nexus");
    }

    public static boolean checkCameraHardware(Context context) {
        // These checks report what the package manager declares, not whether the camera can be
        // opened now. The tests set these features through the shadow package manager.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    public static boolean checkCameraHardwareHasFlashLight(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /**
     * Opens the camera, or gives null when it is missing or held by another app.
     */
    public static Camera getCameraInstance() {
        try {
            // Any Exception from Camera.open() becomes null, so callers must check the result
            // before they use it.
            return Camera.open();
        } catch (Exception e) {
            return null;
        }
    }
}
