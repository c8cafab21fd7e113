/*
 * Connects CompassActivity's dial view and back image to their layout ids in the source; unbind
 * nulls both fields.
 */
package cn.fenvaro.tool.flashlight4;

public class CompassActivity$$ViewBinder<T extends cn.fenvaro.tool.flashlight4.CompassActivity> implements butterknife.ButterKnife.ViewBinder<T> {

  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    android.view.View view;
    // Cast to the field's type, so the view with this id must be a CompassView.
    view = finder.findRequiredView(source, R.id.activity_compasss_img, "field 'activityCompasssImg'");
    target.activityCompasssImg = finder.castView(view, R.id.activity_compasss_img, "field 'activityCompasssImg'");
    view = finder.findRequiredView(source, R.id.activity_compass_back_img, "field 'activityCompassBackImg'");
    target.activityCompassBackImg = finder.castView(view, R.id.activity_compass_back_img, "field 'activityCompassBackImg'");
  }

  /**
   * Only the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.activityCompasssImg = null;
    target.activityCompassBackImg = null;
  }
}
