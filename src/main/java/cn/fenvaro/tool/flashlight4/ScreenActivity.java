/*
 * Shows a full-screen solid colour, taken from Constants.colors, and lets touch gestures change
 * it. A long press fades in a grid of colour swatches, and tapping one applies that colour, with a
 * circular reveal on Lollipop and later. Horizontal drags step through the colours and vertical
 * drags change the window brightness. currentColorIndex is the shared state behind the background,
 * the grid's selection mark and the saved preference, which initViews restores and onDestroy
 * writes back. The return button closes an open grid before it finishes the activity, while back
 * finishes at once.
 */
package cn.fenvaro.tool.flashlight4;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;

import cn.fenvaro.tool.flashlight4.app.BaseActivity;
import cn.fenvaro.tool.flashlight4.utils.Constants;
import cn.fenvaro.tool.flashlight4.utils.DeviceUtil;

/**
 * 屏幕检测工具
 */
public class ScreenActivity extends BaseActivity {


    @Bind(R.id.activity_screen_gridview)
    GridView activityScreenGridview;
    @Bind(R.id.activity_screen_return_img)
    ImageView activityScreenReturnImg;
    @Bind(R.id.activity_screen_main_layout)
    LinearLayout activityScreenMainLayout;
    @Bind(R.id.activity_screen_tip_layout)
    LinearLayout activityScreenTipLayout;
    /**
     * True while the swatch grid is on screen, so the return button closes the grid instead of
     * leaving the activity.
     */
    private boolean isGridShow = false;
    private GestureDetector mGestureDetector = null;
    private int currentColorIndex = 0;
    private GridAdapter gridAdapter;
    private Toast mToast;
    /**
     * Brightness when the current vertical drag began, or -1 if it has not been captured yet. Each
     * drag's offset is added to this base rather than to the last value, and endGesture puts it
     * back to -1.
     */
    private float mBrightness = -1f; // 亮度
    private boolean isDoing = false;
    /**
     * Cleared after each colour step and set back by a runnable changColorSpaceTime ms later.
     * onScroll fires many times in one drag, so this limits the drag to one step per 500 ms.
     */
    private boolean isCanChangeColorIndex = true;//是否可以切换颜色索引
    private long changColorSpaceTime = 500;//切换颜色索引间距时间间隔

    /**
     * Posted only on first launch. It hides the tip and stores false under the first-launch key,
     * so the tip is not shown again.
     */
    Runnable hideTipLayoutRunnable = new Runnable() {
        @Override
        public void run() {
            activityScreenTipLayout.setVisibility(View.GONE);
            sharedPreferences.edit().putBoolean(Constants.SCREEN_ACTIVITY_FIRST_LANUCH_KEY, false).commit();

        }
    };
    private boolean canReveal = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainLayoutView(R.layout.activity_screen);

        setupWindowAnimations();

        initViews();

        // The key defaults to true, so with no stored value the tip stays up for 8000 ms.
        // Otherwise it is hidden at once.
        if (sharedPreferences.getBoolean(Constants.SCREEN_ACTIVITY_FIRST_LANUCH_KEY, true)) {
            new Handler().postDelayed(hideTipLayoutRunnable, 8000);

        } else {
            activityScreenTipLayout.setVisibility(View.GONE);
        }
    }

    private void setupWindowAnimations() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) // check version for compatibility
        {
            Transition cit = TransitionInflater.from(this).inflateTransition(R.transition.changebounds_with_arcmotion);
            cit.setDuration(500);
            if (!DeviceUtil.isNexus())
            {
                getWindow().setSharedElementEnterTransition(cit);
                getWindow().setSharedElementReturnTransition(cit);
            }
        }
    }

    private void initViews() {
        // The stored index goes straight into Constants.colors, so it must lie within that array.
        // Color.parseColor throws on a string it cannot parse.
        currentColorIndex = sharedPreferences.getInt(Constants.SCREEN_COLOR_INDEX_KEY, 0);
        activityScreenMainLayout.setBackgroundColor(Color.parseColor(Constants.colors[currentColorIndex]));
        mGestureDetector = new GestureDetector(this, new MyGestureListener());
        gridAdapter = new GridAdapter();
        // The adapter's default mark is the last colour, so it is moved to the restored index
        // before the grid draws.
        gridAdapter.setCurrentPos(currentColorIndex);
        activityScreenGridview.setAdapter(gridAdapter);
        activityScreenGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                currentColorIndex = position;
                gridAdapter.setCurrentPos(position);
                // The background changes before the reveal starts, so the circle grows to show the
                // new colour.
                activityScreenMainLayout.setBackgroundColor(Color.parseColor(Constants.colors[currentColorIndex]));
                activityScreenGridview.setVisibility(View.GONE);
                isGridShow = false;

                animateRevealShow(activityScreenMainLayout, view);

            }
        });
        // The activity is the click listener, so taps on the return image go to onClick.
        activityScreenReturnImg.setOnClickListener(this);
    }

    /**
     * Reveals the new colour in a circle growing from the tapped swatch. canReveal keeps a second
     * reveal from starting while one still runs.
     */
    private void animateRevealShow(View target, View from) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || !canReveal) {
            return;
        }
        int[] fromPos = new int[2];
        from.getLocationInWindow(fromPos);
        // The diagonal is the farthest any point of the view can be from the centre, so the circle
        // ends up covering the whole view wherever the swatch sits.
        float radius = (float) Math.hypot(target.getWidth(), target.getHeight());
        // The circle starts at the centre of the tapped swatch, found by adding half its size to
        // its top-left position in the window.
        Animator animator = ViewAnimationUtils.createCircularReveal(target,
                fromPos[0] + from.getWidth() / 2, fromPos[1] + from.getHeight() / 2, 0, radius);
        animator.setDuration(500);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                canReveal = true;
            }
        });
        // Cleared before start and set back only in onAnimationEnd.
        canReveal = false;
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events the detector consumes are not handled further here.
        if (mGestureDetector.onTouchEvent(event)) {
            return true;
        }
        // 处理手势结束
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // A finger lift ends the drag, so the next vertical drag reads the window brightness
            // again.
            case MotionEvent.ACTION_UP:
                endGesture();

                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 手势结束
     */
    private void endGesture() {
        mBrightness = -1f;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == activityScreenReturnImg) {//点击返回


            // First press with the grid open: fade the grid out and return, so the activity stays
            // open.
            if (isGridShow) {
                isGridShow = false;

                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);

                alphaAnimation.setDuration(500);
                alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The grid becomes GONE only after the 500 ms fade, so it stays visible
                        // while fading.
                        activityScreenGridview.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                activityScreenGridview.startAnimation(alphaAnimation);

                return;
            }

            // Below Lollipop there is no shared-element return, so the activity finishes at once.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                finish();
            } else {

                // The icon is swapped first, then finishing is delayed by
                // SHARE_ANIMATION_DELAY_TIME.
                activityScreenReturnImg.setImageResource(R.drawable.home_button_icon04);
                new Handler().postDelayed(finishAfterTransitionRunnable, Constants.SHARE_ANIMATION_DELAY_TIME);
            }

        }
    }

    Runnable finishAfterTransitionRunnable = new Runnable() {
        @Override
        public void run() {
            // finishAfterTransition needs API 21, so the version is checked again inside the
            // runnable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAfterTransition();
            }
        }
    };

    @Override
    public void onBackPressed() {

        // Back skips the grid check and always finishes, the same way the return button does when
        // the grid is closed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activityScreenReturnImg.setImageResource(R.drawable.home_button_icon04);
            new Handler().postDelayed(finishAfterTransitionRunnable, Constants.SHARE_ANIMATION_DELAY_TIME);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves the colour in use, which initViews reads back on the next launch. The first-launch
        // flag is also set to false here, even if the 8 s timer never ran.
        sharedPreferences.edit().putInt(Constants.SCREEN_COLOR_INDEX_KEY, currentColorIndex).commit();
        sharedPreferences.edit().putBoolean(Constants.SCREEN_ACTIVITY_FIRST_LANUCH_KEY, false).commit();
    }

    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Posted by both colour-step methods to lift the throttle on isCanChangeColorIndex.
         */
        Runnable changIsCanChangeColorIndexTagRunnable = new Runnable() {
            @Override
            public void run() {
                isCanChangeColorIndex = true;
            }
        };
        private Handler mHandler = new Handler();

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            // The flag is set before the fade-in so the return button knows to close the grid.
            isGridShow = true;
            activityScreenGridview.setVisibility(View.VISIBLE);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);

            alphaAnimation.setDuration(500);
            activityScreenGridview.startAnimation(alphaAnimation);
            // Swipes change currentPos without telling the adapter, so the grid is told to redraw
            // here and the selection mark follows the current colour.
            gridAdapter.notifyDataSetInvalidated();
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            // Raw coordinates of the down event (e1) and the current event (e2) give the total
            // movement since the drag began, in screen pixels, rather than the distance since the
            // last call.
            float oldX = e1.getRawX(), oldY = e1.getRawY();
            int x = (int) e2.getRawX();
            int y = (int) e2.getRawY();
            Display disp = getWindowManager().getDefaultDisplay();
            int windowHeight = disp.getHeight();

            // Vertical movement wins if it passes 100 px. For example, moving 500 px up on a 2000
            // px tall display gives (oldY - y) / height = 0.25.
            if (Math.abs(oldY - y) > 100) {
                onBrightnessSlide((oldY - y) / windowHeight);
            } else if (Math.abs(oldX - x) > 100) {

                // oldX - x is negative when the finger has moved right, which steps to the next
                // colour. Moving left steps back.
                if (oldX - x < 0) {
                    changeToNextColorIndex();
                } else {
                    changeToForwardColorIndex();
                }
            }

            // The superclass returns false, so onTouchEvent also runs its ACTION_UP handling after
            // scrolls.
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        /**
         * 增加颜色索引
         */
        private void changeToNextColorIndex() {

            if (isCanChangeColorIndex) {

                // Wraps around. With 10 colours, index 9 goes to 0, and any other index moves up
                // by one.
                if (currentColorIndex < Constants.colors.length - 1) {
                    currentColorIndex += 1;
                } else {
                    currentColorIndex = 0;
                }
                activityScreenMainLayout.setBackgroundColor(Color.parseColor(Constants.colors[currentColorIndex]));
                isCanChangeColorIndex = false;
                gridAdapter.setCurrentPos(currentColorIndex);
                // Steps are blocked until the runnable sets the flag back 500 ms later.
                mHandler.postDelayed(changIsCanChangeColorIndexTagRunnable, changColorSpaceTime);
            }
        }

        /**
         * 前移颜色索引
         */
        private void changeToForwardColorIndex() {
            if (isCanChangeColorIndex) {
                // Wraps the other way. Index 0 goes to the last colour, and any other index moves
                // down by one.
                if (currentColorIndex == 0) {
                    currentColorIndex = Constants.colors.length - 1;
                } else {
                    currentColorIndex -= 1;
                }
                activityScreenMainLayout.setBackgroundColor(Color.parseColor(Constants.colors[currentColorIndex]));
                isCanChangeColorIndex = false;
                gridAdapter.setCurrentPos(currentColorIndex);
                mHandler.postDelayed(changIsCanChangeColorIndexTagRunnable, changColorSpaceTime);
            }
        }

        /**
         * 滑动改变亮度
         *
         * @param percent
         */
        private void onBrightnessSlide(float percent) {

            // Any toast still showing is cancelled, so brightness readings replace one another
            // instead of queueing.
            if (mToast != null) {
                mToast.cancel();
                mToast = null;
            }

            if (!isDoing) {

                isDoing = true;


                // The base is captured only once per drag. Later calls in the same drag add their
                // percent to this same value.
                if (mBrightness < 0) {
                    mBrightness = getWindow().getAttributes().screenBrightness;
                    // A window with no brightness override reports a negative value. In that case
                    // the base becomes 0.50, for example.
                    if (mBrightness <= 0.00f) {
                        mBrightness = 0.50f;
                    }
                    if (mBrightness < 0.01f) {
                        mBrightness = 0.01f;
                    }
                }
                WindowManager.LayoutParams lpa = getWindow().getAttributes();
                // The result is kept between 0.01 and 1.0. Starting from 0.50, a percent of 0.25
                // gives 0.75, and a percent of -0.6 gives 0.01.
                lpa.screenBrightness = mBrightness + percent;
                if (lpa.screenBrightness > 1.0f) {
                    lpa.screenBrightness = 1.0f;
                } else if (lpa.screenBrightness < 0.01f) {
                    lpa.screenBrightness = 0.01f;
                }
                getWindow().setAttributes(lpa);

                // Shows the level as a whole percentage. For example, 0.75 shows as 75% after the
                // int cast.
                mToast = Toast.makeText(ScreenActivity.this, getString(R.string.brightness) + ":" + (String
                        .valueOf((int) (lpa.screenBrightness * 100)) + "%"), Toast.LENGTH_SHORT);
                mToast.setDuration(Toast.LENGTH_SHORT);

                mToast.show();

            }

            isDoing = false;

        }
    }


    private class GridAdapter extends BaseAdapter {

        /**
         * Holds the index of the swatch that gets the selected overlay.
         */
        private int currentPos = Constants.colors.length - 1;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new item view is inflated on every call, and convertView is not reused.
            View itemView = LayoutInflater.from(ScreenActivity.this).inflate(R.layout.screen_gridview_item, null);
            ImageView imageView = itemView.findViewById(R.id.screen_gridview_item_img);
            // Items are counted from Constants.colors, so colorsResIds needs at least that many
            // entries.
            imageView.setBackgroundResource(Constants.colorsResIds[position]);
            imageView.setImageBitmap(null);
            // Only the swatch at currentPos gets the overlay. The others keep the null image set
            // just above.
            if (position == currentPos) {
                imageView.setImageResource(R.drawable.subpage4_screen_light_selected);
            }
            return itemView;
        }

        public void setCurrentPos(int pos) {
            this.currentPos = pos;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return Constants.colors[position];
        }

        @Override
        public int getCount() {
            // One swatch for each entry in Constants.colors, with the entry's position used as its
            // id.
            return Constants.colors.length;
        }
    }
}
