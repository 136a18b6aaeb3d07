/*
 * Binds three "see more" text views, found by id, to onClickView with one debounced listener each.
 * Every tap arrives at the same method and is told apart by the view passed in. The one-argument
 * constructor searches the window's decor view. unbind may be called only once and clears the
 * activity before the views.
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
 * Binds the three "see more" links to onClickView.
 */
public final class ListCrushActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives taps. unbind nulls it, and a later unbind then throws.
   */
  private ListCrushActivity target;

  private View tvSeeMoreFindingGirlFriendView;

  private View tvSeeMoreFindingBoyFriendView;

  private View tvSeeMoreFindingOtherFriendView;

  @UiThread
  public ListCrushActivity_ViewBinding(ListCrushActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListCrushActivity_ViewBinding(final ListCrushActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id, and because lookups run in order, the other two links
    // are then left without listeners.
    view = Utils.findRequiredView(source, R.id.tvSeeMoreFindingGirlFriend, "method 'onClickView'");
    tvSeeMoreFindingGirlFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSeeMoreFindingBoyFriend, "method 'onClickView'");
    tvSeeMoreFindingBoyFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSeeMoreFindingOtherFriend, "method 'onClickView'");
    tvSeeMoreFindingOtherFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  /**
   * Clearing the three listeners removes the last hold these views have on the activity through
   * the captured target.
   */
  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvSeeMoreFindingGirlFriendView.setOnClickListener(null);
    tvSeeMoreFindingGirlFriendView = null;
    tvSeeMoreFindingBoyFriendView.setOnClickListener(null);
    tvSeeMoreFindingBoyFriendView = null;
    tvSeeMoreFindingOtherFriendView.setOnClickListener(null);
    tvSeeMoreFindingOtherFriendView = null;
  }
}
