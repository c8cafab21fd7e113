/*
 * Shows three on/off settings: flash on incoming call, flash on SMS, and sound. Each is a boolean
 * field that mirrors both a CheckBox and a key in the inherited sharedPreferences. onCreate loads
 * the fields, then copies them into the checkboxes. Sound flips directly in onClick, while call
 * and SMS go through checkAndRequestPermission. If every needed permission is already held, the
 * flip happens at once; otherwise the system request is made and the flip waits for
 * onRequestPermissionsResult. There, a denial opens a non-cancelable dialog that either asks again
 * or sends the user to the app's settings page.
 */
package cn.fenvaro.tool.flashlight4;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import cn.fenvaro.tool.flashlight4.app.BaseActivity;
import cn.fenvaro.tool.flashlight4.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivity {
    @Bind(R.id.activity_setting_back_img)
    ImageView activitySettingBackImg;
    @Bind(R.id.setting_call_checkbox)
    CheckBox settingCallCheckbox;
    @Bind(R.id.setting_call_layout)
    LinearLayout settingCallLayout;
    @Bind(R.id.setting_sms_checkbox)
    CheckBox settingSmsCheckbox;
    @Bind(R.id.setting_sms_layout)
    LinearLayout settingSmsLayout;
    @Bind(R.id.setting_sound_checkbox)
    CheckBox settingSoundCheckbox;
    @Bind(R.id.setting_sound_layout)
    LinearLayout settingSoundLayout;

    /**
     * Current values of the three settings; each change writes the field, the matching checkbox
     * and the preference key together so the three stay equal.
     */
    private boolean isOnCall;
    private boolean isOnSms;
    private boolean isOpenSound;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainLayoutView(R.layout.activity_setting);
        setupWindowAnimations();

        // initDatas must run before initViews, because initViews only copies these fields into the
        // checkboxes bound by the layout set above.
        initDatas();
        initViews();

    }

    private void initDatas(){
        // Below API 23 (Android 6.0), permissions are granted at install and call and SMS flashing
        // default to on. From API 23 on they default to off and can only be switched on through
        // the runtime permission flow started in onClick. Sound defaults to on for all versions.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M){
            isOnCall=sharedPreferences.getBoolean(Constants.FLASH_ON_CALL_KEY,true);
            isOnSms=sharedPreferences.getBoolean(Constants.FLASH_ON_SMS_KEY,true);
        }else{
            isOnCall=sharedPreferences.getBoolean(Constants.FLASH_ON_CALL_KEY,false);
            isOnSms=sharedPreferences.getBoolean(Constants.FLASH_ON_SMS_KEY,false);
        }
        isOpenSound=sharedPreferences.getBoolean(Constants.OPEN_SOUND_KEY,true);
    }

    /**
     * Sets each checkbox from its field; with no stored preference the boxes show the defaults
     * chosen in initDatas.
     */
    private void initViews(){
        if(isOnCall){
            settingCallCheckbox.setChecked(true);
        }else{
            settingCallCheckbox.setChecked(false);
        }

        if(isOnSms){
            settingSmsCheckbox.setChecked(true);
        }else{
            settingSmsCheckbox.setChecked(false);
        }

        if(isOpenSound){
            settingSoundCheckbox.setChecked(true);
        }else{
            settingSoundCheckbox.setChecked(false);
        }
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void setupWindowAnimations() {
        // Transition and the shared-element window setters exist only from API 21 (Lollipop), so
        // older devices open the screen without them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Transition sharedTransition = TransitionInflater.from(this).inflateTransition(R.transition.slide_and_changebounds_sequential);

            // 500 ms overrides whatever duration the inflated transition resource declares.
            sharedTransition.setDuration(500);

            // The same transition is used for entering and returning shared elements.
            getWindow().setSharedElementEnterTransition(sharedTransition);
            getWindow().setSharedElementReturnTransition(sharedTransition);
        }
    }

    /**
     * Ends the activity after running the shared-element return transition; below API 21, where
     * finishAfterTransition does not exist, run does nothing.
     */
    Runnable finishAfterTransitionRunnable = new Runnable() {
        public void run() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAfterTransition();
            }
        }
    };

    @Override
    @OnClick({R.id.activity_setting_back_img,
            R.id.setting_call_checkbox,
            R.id.setting_call_layout,
            R.id.setting_sms_checkbox,
            R.id.setting_sms_layout,
            R.id.setting_sound_checkbox,
            R.id.setting_sound_layout})
    public void onClick(View v) {
        // Each setting has a layout row and a checkbox inside it, and both ids lead to the same
        // action.
        switch (v.getId()) {
            case R.id.activity_setting_back_img:
                finish();
                break;
            case R.id.setting_call_layout:
                // The call setting is not flipped here. checkAndRequestPermission flips it at once
                // only when the phone permissions are already held; otherwise it is flipped later
                // from onRequestPermissionsResult once they are granted.
                checkAndRequestPermission(this, Constants.phonePermissions, Constants.REQUEST_PERMISSION_PHONE_CODE);
                break;
            case R.id.setting_call_checkbox:
                checkAndRequestPermission(this, Constants.phonePermissions, Constants.REQUEST_PERMISSION_PHONE_CODE);
                break;
            case R.id.setting_sms_layout:
                checkAndRequestPermission(this, Constants.smsPermissions, Constants.REQUEST_PERMISSION_SMS_CODE);
                break;
            case R.id.setting_sms_checkbox:
                checkAndRequestPermission(this, Constants.smsPermissions, Constants.REQUEST_PERMISSION_SMS_CODE);
                break;
            case R.id.setting_sound_layout:
                // Sound needs no permission, so it flips at once and commit writes the preference
                // synchronously before the click returns.
                if(isOpenSound){
                    isOpenSound=false;
                }else{
                    isOpenSound=true;
                }
                settingSoundCheckbox.setChecked(isOpenSound);
                sharedPreferences.edit().putBoolean(Constants.OPEN_SOUND_KEY, isOpenSound).commit();
                break;
            case R.id.setting_sound_checkbox:
                // The click has already toggled the CheckBox on its own, and setChecked overwrites
                // that with the new field value so the box and the preference agree.
                if(isOpenSound){
                    isOpenSound=false;
                }else{
                    isOpenSound=true;
                }
                settingSoundCheckbox.setChecked(isOpenSound);
                sharedPreferences.edit().putBoolean(Constants.OPEN_SOUND_KEY,isOpenSound).commit();
                break;
            default:
                break;
        }
    }

    /**
     * 检查并且请求权限
     */
    private void checkAndRequestPermission(Activity activity, String[] permissions, int requestCode) {
        // Collects only the permissions not yet granted, so the system dialog asks for nothing
        // already held. For example, with two permissions of which one is granted, a one-element
        // array is requested.
        List<String> requestPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(activity, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions.add(permission);
            }
        }
        if (!requestPermissions.isEmpty()) {
            String[] requestPermissionArray = new String[requestPermissions.size()];
            for (int i = 0; i < requestPermissions.size(); i++) {
                requestPermissionArray[i] = requestPermissions.get(i);
            }
            // The result arrives later in onRequestPermissionsResult under the same requestCode,
            // which decides between phone and SMS handling there.
            ActivityCompat.requestPermissions(activity, requestPermissionArray, requestCode);
        } else {
            // All permissions are held, so the pending toggle is applied now; any requestCode
            // other than the phone code is handled as SMS.
            if (requestCode == Constants.REQUEST_PERMISSION_PHONE_CODE) {
                if(isOnCall){
                    isOnCall=false;
                }else{
                    isOnCall=true;
                }
                settingCallCheckbox.setChecked(isOnCall);
                sharedPreferences.edit().putBoolean(Constants.FLASH_ON_CALL_KEY, isOnCall).commit();
            } else {
                if(isOnSms){
                    isOnSms=false;
                }else{
                    isOnSms=true;
                }
                settingSmsCheckbox.setChecked(isOnSms);
                sharedPreferences.edit().putBoolean(Constants.FLASH_ON_SMS_KEY, isOnSms).commit();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request codes other than the two used by checkAndRequestPermission are ignored.
        if (Constants.REQUEST_PERMISSION_PHONE_CODE == requestCode) {
            // 电话权限请求结果
            resoleRequestPhonePermissionsResult(this, permissions, grantResults);
        } else if (Constants.REQUEST_PERMISSION_SMS_CODE == requestCode) {
            // 短信权限请求结果
            resoleRequestSmsPermissionsResult(this, permissions, grantResults);
        }
    }

    /**
     * 处理电话权限请求结果
     */
    private void resoleRequestPhonePermissionsResult(final Activity activity, final String[] permissions, int[] grantResults) {
        // Walks grantResults in step with permissions, so pos indexes the permission whose result
        // is being handled; an empty grantResults does nothing and leaves the setting unchanged.
        for (int i = 0; i < grantResults.length; i++) {
            final int pos = i;
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                // A granted entry applies the toggle the user asked for in onClick, then syncs the
                // checkbox and the preference.
                if(isOnCall){
                    isOnCall=false;
                }else{
                    isOnCall=true;
                }
                settingCallCheckbox.setChecked(isOnCall);
                sharedPreferences.edit().putBoolean(Constants.FLASH_ON_CALL_KEY, isOnCall).commit();
            } else {
                // A denied entry shows a dialog; setCancelable(false) below means the user can
                // only leave it through one of its two buttons.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.tip));
                builder.setIcon(R.drawable.logo);
                builder.setMessage(getString(R.string.phone_pemission_tip));

                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 用户勾选了不再询问
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity,
                                permissions[pos])) {
                            // When no rationale should be shown after a denial, the system will
                            // not show its request dialog again. The user is therefore sent to the
                            // app's detail settings screen to grant the permission there.
                            startActivity(getAppDetailSettingsIntent());
                        } else {
                            // Otherwise the whole check runs again: if the permission is still
                            // missing, a new request is made and this handler runs once more.
                            checkAndRequestPermission(activity, Constants.phonePermissions, Constants.REQUEST_PERMISSION_PHONE_CODE);
                        }
                    }
                });

                builder.setNegativeButton(getString(R.string.exit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // isOnCall was not changed on denial, so this writes the previous value
                        // back into the checkbox and the preference, leaving the setting as it
                        // was.
                        settingCallCheckbox.setChecked(isOnCall);
                        sharedPreferences.edit().putBoolean(Constants.FLASH_ON_CALL_KEY, isOnCall).commit();
                    }
                });
                builder.setCancelable(false);
                AlertDialog alertDialog=builder.create();
                alertDialog.show();
            }
        }
    }

    /**
     * 处理短信权限请求结果
     */
    private void resoleRequestSmsPermissionsResult(final Activity activity, final String[] permissions, int[] grantResults) {
        // Same handling as the phone result, applied to isOnSms, the SMS checkbox and its
        // preference key; a retry requests the SMS permissions again.
        for (int i = 0; i < grantResults.length; i++) {
            final int pos = i;
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                if(isOnSms){
                    isOnSms=false;
                }else{
                    isOnSms=true;
                }
                settingSmsCheckbox.setChecked(isOnSms);
                sharedPreferences.edit().putBoolean(Constants.FLASH_ON_SMS_KEY, isOnSms).commit();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.tip));
                builder.setIcon(R.drawable.logo);
                builder.setMessage(getString(R.string.sms_pemission_tip));

                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 用户勾选了不再询问
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity,
                                permissions[pos])) {
                            // Sends the user to the app's detail settings screen, as in the phone
                            // handler.
                            startActivity(getAppDetailSettingsIntent());
                        } else {
                            checkAndRequestPermission(activity, Constants.smsPermissions, Constants.REQUEST_PERMISSION_SMS_CODE);
                        }
                    }
                });

                builder.setNegativeButton(getString(R.string.exit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Writes back the unchanged isOnSms, so a refused SMS permission leaves
                        // the setting where it was.
                        settingSmsCheckbox.setChecked(isOnSms);
                        sharedPreferences.edit().putBoolean(Constants.FLASH_ON_SMS_KEY, isOnSms).commit();
                    }
                });
                builder.setCancelable(false);
                AlertDialog alertDialog=builder.create();
                alertDialog.show();
            }
        }
    }
}
