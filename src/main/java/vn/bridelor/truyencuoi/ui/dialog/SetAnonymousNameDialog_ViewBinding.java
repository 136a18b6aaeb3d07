/*
 * Sends clicks on the imgVClose and btnUpdate views of a SetAnonymousNameDialog to the dialog's
 * onClickView$app_release, passing the tapped view so the method can tell the two apart. Bind
 * after the layout exists, and unbind once to detach both.
 */
package vn.bridelor.truyencuoi.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.bridelor.truyencuoi.R;

public final class SetAnonymousNameDialog_ViewBinding implements Unbinder {
  private SetAnonymousNameDialog target;

  private View closeView;

  private View btnUpdateView;

  public SetAnonymousNameDialog_ViewBinding(final SetAnonymousNameDialog target, View source) {
    this.target = target;

    View view;
    // The imgVClose view is stored in closeView, so the field name differs from the id; unbind
    // clears it under closeView.
    view = Utils.findRequiredView(source, R.id.imgVClose, "method 'onClickView$app_release'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView$app_release(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnUpdate, "method 'onClickView$app_release'");
    btnUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView$app_release(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Both listeners must be removed, because each captured the dialog directly.
    closeView.setOnClickListener(null);
    closeView = null;
    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;
  }
}
