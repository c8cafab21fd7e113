/*
 * Connects MainActivity's annotated fields and its single click handler to the views of the
 * inflated layout. bind looks up each id in the source through the Finder, casts the view to the
 * field's declared type and stores it on the target. For each of the seventeen clickable ids it
 * also installs a listener that forwards the click to target.onClick, which branches on the view
 * id. unbind clears all thirty-one fields again, so bind must run before any field is read.
 */
package cn.fenvaro.tool.flashlight4;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Typed by the activity subclass, so one binder serves MainActivity and any class extending it.
 * The target fields have no access modifier, which lets this class in the same package assign them
 * directly.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is what the Finder searches and target receives the views. Every lookup uses
   * findRequiredView, so a layout lacking any of these ids makes bind fail with an exception
   * naming the field from the third argument, instead of leaving a null field behind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error message; for clickable ids it names both
    // the field and the onClick method.
    view = finder.findRequiredView(source, R.id.main_setting_img, "field 'mainSettingImg' and method 'onClick'");
    // castView checks the found view against the field's declared type, here ImageView; an element
    // of another type fails with an error that names the field.
    target.mainSettingImg = finder.castView(view, R.id.main_setting_img, "field 'mainSettingImg'");
    // The listener captures the final target, so the click reaches the same activity instance that
    // was bound and passes the clicked view, whose id onClick switches on. ButterKnife's
    // debouncing listener drops further clicks on debounced views until the current one has been
    // handled on the main thread, so a fast double tap does not, for example, start the same
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that only display state get the field assignment and no listener; their ids are absent
    // from the onClick list.
    view = finder.findRequiredView(source, R.id.main_grid_alarm_item_img, "field 'mainGridAlarmItemImg'");
    target.mainGridAlarmItemImg = finder.castView(view, R.id.main_grid_alarm_item_img, "field 'mainGridAlarmItemImg'");
    view = finder.findRequiredView(source, R.id.main_grid_alarm_item_layout, "field 'mainGridAlarmItemLayout' and method 'onClick'");
    target.mainGridAlarmItemLayout = finder.castView(view, R.id.main_grid_alarm_item_layout, "field 'mainGridAlarmItemLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_grid_compass_item_img, "field 'mainGridCompassItemImg'");
    target.mainGridCompassItemImg = finder.castView(view, R.id.main_grid_compass_item_img, "field 'mainGridCompassItemImg'");
    view = finder.findRequiredView(source, R.id.main_grid_compass_item_text, "field 'mainGridCompassItemText'");
    target.mainGridCompassItemText = finder.castView(view, R.id.main_grid_compass_item_text, "field 'mainGridCompassItemText'");
    view = finder.findRequiredView(source, R.id.main_grid_compass_item_layout, "field 'mainGridCompassItemLayout' and method 'onClick'");
    target.mainGridCompassItemLayout = finder.castView(view, R.id.main_grid_compass_item_layout, "field 'mainGridCompassItemLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_grid_compass_item_container, "field 'mainGridCompassItemContainer'");
    target.mainGridCompassItemContainer = finder.castView(view, R.id.main_grid_compass_item_container, "field 'mainGridCompassItemContainer'");
    view = finder.findRequiredView(source, R.id.main_grid_sos_item_img, "field 'mainGridSosItemImg'");
    target.mainGridSosItemImg = finder.castView(view, R.id.main_grid_sos_item_img, "field 'mainGridSosItemImg'");
    view = finder.findRequiredView(source, R.id.main_grid_sos_item_tv, "field 'mainGridSosItemTv'");
    target.mainGridSosItemTv = finder.castView(view, R.id.main_grid_sos_item_tv, "field 'mainGridSosItemTv'");
    view = finder.findRequiredView(source, R.id.main_grid_sos_item_layout, "field 'mainGridSosItemLayout' and method 'onClick'");
    target.mainGridSosItemLayout = finder.castView(view, R.id.main_grid_sos_item_layout, "field 'mainGridSosItemLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_grid_sos_item_container, "field 'mainGridSosItemContainer'");
    target.mainGridSosItemContainer = finder.castView(view, R.id.main_grid_sos_item_container, "field 'mainGridSosItemContainer'");
    view = finder.findRequiredView(source, R.id.main_grid_screen_item_img, "field 'mainGridScreenItemImg'");
    target.mainGridScreenItemImg = finder.castView(view, R.id.main_grid_screen_item_img, "field 'mainGridScreenItemImg'");
    view = finder.findRequiredView(source, R.id.main_grid_screen_item_layout, "field 'mainGridScreenItemLayout' and method 'onClick'");
    target.mainGridScreenItemLayout = finder.castView(view, R.id.main_grid_screen_item_layout, "field 'mainGridScreenItemLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_grid_screen_item_container, "field 'mainGridScreenItemContainer'");
    target.mainGridScreenItemContainer = finder.castView(view, R.id.main_grid_screen_item_container, "field 'mainGridScreenItemContainer'");
    view = finder.findRequiredView(source, R.id.main_green_part_layout, "field 'mainGreenPartLayout'");
    target.mainGreenPartLayout = finder.castView(view, R.id.main_green_part_layout, "field 'mainGreenPartLayout'");
    view = finder.findRequiredView(source, R.id.white_part_layout, "field 'whitePartLayout'");
    target.whitePartLayout = finder.castView(view, R.id.white_part_layout, "field 'whitePartLayout'");
    // The surface view is bound like the rest; the activity passes its id to initSurfaceView only
    // after the camera permissions are granted.
    view = finder.findRequiredView(source, R.id.main_surface_view, "field 'mainSurfaceView'");
    target.mainSurfaceView = finder.castView(view, R.id.main_surface_view, "field 'mainSurfaceView'");
    view = finder.findRequiredView(source, R.id.main_switch_button_img, "field 'mainSwitchButtonImg' and method 'onClick'");
    target.mainSwitchButtonImg = finder.castView(view, R.id.main_switch_button_img, "field 'mainSwitchButtonImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_layout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.main_layout, "field 'mainLayout'");
    // Each of the nine numbered cells and the SOS cell below gets its own listener. All of them
    // forward to the same onClick, which tells them apart by id and passes the tapped view to
    // reSetSosGrid to move the highlight.
    view = finder.findRequiredView(source, R.id.activity_sos_num_1_img, "field 'activitySosNum1Img' and method 'onClick'");
    target.activitySosNum1Img = finder.castView(view, R.id.activity_sos_num_1_img, "field 'activitySosNum1Img'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_sos_num_2_img, "field 'activitySosNum2Img' and method 'onClick'");
    target.activitySosNum2Img = finder.castView(view, R.id.activity_sos_num_2_img, "field 'activitySosNum2Img'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_sos_num_3_img, "field 'activitySosNum3Img' and method 'onClick'");
    target.activitySosNum3Img = finder.castView(view, R.id.activity_sos_num_3_img, "field 'activitySosNum3Img'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_sos_num_4_img, "field 'activitySosNum4Img' and method 'onClick'");
    target.activitySosNum4Img = finder.castView(view, R.id.activity_sos_num_4_img, "field 'activitySosNum4Img'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_sos_num_5_img, "field 'activitySosNum5Img' and method 'onClick'");
    target.activitySosNum5Img = finder.castView(view, R.id.activity_sos_num_5_img, "field 'activitySosNum5Img'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_sos_num_6_img, "field 'activitySosNum6Img' and method 'onClick'");
    target.activitySosNum6Img = finder.castView(view, R.id.activity_sos_num_6_img, "field 'activitySosNum6Img'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_sos_num_7_img, "field 'activitySosNum7Img' and method 'onClick'");
    target.activitySosNum7Img = finder.castView(view, R.id.activity_sos_num_7_img, "field 'activitySosNum7Img'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_sos_num_8_img, "field 'activitySosNum8Img' and method 'onClick'");
    target.activitySosNum8Img = finder.castView(view, R.id.activity_sos_num_8_img, "field 'activitySosNum8Img'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_sos_num_9_img, "field 'activitySosNum9Img' and method 'onClick'");
    target.activitySosNum9Img = finder.castView(view, R.id.activity_sos_num_9_img, "field 'activitySosNum9Img'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The SOS cell is bound exactly like the numbered cells; only its id and its highlight
    // drawable in reSetSosGrid differ.
    view = finder.findRequiredView(source, R.id.activity_sos_num_sos_img, "field 'activitySosNumSosImg' and method 'onClick'");
    target.activitySosNumSosImg = finder.castView(view, R.id.activity_sos_num_sos_img, "field 'activitySosNumSosImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Clicking this image returns from the SOS panel to the main screen and turns the light off,
    // the same sequence as the back key in SOS mode.
    view = finder.findRequiredView(source, R.id.activity_sos_back_img, "field 'activitySosBackImg' and method 'onClick'");
    target.activitySosBackImg = finder.castView(view, R.id.activity_sos_back_img, "field 'activitySosBackImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The SOS panel is bound last; the activity shows and hides it with slide animations instead
    // of switching screens.
    view = finder.findRequiredView(source, R.id.main_sos_layout, "field 'mainSosLayout'");
    target.mainSosLayout = finder.castView(view, R.id.main_sos_layout, "field 'mainSosLayout'");
  }

  /**
   * Clears every bound field so the target no longer refers to the views. Only the fields are
   * cleared; the listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mainSettingImg = null;
    target.mainGridAlarmItemImg = null;
    target.mainGridAlarmItemLayout = null;
    target.mainGridCompassItemImg = null;
    target.mainGridCompassItemText = null;
    target.mainGridCompassItemLayout = null;
    target.mainGridCompassItemContainer = null;
    target.mainGridSosItemImg = null;
    target.mainGridSosItemTv = null;
    target.mainGridSosItemLayout = null;
    target.mainGridSosItemContainer = null;
    target.mainGridScreenItemImg = null;
    target.mainGridScreenItemLayout = null;
    target.mainGridScreenItemContainer = null;
    target.mainGreenPartLayout = null;
    target.whitePartLayout = null;
    target.mainSurfaceView = null;
    target.mainSwitchButtonImg = null;
    target.mainLayout = null;
    target.activitySosNum1Img = null;
    target.activitySosNum2Img = null;
    target.activitySosNum3Img = null;
    target.activitySosNum4Img = null;
    target.activitySosNum5Img = null;
    target.activitySosNum6Img = null;
    target.activitySosNum7Img = null;
    target.activitySosNum8Img = null;
    target.activitySosNum9Img = null;
    target.activitySosNumSosImg = null;
    target.activitySosBackImg = null;
    target.mainSosLayout = null;
  }
}
