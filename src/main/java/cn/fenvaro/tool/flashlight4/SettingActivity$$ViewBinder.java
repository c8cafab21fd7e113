/*
 * Wires the seven views of the settings layout into SettingActivity's fields and sends clicks on
 * all of them to the single target.onClick handler, which tells them apart by view id. bind
 * repeats one pattern per view: it looks the view up in source, casts it into the matching field,
 * then attaches a click listener. unbind nulls the same seven fields so the activity no longer
 * holds the views.
 */
package cn.fenvaro.tool.flashlight4;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and the method that need this view; ButterKnife uses
    // it in the error it raises when a required view is missing from source.
    view = finder.findRequiredView(source, R.id.activity_setting_back_img, "field 'activitySettingBackImg' and method 'onClick'");
    target.activitySettingBackImg = finder.castView(view, R.id.activity_setting_back_img, "field 'activitySettingBackImg'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches onClick once; doClick passes the clicked view itself, and its id picks the branch in
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The checkbox and its enclosing layout each get their own listener, so a tap on either
    // reaches onClick with a different id.
    view = finder.findRequiredView(source, R.id.setting_call_checkbox, "field 'settingCallCheckbox' and method 'onClick'");
    target.settingCallCheckbox = finder.castView(view, R.id.setting_call_checkbox, "field 'settingCallCheckbox'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_call_layout, "field 'settingCallLayout' and method 'onClick'");
    target.settingCallLayout = finder.castView(view, R.id.setting_call_layout, "field 'settingCallLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_sms_checkbox, "field 'settingSmsCheckbox' and method 'onClick'");
    target.settingSmsCheckbox = finder.castView(view, R.id.setting_sms_checkbox, "field 'settingSmsCheckbox'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_sms_layout, "field 'settingSmsLayout' and method 'onClick'");
    target.settingSmsLayout = finder.castView(view, R.id.setting_sms_layout, "field 'settingSmsLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_sound_checkbox, "field 'settingSoundCheckbox' and method 'onClick'");
    target.settingSoundCheckbox = finder.castView(view, R.id.setting_sound_checkbox, "field 'settingSoundCheckbox'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_sound_layout, "field 'settingSoundLayout' and method 'onClick'");
    target.settingSoundLayout = finder.castView(view, R.id.setting_sound_layout, "field 'settingSoundLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the fields that bind set; the listeners attached to the views are left in
   * place.
   */
  @Override public void unbind(T target) {
    target.activitySettingBackImg = null;
    target.settingCallCheckbox = null;
    target.settingCallLayout = null;
    target.settingSmsCheckbox = null;
    target.settingSmsLayout = null;
    target.settingSoundCheckbox = null;
    target.settingSoundLayout = null;
  }
}
