/*
 * Runs the flashlight's home screen: a green on/off screen plus a hidden SOS panel, with the light
 * driven through the base class's cameraManager. Setup asks for the permissions in
 * Constants.needPermissions, and once all are granted it initialises the surface view and toggles
 * the light. The single onClick routes each tap by id: the switch toggles the light, plays a click
 * sound when allowed and repaints from the camera's real flash mode; grid items open other
 * screens, several after an interstitial ad; the SOS item slides the SOS panel up and starts SOS
 * blinking. isShowSosLayout records which panel is shown, so the back key and the panel's back
 * button leave SOS the same way.
 */
package cn.fenvaro.tool.flashlight4;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera.Parameters;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.fenvaro.tool.flashlight4.app.FlashLightBaseActivity;
import cn.fenvaro.tool.flashlight4.utils.Constants;
import cn.fenvaro.tool.flashlight4.utils.DeviceUtil;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.fenvaro.android.xmlparser.GiftEntity;
import net.fenvaro.android.xmlparser.LoadAppInfoListener;
import net.fenvaro.android.xmlparser.PromotionSDK;

public class MainActivity extends FlashLightBaseActivity implements LoadAppInfoListener {
    /**
     * Static handle to the live instance; it is set in onCreate and is null again after onDestroy.
     */
    public static  MainActivity mainActivity;
    @Bind(R.id.main_setting_img)
    ImageView mainSettingImg;   //设置界面
    @Bind(R.id.main_grid_alarm_item_img)
    ImageView mainGridAlarmItemImg;
    @Bind(R.id.main_grid_alarm_item_layout)
    LinearLayout mainGridAlarmItemLayout;
    @Bind(R.id.main_grid_compass_item_img)
    ImageView mainGridCompassItemImg;
    @Bind(R.id.main_grid_compass_item_text)
    TextView mainGridCompassItemText;
    @Bind(R.id.main_grid_compass_item_layout)
    LinearLayout mainGridCompassItemLayout;
    @Bind(R.id.main_grid_compass_item_container)
    LinearLayout mainGridCompassItemContainer;
    @Bind(R.id.main_grid_sos_item_img)
    ImageView mainGridSosItemImg;
    @Bind(R.id.main_grid_sos_item_tv)
    TextView mainGridSosItemTv;
    @Bind(R.id.main_grid_sos_item_layout)
    LinearLayout mainGridSosItemLayout;
    @Bind(R.id.main_grid_sos_item_container)
    LinearLayout mainGridSosItemContainer;
    @Bind(R.id.main_grid_screen_item_img)
    ImageView mainGridScreenItemImg;
    @Bind(R.id.main_grid_screen_item_layout)
    LinearLayout mainGridScreenItemLayout;
    @Bind(R.id.main_grid_screen_item_container)
    LinearLayout mainGridScreenItemContainer;
    @Bind(R.id.main_green_part_layout)
    LinearLayout mainGreenPartLayout;
    @Bind(R.id.white_part_layout)
    FrameLayout whitePartLayout;
    @Bind(R.id.main_surface_view)
    SurfaceView mainSurfaceView;
    @Bind(R.id.main_switch_button_img)
    ImageView mainSwitchButtonImg;
    @Bind(R.id.main_layout)
    LinearLayout mainLayout;   //点亮闪光灯的布局
    @Bind(R.id.activity_sos_num_1_img)
    LinearLayout activitySosNum1Img;
    @Bind(R.id.activity_sos_num_2_img)
    LinearLayout activitySosNum2Img;
    @Bind(R.id.activity_sos_num_3_img)
    LinearLayout activitySosNum3Img;
    @Bind(R.id.activity_sos_num_4_img)
    LinearLayout activitySosNum4Img;
    @Bind(R.id.activity_sos_num_5_img)
    LinearLayout activitySosNum5Img;
    @Bind(R.id.activity_sos_num_6_img)
    LinearLayout activitySosNum6Img;
    @Bind(R.id.activity_sos_num_7_img)
    LinearLayout activitySosNum7Img;
    @Bind(R.id.activity_sos_num_8_img)
    LinearLayout activitySosNum8Img;
    @Bind(R.id.activity_sos_num_9_img)
    LinearLayout activitySosNum9Img;
    @Bind(R.id.activity_sos_num_sos_img)
    LinearLayout activitySosNumSosImg;
    @Bind(R.id.activity_sos_back_img)
    ImageView activitySosBackImg;
    @Bind(R.id.main_sos_layout) //sos界面的布局
    LinearLayout mainSosLayout;
    /**
     * Created and first loaded in onCreate and reloaded after every close. Clicks show it only
     * when isLoaded() is already true, so a slow load never holds up navigation.
     */
    InterstitialAd mInterstitial;
    /**
     * True from the moment showSosLayout begins its slide until showMainLayout runs; onBackPressed
     * uses it to choose between leaving SOS and exiting.
     */
    private boolean isShowSosLayout = false;
    /**
     * Mirrors the OPEN_SOUND_KEY preference, defaulting to true when unset. It is read in
     * initDatas and again in onResume, so a change made in the settings screen applies when the
     * user returns.
     */
    private boolean canVoice = true;
    /**
     * Plays at most one stream at a time on the system audio stream; it is created once in
     * initDatas and released in onDestroy.
     */
    private SoundPool soundpool ;
    /**
     * Key 0 holds the sound id that load returned for the switch sound; the switch click plays
     * whatever id is stored there.
     */
    private HashMap<Integer, Integer> soundmap = new HashMap<Integer, Integer>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because initViews and showMainAD below read views from it.
        setMainLayoutView(R.layout.activity_main);
        //库初始化
        PromotionSDK.InitMyActionBar(this, this, "http://www.promotions.example/toolsgift/");
        //启动库下载插页广告的接口
        PromotionSDK.starAppInfoLoadTask();
        // 没有新gift时也显示icon
        PromotionSDK.set_Is_Show_Gift_Icon_When_No_New(true);
        mainActivity = this;
        initDatas();
        initViews();
        showMainAD();
        //在主界面显示AD的例子
        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        // Kept final so the close listener can reuse the same request for each reload.
        final AdRequest openAdRequest = new AdRequest.Builder().build(); // Create an ad request.
        mInterstitial.loadAd(openAdRequest);

        // Reloading on close means the next click that checks isLoaded() can find a fresh ad.
        mInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitial.loadAd(openAdRequest);
            }
        });
        // Runs last, after the views exist, because when every permission is already held it
        // immediately initialises the surface view and toggles the light.
        checkAndRequestPermission(this, Constants.needPermissions, Constants.REQUEST_PERMISSION_NEED_CODE);
    }

    /**
     * Adds a smart-banner AdView to the googlead container and makes the container visible only
     * once an ad has loaded, so a failed load leaves the container as the layout set it. Each call
     * adds another AdView; onCreate calls it once.
     */
    public void showMainAD() {
        AdView adView = new AdView(this);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adView.setAdSize(AdSize.SMART_BANNER);
        AdRequest adRequest = new AdRequest.Builder().build();
        final LinearLayout adContainer = findViewById(R.id.googlead);
        adContainer.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adContainer.setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd(adRequest);
    }
    /**
     * The null check stops a second call from building another pool and loading the sound again;
     * soundmap key 0 is filled only together with a new pool.
     */
    private void initDatas() {
        canVoice = sharedPreferences.getBoolean(Constants.OPEN_SOUND_KEY, true);
        if (soundpool == null) {
            soundpool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 0);
            soundmap.put(0, soundpool.load(this, R.raw.switch_in, 1));
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        canVoice = sharedPreferences.getBoolean(Constants.OPEN_SOUND_KEY, true);
        //库函数调用
        PromotionSDK.onResume();
        MobclickAgent.onResume(this);
    }
    /**
     * Collects the permissions not yet granted and requests only those, tagged with requestCode so
     * onRequestPermissionsResult can recognise the answer. For example, if two permissions are
     * needed and one is already held, the request array has length one. When nothing is missing,
     * the permission-dependent work runs at once.
     */
    private void checkAndRequestPermission(Activity context, String[] permissions, int requestCode) {
        List<String> needRequestPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                needRequestPermissions.add(permission);
            }
        }
        if (!needRequestPermissions.isEmpty()) {
            String[] requestPermissions = new String[needRequestPermissions.size()];
            for (int i = 0; i < needRequestPermissions.size(); i++) {
                requestPermissions[i] = needRequestPermissions.get(i);
            }
            // The answer arrives later in onRequestPermissionsResult; the surface view and light
            // are not touched on this path until then.
            ActivityCompat.requestPermissions(context, requestPermissions, requestCode);
        }else{
            initSurfaceView(R.id.main_surface_view);
            cameraManager.changFlashLightStatus();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code go only to the superclass.
        if (Constants.REQUEST_PERMISSION_NEED_CODE == requestCode) {
            resoleRequestPermissionsResult(this, permissions, grantResults);
        }
    }
    /**
     * Every denied entry opens its own dialog, so two denials stack two dialogs. The flash starts
     * only when the granted count equals the result length. An empty result array (an interrupted
     * request) starts nothing.
     */
    private void resoleRequestPermissionsResult(final Activity activity, final String[] permissions, int[] grantResults) {
        int hadPassPermissions = 0;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                hadPassPermissions++;
            } else {
                 // Copied into a final local so the dialog's listener can look up the matching
                 // permission name after the loop has moved on.
                 final int pos = i;
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.tip));
                builder.setIcon(R.drawable.ic_launcher);
                builder.setMessage(getString(R.string.pemission_tip));
                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick( DialogInterface arg0, int arg1) {
                        // When the system no longer offers a rationale, which typically means
                        // another request would show no prompt, the user is sent to the app's
                        // settings and this screen finishes. Otherwise the whole list is checked
                        // again, and only the still-missing permissions are requested.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[pos])) {
                            //引导用户到设置中去进行设置
                            startActivity(getAppDetailSettingsIntent());
                            finish();
                        }else{
                            //重新申请权限
                            checkAndRequestPermission(activity, Constants.needPermissions, Constants.REQUEST_PERMISSION_NEED_CODE);
                        }
                    }
                });
                builder.setNegativeButton(getString(R.string.exit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        finish();
                    }
                });
                // Not cancelable, so back or an outside tap cannot dismiss it; the user must
                // choose either to retry or to exit.
                builder.setCancelable(false);
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }
        if (grantResults.length > 0 && hadPassPermissions == grantResults.length) {
            initSurfaceView(R.id.main_surface_view);
            cameraManager.changFlashLightStatus();
        }
    }

    private void initViews() {
        // Paints the on palette (dark green, light grey, switch_on image), the same values
        // changeUiByFlashLightState uses when the flash is on; the camera is not read here.
        whitePartLayout.setBackgroundColor(Color.parseColor("#ebebeb"));
        mainLayout.setBackgroundColor(Color.parseColor("#0e8101"));
        mainGreenPartLayout.setBackgroundColor(Color.parseColor("#0e8101"));
        mainSwitchButtonImg.setImageResource(R.drawable.switch_on);
    }

   /**
    * Resets all nine numbered cells to sharp15 and the SOS cell to sharp16, then highlights v:
    * sharp17 if v is the SOS cell, sharp10 otherwise. Example: tapping cell 3 leaves cell 3 on
    * sharp10, the other eight on sharp15 and the SOS cell on sharp16. Because the reset runs
    * first, at most one cell is highlighted.
    */
   public void reSetSosGrid(View v){
       activitySosNum1Img.setBackgroundResource(R.drawable.sharp15);
       activitySosNum2Img.setBackgroundResource(R.drawable.sharp15);
       activitySosNum3Img.setBackgroundResource(R.drawable.sharp15);
       activitySosNum4Img.setBackgroundResource(R.drawable.sharp15);
       activitySosNum5Img.setBackgroundResource(R.drawable.sharp15);
       activitySosNum6Img.setBackgroundResource(R.drawable.sharp15);
       activitySosNum7Img.setBackgroundResource(R.drawable.sharp15);
       activitySosNum8Img.setBackgroundResource(R.drawable.sharp15);
       activitySosNum9Img.setBackgroundResource(R.drawable.sharp15);
       activitySosNumSosImg.setBackgroundResource(R.drawable.sharp16);
       if(v==activitySosNumSosImg){
              v.setBackgroundResource(R.drawable.sharp17);
       }else{
           v.setBackgroundResource(R.drawable.sharp10);
       }
   }
    /**
     * 根据闪光灯状态改变颜色
     */
    public void changeUiByFlashLightState(){
        // With no camera, the UI is left as it is. Any flash mode other than FLASH_MODE_OFF, such
        // as torch, counts as on; a camera without a flash unit reports none and counts as off.
        if(cameraManager.camera!=null){
            // The parameters are read fresh on each call, so the colours follow what the camera
            // reports after a toggle rather than a cached flag.
            String flashMode = cameraManager.camera.getParameters().getFlashMode();
            if(flashMode == null || flashMode.equals(Parameters.FLASH_MODE_OFF)){
                //灯泡关闭
                mainSwitchButtonImg.setImageResource(R.drawable.switch_off);
                mainGreenPartLayout.setBackgroundColor(Color.parseColor("#33cc21"));
                mainLayout.setBackgroundColor(Color.parseColor("#33cc21"));
                whitePartLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            }else{
                //灯泡开启
                mainSwitchButtonImg.setImageResource(R.drawable.switch_on);
                mainGreenPartLayout.setBackgroundColor(Color.parseColor("#0e8101"));
                mainLayout.setBackgroundColor(Color.parseColor("#0e8101"));
                whitePartLayout.setBackgroundColor(Color.parseColor("#ebebeb"));
            }
        }
    }
    /**
     * 显示sos页面
     */
    private void showSosLayout(){
        // Made visible before the animation starts so the slide can be drawn.
        mainSosLayout.setVisibility(View.VISIBLE);
        Interpolator accelerator = new AccelerateInterpolator();
        AnimationSet animationSet = new AnimationSet(true);
        // From-Y is the screen height and to-Y is 0, so the panel rises from below the screen into
        // place, speeding up under the accelerate interpolator.
        TranslateAnimation translate1 = new TranslateAnimation( 0, 0,DeviceUtil.getScreenHeight(this), 0);
        animationSet.setDuration(Constants.TRANSLATION_ANIMATION_DURATION);
        animationSet.addAnimation(translate1);
        animationSet.setInterpolator(accelerator);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Highlights the SOS cell as the slide begins, matching the SOS blinking started
                // at the end of this method.
                reSetSosGrid(activitySosNumSosImg);
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // The main screen is hidden only after the slide, so it stays behind the panel
                // while the panel moves.
                mainLayout.setVisibility(View.GONE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        mainSosLayout.startAnimation(animationSet);
        // Set at once rather than when the animation ends, so a back press during the slide
        // already leaves SOS.
        isShowSosLayout = true;
        //马上闪烁
        cameraManager.changeFlashlightToSOS();
    }

    /**
     * Shows the main screen under the panel, slides the panel down by one screen height and hides
     * it when the slide ends. The switch and colours are set to the off palette without reading
     * the camera, because both callers close the flashlight right after this call.
     */
    private void showMainLayout(){
        mainLayout.setVisibility(View.VISIBLE);
        Animation animation = new TranslateAnimation(0, 0, 0, DeviceUtil.getScreenHeight(this));
        animation.setDuration(Constants.TRANSLATION_ANIMATION_DURATION);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mainSosLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mainSosLayout.setAnimation(animation);
        isShowSosLayout = false;
        //马上变成关闭的状态
        mainSwitchButtonImg.setImageResource(R.drawable.switch_off);
        mainGreenPartLayout.setBackgroundColor(Color.parseColor("#33cc21"));
        mainLayout.setBackgroundColor(Color.parseColor("#33cc21"));
        whitePartLayout.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    /**
     * sos页面的退出
     */
    @Override
    public void onBackPressed() {
        // Does not call super.onBackPressed. In SOS mode it returns to the main screen and turns
        // the light off; otherwise exiting is handed to PromotionSDK.exitWithRate.
        if(isShowSosLayout){
            showMainLayout();
            // Both flags are cleared before closeFlashlight, in the same order as the SOS back
            // button case in onClick; keep the two paths in step.
            cameraManager.isRun = false;
            cameraManager.isSos = false;
            cameraManager.closeFlashlight();
        }else{
            PromotionSDK.exitWithRate();
        }
    }

    @Override
    public void onAppInfoLoaded(ArrayList<GiftEntity> result) {
        //成功后把相应信息转存给自己的进行处理
        PromotionSDK.InitAppInfoList(result);
        PromotionSDK.UpdateNewcount();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 应用退出，销毁下推广app数据的初始化。
     */
    @Override
    protected void onDestroy() {
        // release comes from the base class; the sound pool is released here because initDatas
        // created it. cameraManager and the static handle are cleared before super.onDestroy, and
        // PromotionSDK.onDes runs last.
        release();
        soundpool.release();
        mainActivity = null;
        cameraManager = null;
        super.onDestroy();
        //库函数调用
        PromotionSDK.onDes();
    }
    Runnable settingRunnable = new Runnable() {
        @Override
        public void run() {
            mainSettingImg.setImageResource(R.drawable.home_button01);
        }
    };
    /**
     * Puts back the alarm icon that onClick replaced with return_button. It is posted after
     * RECOVER_IMAGE_DELAY_TIME, so the swapped icon stays while the transition runs.
     */
    Runnable alarmRunnable = new Runnable() {
        @Override
        public void run() {
            mainGridAlarmItemImg.setImageResource(R.drawable.home_button_icon01);
        }
    };
    /**
     * Same restore for the compass icon, posted by the compass case in onClick.
     */
    Runnable compassRunnable = new Runnable() {
        @Override
        public void run() {
            mainGridCompassItemImg.setImageResource(R.drawable.home_button_icon02);
        }
    };
    /**
     * Same restore for the screen icon, posted by the screen case in onClick.
     */
    Runnable screenRunnable = new Runnable() {
        @Override
        public void run() {
            mainGridScreenItemImg.setImageResource(R.drawable.home_button_icon04);
        }
    };
    @Override
    @OnClick({R.id.main_setting_img, R.id.main_grid_alarm_item_layout, R.id.main_grid_compass_item_layout, R.id.main_grid_sos_item_layout, R.id.main_grid_screen_item_layout, R.id.main_switch_button_img, R.id.activity_sos_num_1_img, R.id.activity_sos_num_2_img, R.id.activity_sos_num_3_img, R.id.activity_sos_num_4_img, R.id.activity_sos_num_5_img, R.id.activity_sos_num_6_img, R.id.activity_sos_num_7_img, R.id.activity_sos_num_8_img, R.id.activity_sos_num_9_img, R.id.activity_sos_num_sos_img, R.id.activity_sos_back_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_setting_img:
                // The interstitial shows only if it has already loaded, and the settings screen
                // opens either way.
                if (mInterstitial != null && mInterstitial.isLoaded()) {
                    mInterstitial.show();
                }
                Intent settingIntent = new Intent(this,SettingActivity.class);
                startActivity(settingIntent);
                break;
            case R.id.main_grid_alarm_item_layout:
                Intent alarmIntent = new Intent(this, AlarmActivity.class);
                // Below Lollipop the screen starts with no shared-element transition. From
                // Lollipop on, the grid icon shows return_button and is shared with the new screen
                // under the name share_alarm_img, which the target layout must also use.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    startActivity(alarmIntent);
                } else {
                    mainGridAlarmItemImg.setImageResource(R.drawable.return_button);
                    ActivityOptions options =
                            ActivityOptions.makeSceneTransitionAnimation(
                                    this, findViewById(R.id.main_grid_alarm_item_img),
                                    "share_alarm_img");
                    startActivity(alarmIntent,options.toBundle());
                    //延迟1秒钟改变图片
                    Handler handler = new Handler();
                    handler.postDelayed(alarmRunnable, Constants.RECOVER_IMAGE_DELAY_TIME);
                }
                break;
            case R.id.main_grid_compass_item_layout:
                if (mInterstitial != null && mInterstitial.isLoaded()) {
                    mInterstitial.show();
                }
                Intent compassIntent = new Intent(this, CompassActivity.class);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    startActivity(compassIntent);
                } else {
                    mainGridCompassItemImg.setImageResource(R.drawable.return_button);
                    ActivityOptions options =
                            ActivityOptions.makeSceneTransitionAnimation(
                                    this, findViewById(R.id.main_grid_compass_item_img),
                                    "share_compass_img");
                    startActivity(compassIntent,options.toBundle());
                    //延迟1秒钟改变图片
                    Handler handler = new Handler();
                    handler.postDelayed(compassRunnable, Constants.RECOVER_IMAGE_DELAY_TIME);
                }
                break;
            case R.id.main_grid_sos_item_layout:
                // Opens the SOS panel in place; no new screen and no interstitial.
                showSosLayout();
                break;
            case R.id.main_grid_screen_item_layout:
                if (mInterstitial != null && mInterstitial.isLoaded()) {
                    mInterstitial.show();
                }
                Intent screenIntent = new Intent(this, ScreenActivity.class);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    startActivity(screenIntent);
                } else {
                    mainGridScreenItemImg.setImageResource(R.drawable.return_button);
                    ActivityOptions options =
                            ActivityOptions.makeSceneTransitionAnimation(
                                    this, findViewById(R.id.main_grid_screen_item_img),
                                    "share_screen_img");
                    startActivity(screenIntent,options.toBundle());
                    //延迟1秒钟改变图片
                    Handler handler = new Handler();
                    handler.postDelayed(screenRunnable, Constants.RECOVER_IMAGE_DELAY_TIME);
                }
                break;
            case R.id.main_switch_button_img:
                // Toggles first so changeUiByFlashLightState below reads the new flash mode; the
                // sound plays only when canVoice allows it, and the ad is checked last.
                cameraManager.changFlashLightStatus();
                if (canVoice) {
                    soundpool.play(soundmap.get(0), 1, 1, 0, 0, 1);
                }
                changeUiByFlashLightState();
                if (mInterstitial != null && mInterstitial.isLoaded()) {
                    mInterstitial.show();
                }
                break;
            //sos灯的闪烁

            case R.id.activity_sos_num_1_img:
                // The nine cells pass 2250 down to 250 in steps of 250: cell n passes 2500 − 250 ×
                // n, so cell 4 passes 1500. reSetSosGrid then moves the highlight to the tapped
                // cell.
                cameraManager.changeFlashlight(2250);
                reSetSosGrid(view);
                break;
            case R.id.activity_sos_num_2_img:
                cameraManager.changeFlashlight(2000);
                reSetSosGrid(view);
                break;
            case R.id.activity_sos_num_3_img:
                cameraManager.changeFlashlight(1750);
                reSetSosGrid(view);
                break;
            case R.id.activity_sos_num_4_img:
                cameraManager.changeFlashlight(1500);
                reSetSosGrid(view);
                break;
            case R.id.activity_sos_num_5_img:
                cameraManager.changeFlashlight(1250);
                reSetSosGrid(view);
                break;
            case R.id.activity_sos_num_6_img:
                cameraManager.changeFlashlight(1000);
                reSetSosGrid(view);
                break;
            case R.id.activity_sos_num_7_img:
                cameraManager.changeFlashlight(750);
                reSetSosGrid(view);
                break;
            case R.id.activity_sos_num_8_img:
                cameraManager.changeFlashlight(500);
                reSetSosGrid(view);
                break;
            case R.id.activity_sos_num_9_img:
                cameraManager.changeFlashlight(250);
                reSetSosGrid(view);
                break;
            case R.id.activity_sos_num_sos_img:
                // Restarts the SOS pattern that showSosLayout started, and gives the SOS cell its
                // own highlight.
                cameraManager.changeFlashlightToSOS();
                reSetSosGrid(view);
                break;
            case R.id.activity_sos_back_img://点击sos布局的返回
                // Same sequence as the back key in SOS mode: return to the main screen, clear both
                // flags, then close the light.
                showMainLayout();
                cameraManager.isRun = false;
                cameraManager.isSos = false;
                cameraManager.closeFlashlight();
                break;
        }
    }
}
