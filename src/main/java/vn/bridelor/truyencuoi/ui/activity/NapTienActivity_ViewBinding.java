/*
 * Finds the back arrow by id and passes its debounced taps to onClickView. unbind may run only
 * once; it detaches the listener and forgets both the view and the activity.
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
 * Binds the back arrow to onClickView.
 */
public final class NapTienActivity_ViewBinding implements Unbinder {
  private NapTienActivity target;

  private View img_quay_laiView;

  /**
   * Uses the window's decor view as the search root, so setContentView must have run first.
   */
  @UiThread
  public NapTienActivity_ViewBinding(NapTienActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NapTienActivity_ViewBinding(final NapTienActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_quay_lai, "method 'onClickView'");
    img_quay_laiView = view;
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
    // The null check makes a repeated unbind fail loudly instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    img_quay_laiView.setOnClickListener(null);
    img_quay_laiView = null;
  }
}
