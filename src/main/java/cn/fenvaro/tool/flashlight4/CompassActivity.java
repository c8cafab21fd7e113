/*
 * Shows a compass dial that turns to face north. The orientation sensor listener stores the wanted
 * angle in mTargetDirection, and a 20 ms handler loop eases mDirection toward it and hands it to
 * the CompassView. onResume registers the listener and starts the loop; onPause sets mStopDrawing
 * and unregisters, so sensor reads and redraws only run while the activity is resumed. On Lollipop
 * and later, back and the back image finish after a delay.
 */
package cn.fenvaro.tool.flashlight4;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import butterknife.Bind;

import cn.fenvaro.tool.flashlight4.app.BaseActivity;
import cn.fenvaro.tool.flashlight4.utils.Constants;
import cn.fenvaro.tool.flashlight4.utils.DeviceUtil;
import cn.fenvaro.tool.flashlight4.views.CompassView;

public class CompassActivity extends BaseActivity {

    @Bind(R.id.activity_compasss_img)
    CompassView activityCompasssImg;
    @Bind(R.id.activity_compass_back_img)
    ImageView activityCompassBackImg;

    protected final Handler mHandler = new Handler();
    private final float MAX_ROATE_DEGREE = 1.0f;

    private SensorManager mSensorManager;
    private Sensor mOrientationSensor;
    /**
     * Angle currently drawn on the dial, kept in 0 to 360.
     */
    private float mDirection;
    /**
     * Latest angle from the sensor, also kept in 0 to 360.
     */
    private float mTargetDirection;
    private AccelerateInterpolator mInterpolator;
    /**
     * Starts true, so nothing draws before onResume; while true, the updater exits without
     * reposting.
     */
    private boolean mStopDrawing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainLayoutView(R.layout.activity_compass);
        setupWindowAnimations();
        initSenor();
        initViews();
    }

    private void setupWindowAnimations() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Transition cit = TransitionInflater.from(this).inflateTransition(R.transition.changebounds_with_arcmotion);
            cit.setDuration(500);
            cit.setInterpolator(new AccelerateInterpolator());
            if (!DeviceUtil.isNexus()) {
                getWindow().setSharedElementEnterTransition(cit);
                getWindow().setSharedElementReturnTransition(cit);
            }
        }
    }

    private void initViews() {
        activityCompassBackImg.setOnClickListener(this);
    }

    private void initSenor() {
        mDirection = 0.0f;
        mTargetDirection = 0.0f;
        mInterpolator = new AccelerateInterpolator();
        mStopDrawing = true;

        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Null on devices without this sensor; onResume and onPause skip the listener then, and
        // the target stays 0.
        mOrientationSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    private SensorEventListener mOrientationSensorEventListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            // values[0] is the azimuth in degrees, negated so the dial turns against the heading:
            // an azimuth of 90 becomes -90, which normalizes to 270.
            float direction = event.values[0] * -1.0f;
            mTargetDirection = normalizeDegree(direction);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    protected Runnable mCompassViewUpdater = new Runnable() {
        @Override
        public void run() {
            if (activityCompasssImg != null && !mStopDrawing) {
                if (mDirection != mTargetDirection) {
                    float to = mTargetDirection;
                    // Chooses the short way round. With mDirection 350 and target 10, the
                    // difference is -340, so to becomes 370 and the dial turns forward 20 degrees
                    // instead of back 340.
                    if (to - mDirection > 180) {
                        to -= 360;
                    } else if (to - mDirection < -180) {
                        to += 360;
                    }
                    float distance = to - mDirection;
                    if (Math.abs(distance) > MAX_ROATE_DEGREE) {
                        distance = distance > 0 ? MAX_ROATE_DEGREE : (-1.0f * MAX_ROATE_DEGREE);
                    }
                    // Moves by a fraction of the gap each tick. AccelerateInterpolator's default
                    // curve squares its input, so 0.3 gives 0.09, and a 100-degree gap closes by 9
                    // degrees this tick.
                    mDirection = normalizeDegree(mDirection
                            + ((to - mDirection) * mInterpolator.getInterpolation(Math
                            .abs(distance) > MAX_ROATE_DEGREE ? 0.4f : 0.3f)));
                    activityCompasssImg.updateDirection(mDirection);
                }
                // Reposts even when the dial already matches the target, so the loop keeps polling
                // until mStopDrawing is set.
                mHandler.postDelayed(mCompassViewUpdater, 20);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        if (mOrientationSensor != null) {
            mSensorManager.registerListener(mOrientationSensorEventListener, mOrientationSensor,
                    SensorManager.SENSOR_DELAY_GAME);
        }
        // Cleared before posting, or the first run would exit without rescheduling.
        mStopDrawing = false;
        mHandler.postDelayed(mCompassViewUpdater, 20);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set first, so a queued updater run stops the loop instead of reposting.
        mStopDrawing = true;
        if (mOrientationSensor != null) {
            mSensorManager.unregisterListener(mOrientationSensorEventListener);
        }
    }

    /**
     * Java's % keeps the sign of the dividend, so 720 is added first. For example, -90 gives 630 %
     * 360 = 270. This holds for inputs down to -720.
     */
    private float normalizeDegree(float degree) {
        return (degree + 720) % 360;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == activityCompassBackImg) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                finish();
            else {
                // Swaps the image, then finishes after SHARE_ANIMATION_DELAY_TIME, so the return
                // transition starts from the new image.
                activityCompassBackImg.setImageResource(R.drawable.home_button_icon02);
                new Handler().postDelayed(finishAfterTransitionRunnable, Constants.SHARE_ANIMATION_DELAY_TIME);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activityCompassBackImg.setImageResource(R.drawable.home_button_icon02);
            new Handler().postDelayed(finishAfterTransitionRunnable, Constants.SHARE_ANIMATION_DELAY_TIME);
        } else
            super.onBackPressed();
    }

    Runnable finishAfterTransitionRunnable = new Runnable() {
        @Override
        public void run() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                finishAfterTransition();
        }
    };
}
