package cn.fenvaro.tool.flashlight4.app;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application. It keeps the application context for classes that have none of their
 * own, such as CameraManager and Util.toast.
 */
public class ProjectApplication extends Application {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
