/*
 * Logs a debug line for each broadcast it receives and does nothing else with the intent.
 */
package cn.fenvaro.tool.flashlight4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class PhoneStatReceiver extends BroadcastReceiver {
    private static final String TAG = "PhoneStatReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "PhoneStatReceiver");
    }
}
