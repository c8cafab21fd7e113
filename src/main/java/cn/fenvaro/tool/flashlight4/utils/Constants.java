/*
 * Shared constants for the app: animation timings in milliseconds, the screen-colour palette with
 * matching drawables, SharedPreferences keys, SMS broadcast names, and the permission arrays with
 * their request codes.
 */
package cn.fenvaro.tool.flashlight4.utils;

import android.Manifest;

import cn.fenvaro.tool.flashlight4.R;

public class Constants {

    public final static int SHARE_ANIMATION_DELAY_TIME = 50;
    public final static int TRANSLATION_ANIMATION_DURATION = 500;

    /**
     * colors and colorsResIds both hold 15 entries, so any index from 0 to 14 is valid in either
     * array.
     */
    public final static String[] colors = {
            "#ff5177","#ff4081",
            "#e040fb","#7c4dff",
            "#536dfe", "#6889ff",
            "#00b0ff", "#00e5ff",
            "#1de9b6", "#12c700",
            "#64dd17", "#aeea00",
            "#ffea00", "#ff7e00",
            "#ffffff"};

    public final static int[] colorsResIds = {
            R.drawable.sharp,R.drawable.sharp1,
            R.drawable.sharp2,R.drawable.sharp3,
            R.drawable.sharp4,R.drawable.sharp5,
            R.drawable.sharp6,R.drawable.sharp7,
            R.drawable.sharp8,R.drawable.sharp9,
            R.drawable.sharp10,R.drawable.sharp11,
            R.drawable.sharp12,R.drawable.sharp13,
            R.drawable.sharp14};

    public final static String SCREEN_COLOR_INDEX_KEY = "screen_color_index_key";

    /**
     * The broadcast action the platform sends when an SMS arrives.
     */
    public final static String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";

    public final static String SMS_INTENT_KEY = "sms_extra";

    public final static String SMS_INTENT_VALUE = "sms";

    /**
     * FlashLightBaseActivity reads this key with a default of true, so the call listener runs
     * until the user turns it off.
     */
    public final static String FLASH_ON_CALL_KEY = "is_on_call";

    public final static String FLASH_ON_SMS_KEY = "is_on_sms";

    public final static String OPEN_SOUND_KEY = "is_open_sound";

    public final static int RECOVER_IMAGE_DELAY_TIME = 1000;

    //申请权限请求码
    public final static int REQUEST_PERMISSION_NEED_CODE = 1;
    //申请电话状态权限请求码
    public final static int REQUEST_PERMISSION_PHONE_CODE = 2;
    //申请SMS权限请求码
    public final static int REQUEST_PERMISSION_SMS_CODE = 3;

    /**
     * Each permission array holds exactly one permission.
     */
    public final static String[] needPermissions = new String[]{
            Manifest.permission.CAMERA
    };

    public static final String[] phonePermissions = new String[]{
            Manifest.permission.READ_PHONE_STATE
    };

    public static final String[] smsPermissions = new String[]{
            Manifest.permission.RECEIVE_SMS
    };

    public static final String SCREEN_ACTIVITY_FIRST_LANUCH_KEY = "is_first_lanuch_activity_screen";
}
