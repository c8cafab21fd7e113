package cn.fenvaro.tool.flashlight4;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start, with Robolectric as its host (not part of the test suite): Android launches
 * MainActivity on a device with a camera and flash whose torch is off, the user grants CAMERA when
 * asked, and what the screen then shows is printed. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        Host.cameraWithFlash();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        if (request != null) {
            System.out.println("The app asks for " + String.join(", ", request.requestedPermissions)
                    + "; the user grants it.");
            Host.grant(request.requestedPermissions);
            main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED});
            ShadowLooper.idleMainLooper();
        }
        System.out.println("Visible layout: " + (main.mainLayout.getVisibility() == View.VISIBLE
                ? "main_layout" : "main_sos_layout"));
        System.out.println("Switch image: " + main.getResources()
                .getResourceEntryName(Host.resOf(main.mainSwitchButtonImg.getDrawable())));
        System.out.println("Torch: " + (main.cameraManager.camera == null
                ? "no camera" : Host.flashMode(main.cameraManager.camera)));
        System.out.println("Banner container: " + (main.findViewById(R.id.googlead).getVisibility()
                == View.VISIBLE ? "shown" : "hidden"));
    }
}
