/*
 * Wires the btnRequestLogin view in a TabNotificationFragment's layout to the fragment's
 * onClickView, passing the tapped view, and removes that listener on unbind, which throws if
 * called a second time.
 */
package vn.bridelor.truyencuoi.ui.fragment.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.bridelor.truyencuoi.R;

public final class TabNotificationFragment_ViewBinding implements Unbinder {
  private TabNotificationFragment target;

  private View btnRequestLoginView;

  public TabNotificationFragment_ViewBinding(final TabNotificationFragment target, View source) {
    this.target = target;

    View view;
    // Other tab bindings bind the same id too, but each lookup searches only this fragment's
    // source view, so they do not clash.
    view = Utils.findRequiredView(source, R.id.btnRequestLogin, "method 'onClickView'");
    btnRequestLoginView = view;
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

    btnRequestLoginView.setOnClickListener(null);
    btnRequestLoginView = null;
  }
}
