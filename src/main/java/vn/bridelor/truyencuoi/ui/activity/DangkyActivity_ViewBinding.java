/*
 * Finds the register screen's three views by id and sends each one's debounced taps to
 * onClickView, which receives the tapped view and must branch on its id. unbind can run only once;
 * it releases the activity and then each view with its listener, in binding order.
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
 * Binds the register button, the terms link and the back arrow to onClickView.
 */
public final class DangkyActivity_ViewBinding implements Unbinder {
  private DangkyActivity target;

  /**
   * Field names are the view ids as they stand, with "View" appended.
   */
  private View DangkybtnView;

  private View tvTermsOfUseRegisterView;

  private View arrowbackregisterView;

  @UiThread
  public DangkyActivity_ViewBinding(DangkyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any source view that contains all three ids, not only the window. A missing id throws
   * before the later ids are looked up.
   */
  @UiThread
  public DangkyActivity_ViewBinding(final DangkyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.Dangkybtn, "method 'onClickView'");
    DangkybtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTermsOfUseRegister, "method 'onClickView'");
    tvTermsOfUseRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.arrowbackregister, "method 'onClickView'");
    arrowbackregisterView = view;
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
    // A second call throws IllegalStateException because the first call already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    DangkybtnView.setOnClickListener(null);
    DangkybtnView = null;
    tvTermsOfUseRegisterView.setOnClickListener(null);
    tvTermsOfUseRegisterView = null;
    arrowbackregisterView.setOnClickListener(null);
    arrowbackregisterView = null;
  }
}
