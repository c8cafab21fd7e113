/*
 * Connects AlarmActivity's two view fields to the views with the matching ids inside the given
 * source; bind looks up and casts each one, and unbind nulls both fields again.
 */
package cn.fenvaro.tool.flashlight4;

public class AlarmActivity$$ViewBinder<T extends cn.fenvaro.tool.flashlight4.AlarmActivity> implements butterknife.ButterKnife.ViewBinder<T> {

  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    android.view.View view;
    // findRequiredView fails with the quoted field description in its message when the id is
    // missing, so a layout without this view stops binding here.
    view = finder.findRequiredView(source, R.id.activity_alarm_return_img, "field 'activityAlarmReturnImg'");
    target.activityAlarmReturnImg = finder.castView(view, R.id.activity_alarm_return_img, "field 'activityAlarmReturnImg'");
    view = finder.findRequiredView(source, R.id.activity_alarm_layout, "field 'activityAlarmLayout'");
    target.activityAlarmLayout = finder.castView(view, R.id.activity_alarm_layout, "field 'activityAlarmLayout'");
  }

  /**
   * Clears only the references; the views themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.activityAlarmReturnImg = null;
    target.activityAlarmLayout = null;
  }
}
