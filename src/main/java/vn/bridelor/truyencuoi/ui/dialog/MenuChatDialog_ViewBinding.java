/*
 * Wires the layoutReportConfide view of a MenuChatDialog to the dialog's onClickView, passing the
 * tapped view, and detaches it on unbind. A second unbind throws.
 */
package vn.bridelor.truyencuoi.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.bridelor.truyencuoi.R;

public final class MenuChatDialog_ViewBinding implements Unbinder {
  private MenuChatDialog target;

  private View layoutReportConfideView;

  public MenuChatDialog_ViewBinding(final MenuChatDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layoutReportConfide, "method 'onClickView'");
    layoutReportConfideView = view;
    // The listener captures the constructor's target parameter, not the field. Nulling the field
    // in unbind therefore does not stop clicks; only clearing the listener does.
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

    layoutReportConfideView.setOnClickListener(null);
    layoutReportConfideView = null;
  }
}
