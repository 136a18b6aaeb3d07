/*
 * Connects the three toolbar image views (left, right and end) to the toolbar's onClickView
 * handler through debouncing click listeners. Unlike the menu binding it assigns no fields on the
 * target, keeping the views only so that unbind can remove their listeners. Each required view
 * must exist in the source, or findRequiredView throws.
 */
package vn.bridelor.truyencuoi.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.bridelor.truyencuoi.R;

public final class ToolbarCustomView_ViewBinding implements Unbinder {
  private ToolbarCustomView target;

  private View imgLeftView;

  private View imgRightView;

  private View imgEndView;

  public ToolbarCustomView_ViewBinding(ToolbarCustomView target) {
    this(target, target);
  }

  /**
   * The target is final so that the anonymous listeners can capture it and call onClickView on it.
   */
  public ToolbarCustomView_ViewBinding(final ToolbarCustomView target, View source) {
    this.target = target;

    View view;
    // All three views share onClickView, which has to tell them apart by the view it is given.
    view = Utils.findRequiredView(source, R.id.imgLeft, "method 'onClickView'");
    imgLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgRight, "method 'onClickView'");
    imgRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgEnd, "method 'onClickView'");
    imgEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // unbind may run only once; the cleared target marks a binding that has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
    imgRightView.setOnClickListener(null);
    imgRightView = null;
    imgEndView.setOnClickListener(null);
    imgEndView = null;
  }
}
