/*
 * Finds nine profile controls by id in a source view and attaches a separate debounced listener to
 * each, all forwarding the tapped view to onClickView. The one-argument constructor uses the
 * window's decor view as source, so the content view must already be set. Lookups run in
 * declaration order and stop at the first missing id with an exception, leaving earlier controls
 * bound and the rest not. unbind is allowed once; it nulls the activity, then clears and forgets
 * all nine views.
 */
package vn.bridelor.truyencuoi.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.bridelor.truyencuoi.R;

/**
 * Binds the nine profile controls of the @OnClick list to onClickView, which tells them apart by view id.
 */
public final class ProfileActivity_ViewBinding implements Unbinder {
  /**
   * Receives every tap while bound. It is null after unbind, which is how a second unbind is
   * detected.
   */
  private ProfileActivity target;

  private View btnUpdateView;

  private View btn_napxuView;

  private View tabBirthDayView;

  private View tabGenderView;

  private View tabJobView;

  private View tabLevelView;

  private View tabMaritalStatusView;

  private View imgCameraView;

  private View imgEditView;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if btnUpdate is absent, naming the
    // 'onClickView' method in its message to point at the failing binding.
    view = Utils.findRequiredView(source, R.id.btnUpdate, "method 'onClickView'");
    btnUpdateView = view;
    // Each listener captures the constructor's target parameter rather than reading this field, so
    // nulling the field alone would leave taps flowing; unbind also clears the listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_napxu, "method 'onClickView'");
    btn_napxuView = view;
    // Debouncing is shared by all such listeners. A tap here that comes right after a tap on
    // update, before the main thread has run the re-enable posted by the first, is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tabBirthDay, "method 'onClickView'");
    tabBirthDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tabGender, "method 'onClickView'");
    tabGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tabJob, "method 'onClickView'");
    tabJobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tabLevel, "method 'onClickView'");
    tabLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tabMaritalStatus, "method 'onClickView'");
    tabMaritalStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgCamera, "method 'onClickView'");
    imgCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgEdit, "method 'onClickView'");
    imgEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is set to null before any view is touched, so a repeated call throws at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;
    btn_napxuView.setOnClickListener(null);
    btn_napxuView = null;
    tabBirthDayView.setOnClickListener(null);
    tabBirthDayView = null;
    tabGenderView.setOnClickListener(null);
    tabGenderView = null;
    tabJobView.setOnClickListener(null);
    tabJobView = null;
    tabLevelView.setOnClickListener(null);
    tabLevelView = null;
    tabMaritalStatusView.setOnClickListener(null);
    tabMaritalStatusView = null;
    imgCameraView.setOnClickListener(null);
    imgCameraView = null;
    imgEditView.setOnClickListener(null);
    imgEditView = null;
  }
}
