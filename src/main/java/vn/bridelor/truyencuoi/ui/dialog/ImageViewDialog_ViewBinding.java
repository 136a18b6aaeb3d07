/*
 * Wires the tvClose view in an ImageViewDialog's layout to the dialog's no-argument
 * onClick$app_release, and unbind detaches it. The constructor needs tvClose to be present, and
 * unbind may run only once.
 */
package vn.bridelor.truyencuoi.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.bridelor.truyencuoi.R;

public final class ImageViewDialog_ViewBinding implements Unbinder {
  private ImageViewDialog target;

  private View tvCloseView;

  public ImageViewDialog_ViewBinding(final ImageViewDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvClose, "method 'onClick$app_release'");
    tvCloseView = view;
    // The debouncing listener drops a click that arrives before the main thread has run the
    // re-enable step posted by an earlier click. That flag is shared by every such listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick$app_release();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
  }
}
