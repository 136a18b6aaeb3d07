/*
 * Butter Knife binding for LayoutErrorView that wires one click listener and removes it again on
 * unbind.
 */
package vn.bridelor.truyencuoi.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.bridelor.truyencuoi.R;

/**
 * Sends clicks on tvTryAgain to target.onClickView through Butter Knife's debouncing listener.
 */
public final class LayoutErrorView_ViewBinding implements Unbinder {
  private LayoutErrorView target;

  private View clickView;

  public LayoutErrorView_ViewBinding(LayoutErrorView target) {
    // Searches the custom view itself for tvTryAgain.
    this(target, target);
  }

  public LayoutErrorView_ViewBinding(final LayoutErrorView target, View source) {
    this.target = target;

    View view;
    // Throws if tvTryAgain is absent from source.
    view = Utils.findRequiredView(source, R.id.tvTryAgain, "method 'onClickView'");
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // unbind may run only once; a repeat call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the check above catches any later call.
    target = null;

    // Detaching the listener stops later clicks from reaching the released target.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
