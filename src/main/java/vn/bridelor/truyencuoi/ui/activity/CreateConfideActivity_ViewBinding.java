/*
 * Routes debounced taps on the background picker and the create button, both found by id, to
 * onClickView. unbind undoes this and may run once per binding.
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
 * Binds the background picker and the create button to onClickView.
 */
public final class CreateConfideActivity_ViewBinding implements Unbinder {
  private CreateConfideActivity target;

  private View imgBackgroundView;

  private View btnCreateConfideView;

  /**
   * Uses the decor view as the search root, so setContentView must already have run or the
   * required views are missing.
   */
  @UiThread
  public CreateConfideActivity_ViewBinding(CreateConfideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateConfideActivity_ViewBinding(final CreateConfideActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgBackground, "method 'onClickView'");
    imgBackgroundView = view;
    // The debounced listener drops a tap that arrives while another debounced tap is still being
    // handled on the main thread, so a double tap on create calls onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCreateConfide, "method 'onClickView'");
    btnCreateConfideView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    imgBackgroundView.setOnClickListener(null);
    imgBackgroundView = null;
    btnCreateConfideView.setOnClickListener(null);
    btnCreateConfideView = null;
  }
}
