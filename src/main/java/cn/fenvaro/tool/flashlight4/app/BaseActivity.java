package cn.fenvaro.tool.flashlight4.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Base of every screen: the app's default preferences (the ones PhoneStateService reads), the
 * layout with its ButterKnife bindings, and the intent to this app's details page.
 */
public class BaseActivity extends Activity implements View.OnClickListener {

    protected SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
    }

    /**
     * Sets the layout and binds the screen's X$$ViewBinder. The views stay bound until the
     * activity is gone, so a step posted before onDestroy still finds them.
     */
    public void setMainLayoutView(int layoutResId) {
        setContentView(layoutResId);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Opens this app's page in the system settings, where a permission the user refused for good
     * can still be granted.
     */
    public Intent getAppDetailSettingsIntent() {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getPackageName(), null));
    }
}
