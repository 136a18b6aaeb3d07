package vn.bridelor.truyencuoi.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the six login-screen ids of the @OnClick list, written there as numbers (Google, Facebook, back,
 * terms, log in, sign up), to onClickView, which tells them apart by view id.
 */
public final class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view2131362169;

  private View view2131362168;

  private View view2131362096;

  private View view2131362616;

  private View view2131362212;

  private View view2131362631;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, 2131362169, "method 'onClickView'");
    view2131362169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362168, "method 'onClickView'");
    view2131362168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362096, "method 'onClickView'");
    view2131362096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362616, "method 'onClickView'");
    view2131362616 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362212, "method 'onClickView'");
    view2131362212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362631, "method 'onClickView'");
    view2131362631 = view;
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

    view2131362169.setOnClickListener(null);
    view2131362169 = null;
    view2131362168.setOnClickListener(null);
    view2131362168 = null;
    view2131362096.setOnClickListener(null);
    view2131362096 = null;
    view2131362616.setOnClickListener(null);
    view2131362616 = null;
    view2131362212.setOnClickListener(null);
    view2131362212 = null;
    view2131362631.setOnClickListener(null);
    view2131362631 = null;
  }
}
