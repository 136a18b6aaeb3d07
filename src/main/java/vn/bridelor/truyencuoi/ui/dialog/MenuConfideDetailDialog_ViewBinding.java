/*
 * Routes clicks on two views of a MenuConfideDetailDialog, layoutReportConfide and
 * layoutSetAnonymousName, into one onClickView, which must tell them apart by the view it
 * receives. The constructor binds them in that order, and the first missing id aborts it with
 * IllegalStateException. unbind clears both and may run only once.
 */
package vn.bridelor.truyencuoi.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.bridelor.truyencuoi.R;

public final class MenuConfideDetailDialog_ViewBinding implements Unbinder {
  private MenuConfideDetailDialog target;

  private View layoutReportConfideView;

  private View layoutSetAnonymousNameView;

  public MenuConfideDetailDialog_ViewBinding(final MenuConfideDetailDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layoutReportConfide, "method 'onClickView'");
    layoutReportConfideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // The local view variable is reused, so each field keeps its own reference for unbind to reach
    // later.
    view = Utils.findRequiredView(source, R.id.layoutSetAnonymousName, "method 'onClickView'");
    layoutSetAnonymousNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching each listener removes the path from these views back to the dialog that every
    // listener captured.
    layoutReportConfideView.setOnClickListener(null);
    layoutReportConfideView = null;
    layoutSetAnonymousNameView.setOnClickListener(null);
    layoutSetAnonymousNameView = null;
  }
}
