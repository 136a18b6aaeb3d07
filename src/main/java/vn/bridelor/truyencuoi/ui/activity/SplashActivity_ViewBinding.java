/*
 * Hooks SplashActivity's retry button to its click handler through ButterKnife and unhooks it on
 * unbind. Construction needs the button in the given view tree, and unbind may be called only
 * once.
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
 * Binds the retry button of the no-connection state to onClickView.
 */
public final class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View btnTryConnectView;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Binds against the decor view, so the button must be in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnTryConnect, "method 'onClickView'");
    btnTryConnectView = view;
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
    // Calling again after the binding is cleared throws here instead of failing on the nulled
    // view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnTryConnectView.setOnClickListener(null);
    btnTryConnectView = null;
  }
}
