/*
 * Shows a full-screen flashing alarm. After creation, a handler loop repaints the layout
 * background red, black or blue according to a step counter, then reposts itself until the
 * activity is destroyed. mRunnable only sends a message, and the handler picks the colour,
 * advances index and schedules the next tick. On Lollipop and later, the return image and the back
 * key swap the image and finish after a delay so the shared-element return transition can play;
 * older versions finish at once.
 */
package cn.fenvaro.tool.flashlight4;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import cn.fenvaro.tool.flashlight4.app.BaseActivity;
import cn.fenvaro.tool.flashlight4.utils.Constants;
import cn.fenvaro.tool.flashlight4.utils.DeviceUtil;
import cn.fenvaro.tool.flashlight4.utils.Util;

public class AlarmActivity extends BaseActivity {

    @Bind(R.id.activity_alarm_return_img)
    ImageView activityAlarmReturnImg;
    @Bind(R.id.activity_alarm_layout)
    LinearLayout activityAlarmLayout;

    /**
     * Gates every repost; once onDestroy clears it, a tick already queued still runs but schedules
     * no further one.
     */
    private boolean isRun = true;
    /**
     * Cycles 0 to 7, and each value sits in exactly one of the three arrays below, so every step
     * matches one colour branch.
     */
    private int index = 0;
    private int[] redIndex = {0, 2};
    private int[] blackIndex = {1, 3, 5, 7};
    private int[] blueIndex = {4, 6};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainLayoutView(R.layout.activity_alarm);
        setupWindowAnimations();
        initView();
        // The first colour appears 100 ms after creation.
        startAlarmThread();
    }

    private void setupWindowAnimations() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Transition cit = TransitionInflater.from(this).inflateTransition(R.transition.changebounds_with_arcmotion);
            cit.setDuration(500);
            // On devices DeviceUtil.isNexus reports true for, the shared-element transitions are
            // not set.
            if (!DeviceUtil.isNexus()) {
                getWindow().setSharedElementEnterTransition(cit);
                getWindow().setSharedElementReturnTransition(cit);
            }
        }
    }

    private void startAlarmThread() {
        mHandler.postDelayed(mRunnable, 100);
    }

    private void initView() {
        activityAlarmReturnImg.setImageResource(R.drawable.return_button);
        activityAlarmReturnImg.setOnClickListener(this);
    }

    /**
     * Trace of one cycle: index 0 red, 1 black, 2 red, 3 black, 4 blue, 5 black, 6 blue, 7 black,
     * then back to 0. Red and blue stay 100 ms, and black stays 50 ms.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (Util.isNumsContainNum(redIndex, index)) {
                activityAlarmLayout.setBackgroundColor(Color.RED);
                index++;
                if (isRun) mHandler.postDelayed(mRunnable, 100);
            } else if (Util.isNumsContainNum(blackIndex, index)) {
                activityAlarmLayout.setBackgroundColor(Color.BLACK);
                // Black is the only branch that can hold 7, so the wrap to 0 lives here.
                if (index == 7) index = 0;
                else index++;
                if (isRun) mHandler.postDelayed(mRunnable, 50);
            } else if (Util.isNumsContainNum(blueIndex, index)) {
                activityAlarmLayout.setBackgroundColor(Color.BLUE);
                index++;
                if (isRun) mHandler.postDelayed(mRunnable, 100);
            }
        }
    };
    /**
     * Posted with a delay; it only triggers handleMessage, which does the painting and
     * rescheduling.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(0);
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == activityAlarmReturnImg) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                finish();
            else {
                activityAlarmReturnImg.setImageResource(R.drawable.home_button_icon01);
                // The image swap shows first, and the activity finishes after
                // SHARE_ANIMATION_DELAY_TIME.
                new Handler().postDelayed(finishAfterTransitionRunnable, Constants.SHARE_ANIMATION_DELAY_TIME);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activityAlarmReturnImg.setImageResource(R.drawable.home_button_icon01);
            new Handler().postDelayed(finishAfterTransitionRunnable, Constants.SHARE_ANIMATION_DELAY_TIME);
        } else
            super.onBackPressed();
    }

    Runnable finishAfterTransitionRunnable = new Runnable() {
        @Override
        public void run() {
            // finishAfterTransition needs Lollipop, so the version is checked again inside the
            // runnable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                finishAfterTransition();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isRun = false;
    }
}
