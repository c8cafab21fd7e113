/*
 * Robolectric tests for SettingActivity's switches: sound, plus the call and SMS settings that
 * need a runtime permission. Clicks go through click(), which drains the main looper. Permission
 * answers are fed straight into onRequestPermissionsResult, with each request read back from the
 * shadow activity and grants made through Host. The denial dialog is followed on both buttons:
 * cancel unticks the box, and OK either asks again or opens the app's settings page, depending on
 * the package manager's rationale flag.
 */
package cn.fenvaro.tool.flashlight4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * setup() creates, starts and resumes the activity, so its views and checkbox states are ready
     * to read.
     */
    private static SettingActivity start() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * Draining posted main-looper work after the click makes changes made in posted callbacks
     * visible to the asserts.
     */
    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Sound defaults to on; the row and the checkbox each flip it and store the new value under
     * is_open_sound.
     */
    @Test
    public void soundRowAndCheckboxFlipAndStoreTheSetting() {
        SettingActivity setting = start();
        assertTrue(setting.settingSoundCheckbox.isChecked());
        click(setting.settingSoundLayout);
        assertFalse(setting.settingSoundCheckbox.isChecked());
        assertFalse(Host.prefs().getBoolean("is_open_sound", true));
        click(setting.settingSoundCheckbox);
        assertTrue(setting.settingSoundCheckbox.isChecked());
        assertTrue(Host.prefs().getBoolean("is_open_sound", false));
    }

    @Test
    public void callAndSmsAskTheirPermissionAndFlipOnceGranted() {
        SettingActivity setting = start();
        View[] rows = {setting.settingCallLayout, setting.settingSmsCheckbox};
        CheckBox[] boxes = {setting.settingCallCheckbox, setting.settingSmsCheckbox};
        String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECEIVE_SMS};
        // Parallel arrays: index 0 is the call setting with request code 2, index 1 the SMS
        // setting with code 3.
        String[] keys = {"is_on_call", "is_on_sms"};
        for (int i = 0; i < 2; i++) {
            assertFalse(boxes[i].isChecked());
            click(rows[i]);
            ShadowActivity.PermissionsRequest request = shadowOf(setting).getLastRequestedPermission();
            assertEquals(i + 2, request.requestCode);
            assertEquals(permissions[i], request.requestedPermissions[0]);
            // Before a grant, a click only asks for the permission; nothing is stored until the
            // answer arrives.
            assertFalse(Host.prefs().contains(keys[i]));

            // The permission is granted before the result is fed in, so any later check the
            // activity makes finds it held.
            Host.grant(permissions[i]);
            setting.onRequestPermissionsResult(i + 2, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED});
            assertTrue(boxes[i].isChecked());
            assertTrue(Host.prefs().getBoolean(keys[i], false));

            // Granted already: a click flips it at once.
            click(rows[i]);
            assertFalse(boxes[i].isChecked());
            assertFalse(Host.prefs().getBoolean(keys[i], true));
        }
    }

    /**
     * Feeds a denial for one permission and returns the latest dialog, cast to the support-library
     * AlertDialog the activity is expected to show.
     */
    private static AlertDialog deny(SettingActivity setting, int code, String permission) {
        setting.onRequestPermissionsResult(code, new String[]{permission},
                new int[]{PackageManager.PERMISSION_DENIED});
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void denialDialogExitPutsCheckboxBackAndOkAsksAgainOrOpensSettings() {
        SettingActivity setting = start();
        String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECEIVE_SMS};
        CheckBox[] boxes = {setting.settingCallCheckbox, setting.settingSmsCheckbox};
        int[] tips = {R.string.phone_pemission_tip, R.string.sms_pemission_tip};
        for (int i = 0; i < 2; i++) {
            // The click on the box ticks it while its permission is asked.
            click(boxes[i]);
            assertTrue(boxes[i].isChecked());
            AlertDialog dialog = deny(setting, i + 2, permissions[i]);
            assertEquals(setting.getString(tips[i]),
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            // The negative button must untick the box that the click ticked.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertFalse(boxes[i].isChecked());

            // With a rationale allowed, OK must raise a new request with the same code;
            // assertNotSame shows it is not the earlier request.
            shadowOf(setting.getPackageManager()).setShouldShowRequestPermissionRationale(permissions[i], true);
            ShadowActivity.PermissionsRequest first = shadowOf(setting).getLastRequestedPermission();
            deny(setting, i + 2, permissions[i]).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            ShadowActivity.PermissionsRequest request = shadowOf(setting).getLastRequestedPermission();
            assertNotSame(first, request);
            assertEquals(i + 2, request.requestCode);

            // With no rationale allowed, OK must open the app's details page in system settings
            // instead.
            shadowOf(setting.getPackageManager()).setShouldShowRequestPermissionRationale(permissions[i], false);
            deny(setting, i + 2, permissions[i]).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    shadowOf(setting).getNextStartedActivity().getAction());
        }
    }

    @Test
    public void backImageCloses() {
        SettingActivity setting = start();
        // The back image must finish the activity.
        click(setting.activitySettingBackImg);
        assertTrue(setting.isFinishing());
    }
}
