/*
 * Base activity for the flashlight screens. It builds a CameraManager, starts PhoneStateService
 * when the call-flash preference is on, and can attach a 1×1 transparent SurfaceView as the
 * camera's preview target. A subclass calls initSurfaceView with a view id, and the three surface
 * callbacks then stop and restart the preview on that holder, but only when DeviceUtil.isNexus()
 * returns true. release turns the light off and frees the camera that the manager holds.
 */
package cn.fenvaro.tool.flashlight4.app;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import cn.fenvaro.tool.flashlight4.PhoneStateService;
import cn.fenvaro.tool.flashlight4.utils.CameraManager;
import cn.fenvaro.tool.flashlight4.utils.Constants;
import cn.fenvaro.tool.flashlight4.utils.DeviceUtil;

import java.io.IOException;

public class FlashLightBaseActivity extends BaseActivity implements SurfaceHolder.Callback {

    public SurfaceHolder holder;
    public SurfaceView surfaceview;

    public CameraManager cameraManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Made before the service check, so a subclass can use cameraManager as soon as
        // super.onCreate returns.
        cameraManager = new CameraManager();
        //如果用户开启了来电提醒功能，开启来电监听服务
        if (sharedPreferences.getBoolean(Constants.FLASH_ON_CALL_KEY,true)){
            //开启来电监听服务
            startService(new Intent(this,PhoneStateService.class));
        }
    }

    public void initSurfaceView(int resid) {

        surfaceview = findViewById(resid);
        //设置穿透
        ViewGroup.LayoutParams localLayoutParams = surfaceview.getLayoutParams();
        // Shrinks the view to one pixel, so a preview surface exists while taking almost no room
        // on screen.
        localLayoutParams.width = 1;
        localLayoutParams.height = 1;
        surfaceview.setLayoutParams(localLayoutParams);
        surfaceview.setZOrderOnTop(true);
        surfaceview.setBackgroundColor(Color.TRANSPARENT);
        holder = surfaceview.getHolder();
        // Callbacks are added only to this holder, so the holder argument of each callback is the
        // same object as the holder field used below.
        holder.addCallback(this);
        holder.setFormat(PixelFormat.TRANSPARENT);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (DeviceUtil.isNexus()) {
            try {
                // The camera stays null until the first toggle opens it, so an early surface event
                // does nothing.
                if (cameraManager != null && cameraManager.camera != null) {
                    cameraManager.camera.stopPreview();
                    cameraManager.camera.setPreviewDisplay(this.holder);
                    cameraManager.camera.startPreview();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (DeviceUtil.isNexus()) {
            try {
                if (cameraManager != null && cameraManager.camera != null) {
                    cameraManager.camera.stopPreview();
                    cameraManager.camera.setPreviewDisplay(this.holder);
                    cameraManager.camera.startPreview();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (DeviceUtil.isNexus() && cameraManager != null && cameraManager.camera != null) {
            cameraManager.camera.stopPreview();
        }
    }

    public void release(){
        // Cleared first, so a running blink thread leaves its loop at its next check.
        cameraManager.isRun = false;
        if (cameraManager.camera != null) {
            // Turns the flash off before the preview stops and the camera is released. Setting
            // camera to null afterwards makes the next toggle open a new instance.
            cameraManager.closeFlashlight();
            cameraManager.camera.stopPreview();
            cameraManager.camera.release();
            cameraManager.camera = null;
        }
    }


}
