package vn.bridelor.truyencuoi.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the three ids of the @OnClick list, written there as numbers ("see more photos", chat, and one more
 * that onClickView has no branch for), to onClickView.
 */
public final class ProfileOtherUserActivity_ViewBinding implements Unbinder {
  private ProfileOtherUserActivity target;

  private View view2131362613;

  private View view2131361900;

  private View view2131361925;

  @UiThread
  public ProfileOtherUserActivity_ViewBinding(ProfileOtherUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileOtherUserActivity_ViewBinding(final ProfileOtherUserActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, 2131362613, "method 'onClickView'");
    view2131362613 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131361900, "method 'onClickView'");
    view2131361900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131361925, "method 'onClickView'");
    view2131361925 = view;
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

    view2131362613.setOnClickListener(null);
    view2131362613 = null;
    view2131361900.setOnClickListener(null);
    view2131361900 = null;
    view2131361925.setOnClickListener(null);
    view2131361925 = null;
  }
}
