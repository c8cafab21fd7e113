/*
 * Copies the four layout views that ScreenActivity uses into its fields, looking each one up by id
 * with findRequiredView and then casting it to the field's type. ButterKnife's findRequiredView
 * throws when an id is missing, and the description string names the field in that error. unbind
 * is the counterpart to bind.
 */
package cn.fenvaro.tool.flashlight4;

import android.view.View;

import butterknife.ButterKnife;

public class ScreenActivity$$ViewBinder<T extends ScreenActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_screen_gridview, "field 'activityScreenGridview'");
    target.activityScreenGridview = finder.castView(view, R.id.activity_screen_gridview, "field 'activityScreenGridview'");
    view = finder.findRequiredView(source, R.id.activity_screen_return_img, "field 'activityScreenReturnImg'");
    target.activityScreenReturnImg = finder.castView(view, R.id.activity_screen_return_img, "field 'activityScreenReturnImg'");
    view = finder.findRequiredView(source, R.id.activity_screen_main_layout, "field 'activityScreenMainLayout'");
    target.activityScreenMainLayout = finder.castView(view, R.id.activity_screen_main_layout, "field 'activityScreenMainLayout'");
    view = finder.findRequiredView(source, R.id.activity_screen_tip_layout, "field 'activityScreenTipLayout'");
    target.activityScreenTipLayout = finder.castView(view, R.id.activity_screen_tip_layout, "field 'activityScreenTipLayout'");
  }

  /**
   * Nulls every field that bind set, so the activity no longer holds these views once it is
   * unbound.
   */
  @Override public void unbind(T target) {
    target.activityScreenGridview = null;
    target.activityScreenReturnImg = null;
    target.activityScreenMainLayout = null;
    target.activityScreenTipLayout = null;
  }
}
