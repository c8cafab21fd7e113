/*
 * Manages one Camera and switches its flash between torch and off. Every switch arrives as a
 * handler message with what 0, which runs changFlashLightStatus on the handler's looper thread. A
 * background thread sends these messages at a set interval for blinking and SOS, and
 * changSmsLightRunnable sends a short fixed burst. The caller and that thread share isRun,
 * mThread, time, sos and isSos.
 */
package cn.fenvaro.tool.flashlight4.utils;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import cn.fenvaro.tool.flashlight4.R;
import cn.fenvaro.tool.flashlight4.app.ProjectApplication;

public class CameraManager {

    public Camera camera;
    public volatile Thread mThread;
    private Context context;
    public boolean hasCamera;
    public boolean hasFlashLight;
    public volatile boolean isRun = true;
    public int sos = 0;
    public int time;
    public boolean isSos = false;
    /**
     * The no-argument Handler binds to the looper of the thread that builds this manager, so that
     * thread must have one.
     */
    public Handler handler= new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==0){

                changFlashLightStatus();
            }
            super.handleMessage(msg);
        }
    };
    private int smsIndex = 0;

    /**
     * openSmsLight posts this after 250 ms. It sends a flip while smsIndex is 0, 1, 2 and 3,
     * reposting after each of the first three, so there are four flips 250 ms apart. Starting from
     * off, that is on, off, on, off, and smsIndex ends back at 0.
     */
    Runnable changSmsLightRunnable = new Runnable() {
        @Override
        public void run() {
            Message msg = handler.obtainMessage();
            msg.what = 0;
            handler.sendMessage(msg);
            if (smsIndex == 3) {
                smsIndex = 0;
            } else {
                smsIndex++;
                handler.postDelayed(changSmsLightRunnable, 250);
            }

        }
    };

    /**
     * Hardware is checked once here. Each public toggle method tests these flags and shows a toast
     * instead of acting.
     */
    public CameraManager() {
        context = ProjectApplication.getAppContext();
        hasCamera = DeviceUtil.checkCameraHardware(context);
        hasFlashLight = DeviceUtil.checkCameraHardwareHasFlashLight(context);
    }

    /**
     * Opens the camera on first use. If anything throws, the camera is released and reopened but
     * not switched.
     */
    public void changFlashLightStatus() {
        if (!hasCamera || !hasFlashLight) {
            Util.toast(context.getResources().getString(R.string.no_flashlight_tip));
            return;
        }
        try {
            if (camera == null){
                camera = DeviceUtil.getCameraInstance();
            }
            // The direction comes from the flash mode the camera currently reports, because no
            // separate on/off state is kept.
            if (camera.getParameters().getFlashMode().equals(Camera.Parameters.FLASH_MODE_OFF)) {
                openFlashlight();

            } else {
                closeFlashlight();
            }

        } catch (Exception e) {
            if (camera != null) camera.release();
            camera = DeviceUtil.getCameraInstance();
        }
    }

    /**
     * Unlike changFlashLightStatus, this never opens the camera itself and does nothing while
     * camera is null.
     */
    public void openFlashlight() {
        try {
            if (camera == null) {
                return;
            }
            Camera.Parameters parameter = camera.getParameters();
            parameter.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameter);
        } catch (Exception e) {
            // A failed switch leaves a new camera instance with its flash mode unchanged.
            camera.release();
            camera = DeviceUtil.getCameraInstance();
        }

    }

    public void closeFlashlight() {
        try {
            if (camera == null) {
                return;
            }
            Camera.Parameters parameter = camera.getParameters();
            parameter.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameter);
        } catch (Exception e) {
            camera.release();
            camera = DeviceUtil.getCameraInstance();
        }
    }

    /**
     * Only stores the value. A running blink thread uses it from its next sleep.
     */
    public void setTime(int mtime) {
        time = mtime;
    }

    /**
     * Each pass sends one flip, then sleeps for time ms. time is read every pass, so a new
     * interval applies from the next sleep. In SOS mode sos steps 1 to 18: flips 1–6 use 250 ms,
     * 7–12 use 800 ms and 13–18 use 250 ms. Then sos goes back to 0. A thread that is no longer
     * mThread ends, so a restart never leaves two threads flipping. isRun is set before the thread
     * starts, so it never sees the flag of a run that was stopped.
     */
    public void openChangeLightThread() {
        isRun = true;
        mThread = new Thread(new Runnable() {

            @Override
            public void run() {
                // When isSos is false, time is never changed here, so the interval is whatever the
                // caller last set.
                while (isRun && mThread == Thread.currentThread()) {
                    if (isSos) {
                        sos++;
                        if (sos > 0 && sos < 7) {
                            time = 250;
                        } else if (sos > 6 && sos < 13) {
                            time = 800;
                        } else if (sos > 12 && sos < 18) {
                            time = 250;
                        } else if (sos == 18) {
                            time = 250;
                            sos = 0;
                        }
                    }
                    Message msg = handler.obtainMessage();
                    msg.what = 0;
                    handler.sendMessage(msg);
                    try {
                        // time must not be negative, or sleep throws and the thread ends. An
                        // interrupt is caught and the loop goes on, so only isRun or a new mThread
                        // stops it.
                        Thread.sleep(time);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        mThread.start();
    }

    /**
     * isSos is cleared first, so a running SOS thread switches to plain blinking at the new
     * interval on its next pass. A new thread starts only when there is none or the last run was
     * stopped.
     */
    public void changeFlashlight(int mtime) {
        if (!hasCamera || !hasFlashLight) {
            Util.toast(context.getResources().getString(R.string.no_flashlight_tip));
            return;
        }
        isSos = false;
        if (mThread == null || isRun == false) {
            mThread = null;
            openChangeLightThread();
        }
        setTime(mtime);
    }

    public void changeFlashlightToSOS() {
        if (!hasCamera || !hasFlashLight) {
            Util.toast(context.getResources().getString(R.string.no_flashlight_tip));
            return;
        }
        // sos goes back to 0 so the sequence restarts at its first step, even when a thread is
        // already running.
        time = 500;
        sos = 0;
        if (mThread == null || isRun == false) {
            mThread = null;
            openChangeLightThread();
        }
        isSos = true;
    }

    public void openSmsLight(){
        // Starts the four-flip burst described at changSmsLightRunnable.
        handler.postDelayed(changSmsLightRunnable, 250);
    }

    public void release(){
        // Unlike the activity's release, this does not switch the flash mode off before freeing
        // the camera.
        isRun = false;
        if (camera == null) return;
        camera.stopPreview();
        camera.release();
        camera = null;
    }

}
