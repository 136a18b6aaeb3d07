/*
 * Wires the tvClose view in a ContentConfideDialog's layout to the dialog's onClickView, passing
 * the tapped view, and unbind removes that link again. The constructor needs a view tree that
 * already contains tvClose, and unbind may run only once.
 */
package vn.bridelor.truyencuoi.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.bridelor.truyencuoi.R;

public final class ContentConfideDialog_ViewBinding implements Unbinder {
  private ContentConfideDialog target;

  private View tvCloseView;

  public ContentConfideDialog_ViewBinding(final ContentConfideDialog target, View source) {
    this.target = target;

    View view;
    // If tvClose is absent from source, findRequiredView throws IllegalStateException, and the
    // description string is used to build its message.
    view = Utils.findRequiredView(source, R.id.tvClose, "method 'onClickView'");
    tvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Because target is nulled first, any later unbind call trips this guard instead of failing on
    // the nulled field below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
  }
}
