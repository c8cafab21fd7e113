/*
 * Runs in the background to flash the camera light for incoming calls and, when started with the
 * SMS extra, for messages. Each onStartCommand publishes the instance in phoneStateService, swaps
 * in a fresh call-state listener and may open the SMS light. The listener borrows MainActivity's
 * CameraManager when that activity exists or makes its own, and drops it once the phone goes idle.
 * Both features stay on unless their preference is set to false. onDestroy unregisters, releases
 * only a manager it made itself, and starts the service again.
 */
package cn.fenvaro.tool.flashlight4;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.fenvaro.tool.flashlight4.utils.CameraManager;
import cn.fenvaro.tool.flashlight4.utils.Constants;

public class PhoneStateService extends Service {

    private static final String TAG = "PhoneStateService";
    /**
     * Set on each start and nulled in onDestroy.
     */
    public static PhoneStateService phoneStateService = null;
    private PhoneStateListener mPhoneStateListener;
    private TelephonyManager manager;
    /**
     * Null while no call or SMS light is active; it may be the same object MainActivity holds.
     */
    private CameraManager cameraManager = null;
    private SharedPreferences sharedPreferences;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service only runs when started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand");
        phoneStateService = this;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Each start registers a new listener, so the one from the previous start goes first.
        if (manager != null) manager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        mPhoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                // Idle follows ringing or a call. The isRun and isSos flags are cleared before the
                // light closes, and the field is nulled so the next ring picks a manager afresh.
                if (state == TelephonyManager.CALL_STATE_IDLE) {
                    Log.d(TAG, "CALL_STATE_IDLE");
                    if (cameraManager != null) {
                        cameraManager.isRun = false;
                        cameraManager.isSos = false;
                        cameraManager.closeFlashlight();
                        cameraManager = null;
                    }
                } else if (state == TelephonyManager.CALL_STATE_RINGING) {
                    Log.d(TAG, "CALL_STATE_RINGING");
                    if (cameraManager == null) {
                        if (MainActivity.mainActivity != null)
                            cameraManager = MainActivity.mainActivity.cameraManager;
                        else
                            cameraManager = new CameraManager();
                    }
                    // Defaults to true when the key was never saved.
                    if (sharedPreferences.getBoolean(Constants.FLASH_ON_CALL_KEY, true))
                        cameraManager.changeFlashlight(250);
                }
            }
        };
        manager = (TelephonyManager) this.getSystemService(Service.TELEPHONY_SERVICE);
        manager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        // The intent is null when the system restarts this sticky service, so the SMS light only
        // runs for an explicit start whose extra equals SMS_INTENT_VALUE.
        if (intent!=null&&intent.getStringExtra(Constants.SMS_INTENT_KEY)!=null&&intent.getStringExtra(Constants.SMS_INTENT_KEY).equals(Constants.SMS_INTENT_VALUE)){
            if (cameraManager == null) {
                if (MainActivity.mainActivity != null)
                    cameraManager = MainActivity.mainActivity.cameraManager;
                else
                    cameraManager = new CameraManager();
            }
            if (sharedPreferences.getBoolean(Constants.FLASH_ON_SMS_KEY, true))
                cameraManager.openSmsLight();
        }
        Log.d(TAG, "mPhoneStateListener");
        // START_STICKY asks the system to recreate the service after it is killed, calling this
        // again with a null intent.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (manager != null) {
            manager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
            manager = null;
        }
        if (cameraManager != null) {
            // MainActivity's manager stays with the activity, which releases it itself.
            if (MainActivity.mainActivity == null || cameraManager != MainActivity.mainActivity.cameraManager)
                cameraManager.release();
            cameraManager = null;
        }
        phoneStateService = null;
        Log.d(TAG, "onDestroyservice");
        // Starts a new instance at once, so stopping the service does not leave call flashing off.
        startService(new Intent(this, PhoneStateService.class));
        super.onDestroy();
    }
}
