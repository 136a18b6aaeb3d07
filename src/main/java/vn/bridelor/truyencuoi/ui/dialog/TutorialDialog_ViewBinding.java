/*
 * Wires the imgVClose view of a TutorialDialog's layout to the dialog's onClickView, and detaches
 * it on unbind, which may be called only once.
 */
package vn.bridelor.truyencuoi.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.bridelor.truyencuoi.R;

public final class TutorialDialog_ViewBinding implements Unbinder {
  private TutorialDialog target;

  private View closeView;

  public TutorialDialog_ViewBinding(final TutorialDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgVClose, "method 'onClickView'");
    closeView = view;
    // Repeated taps within one main-thread pass reach the dialog only once, because of the
    // debouncing listener.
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

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
