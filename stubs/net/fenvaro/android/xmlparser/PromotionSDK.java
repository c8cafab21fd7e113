// Stand-in for the maker's promotion library (not served by any registry here). There is no
// promotion server: no URL is contacted, the load task hands the listener an empty gift list
// through the main thread, and exitWithRate() leaves the app by finishing the activity given to
// InitMyActionBar, with no rating prompt.
package net.fenvaro.android.xmlparser;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class PromotionSDK {

    private static Activity activity;
    private static LoadAppInfoListener listener;

    public static void InitMyActionBar(Activity hostActivity, LoadAppInfoListener loadListener, String url) {
        activity = hostActivity;
        listener = loadListener;
    }

    public static void starAppInfoLoadTask() {
        final LoadAppInfoListener loadListener = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadListener.onAppInfoLoaded(new ArrayList<GiftEntity>());
            }
        });
    }

    public static void set_Is_Show_Gift_Icon_When_No_New(boolean show) {
    }

    public static void onResume() {
    }

    public static void InitAppInfoList(ArrayList<GiftEntity> list) {
    }

    public static void UpdateNewcount() {
    }

    public static void exitWithRate() {
        if (activity != null) {
            activity.finish();
        }
    }

    public static void onDes() {
        activity = null;
        listener = null;
    }
}
