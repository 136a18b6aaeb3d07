/*
 * Finds six views of the login screen by id in a source view, normally the window's decor view.
 * Each gets a debounced listener that passes the tapped view to onClickView. Because every
 * listener calls the same method, a new clickable view here needs both an id in the layout and a
 * branch in onClickView keyed on that id. unbind can run only once; it clears the activity and
 * then every listener in binding order.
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
 * Binds the six login-screen ids of the @OnClick list (Google, Facebook, back, terms, log in,
 * sign up) to onClickView, which tells them apart by view id.
 */
public final class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, so a second unbind throws rather than clearing the views twice.
   */
  private LoginActivity target;

  private View layoutLoginGoogleView;

  private View layoutLoginFacebookView;

  private View imgBackView;

  private View tvTermsOfUseRegisterView;

  private View loginbtnView;

  private View tv_dang_kyView;

  /**
   * The decor view contains these ids only after setContentView, so this constructor must come
   * after it or findRequiredView throws on the first id.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layoutLoginGoogle, "method 'onClickView'");
    layoutLoginGoogleView = view;
    // A debounced listener ignores a tap while an earlier debounced tap is still pending on the
    // main thread, so rapid taps on the Google or log-in button call onClickView only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutLoginFacebook, "method 'onClickView'");
    layoutLoginFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onClickView'");
    imgBackView = view;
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
    view = Utils.findRequiredView(source, R.id.loginbtn, "method 'onClickView'");
    loginbtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dang_ky, "method 'onClickView'");
    tv_dang_kyView = view;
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
    // Must run on the main thread, matching the constructor, since it touches views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    layoutLoginGoogleView.setOnClickListener(null);
    layoutLoginGoogleView = null;
    layoutLoginFacebookView.setOnClickListener(null);
    layoutLoginFacebookView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvTermsOfUseRegisterView.setOnClickListener(null);
    tvTermsOfUseRegisterView = null;
    loginbtnView.setOnClickListener(null);
    loginbtnView = null;
    tv_dang_kyView.setOnClickListener(null);
    tv_dang_kyView = null;
  }
}
