package cn.fenvaro.tool.flashlight4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.fenvaro.tool.flashlight4.utils.Constants;

/**
 * Starts PhoneStateService with the SMS extra for each incoming SMS; the service decides from
 * "is_on_sms" whether the light flashes.
 */
public class SmsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Constants.SMS_RECEIVED_ACTION.equals(intent.getAction())) {
            Intent serviceIntent = new Intent(context, PhoneStateService.class);
            serviceIntent.putExtra(Constants.SMS_INTENT_KEY, Constants.SMS_INTENT_VALUE);
            context.startService(serviceIntent);
        }
    }
}
