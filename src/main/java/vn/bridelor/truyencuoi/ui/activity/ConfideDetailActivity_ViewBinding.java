/*
 * Wires four views of the confide detail screen, found by id in a source view, to onClickView
 * through debounced listeners. One method receives every tap and tells the views apart by the view
 * passed in. The one-argument constructor uses the window's decor view as that source. unbind
 * clears the activity, then each listener, and may be called only once.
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
 * Binds the title bar, "see all", send and cancel-edit to onClickView.
 */
public final class ConfideDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives taps while bound; null marks the binding as cleared.
   */
  private ConfideDetailActivity target;

  private View layoutTitleView;

  private View tvSeeAllContentView;

  private View imgSendView;

  private View imgCancelEditView;

  @UiThread
  public ConfideDetailActivity_ViewBinding(ConfideDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfideDetailActivity_ViewBinding(final ConfideDetailActivity target, View source) {
    this.target = target;

    View view;
    // Lookups run in declaration order, so if layoutTitle is missing, findRequiredView throws here
    // and no listener is attached at all.
    view = Utils.findRequiredView(source, R.id.layoutTitle, "method 'onClickView'");
    layoutTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSeeAllContent, "method 'onClickView'");
    tvSeeAllContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgSend, "method 'onClickView'");
    imgSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgCancelEdit, "method 'onClickView'");
    imgCancelEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  /**
   * The listeners hold the constructor's target, so clearing them is what stops taps reaching a
   * finished activity and lets the activity be released.
   */
  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    layoutTitleView.setOnClickListener(null);
    layoutTitleView = null;
    tvSeeAllContentView.setOnClickListener(null);
    tvSeeAllContentView = null;
    imgSendView.setOnClickListener(null);
    imgSendView = null;
    imgCancelEditView.setOnClickListener(null);
    imgCancelEditView = null;
  }
}
