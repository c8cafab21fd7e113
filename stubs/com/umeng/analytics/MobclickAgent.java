// Stand-in for Umeng analytics (not served by any registry here): takes the page's resume and
// pause and sends nothing anywhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
