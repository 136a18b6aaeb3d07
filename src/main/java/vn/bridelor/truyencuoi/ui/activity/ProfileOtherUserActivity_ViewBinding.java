/*
 * Finds three views of another user's profile screen by id and forwards their debounced taps to
 * onClickView, which receives the tapped view. The one-argument constructor searches the window's
 * decor view. unbind may run only once and releases the activity before the views and their
 * listeners.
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
 * Binds the three ids of the @OnClick list ("see more photos", chat, and one more that onClickView
 * has no branch for) to onClickView.
 */
public final class ProfileOtherUserActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbound; the listeners keep their own reference through the constructor parameter.
   */
  private ProfileOtherUserActivity target;

  private View tvSeeMorePhotoView;

  private View btnChatView;

  private View viewProfileOtherUserExtraView;

  /**
   * setContentView must have run first, or the first lookup, tvSeeMorePhoto, throws.
   */
  @UiThread
  public ProfileOtherUserActivity_ViewBinding(ProfileOtherUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileOtherUserActivity_ViewBinding(final ProfileOtherUserActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvSeeMorePhoto, "method 'onClickView'");
    tvSeeMorePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnChat, "method 'onClickView'");
    btnChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // Lookup order matters only on failure: a missing id here throws after the first two views
    // already have listeners.
    view = Utils.findRequiredView(source, R.id.viewProfileOtherUserExtra, "method 'onClickView'");
    viewProfileOtherUserExtraView = view;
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
    // A second call finds target null and throws IllegalStateException rather than dereferencing
    // views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvSeeMorePhotoView.setOnClickListener(null);
    tvSeeMorePhotoView = null;
    btnChatView.setOnClickListener(null);
    btnChatView = null;
    viewProfileOtherUserExtraView.setOnClickListener(null);
    viewProfileOtherUserExtraView = null;
  }
}
