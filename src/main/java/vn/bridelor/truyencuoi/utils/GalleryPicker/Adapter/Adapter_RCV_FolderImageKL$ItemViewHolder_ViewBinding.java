/*
 * Wires one folder row to its ItemViewHolder. The constructor finds lnMain in the row, which must
 * exist, and gives it a debouncing click listener that calls the holder. unbind undoes this and
 * may run only once.
 */
package vn.bridelor.truyencuoi.utils.GalleryPicker.Adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.bridelor.truyencuoi.R;

/**
 * Sends taps on a folder row (lnMain) to the holder's onClickItem. onClickItem is internal, so its
 * JVM name carries the module suffix.
 */
public class Adapter_RCV_FolderImageKL$ItemViewHolder_ViewBinding implements Unbinder {
  private Adapter_RCV_FolderImageKL.ItemViewHolder target;

  private View viewLnMain;

  @UiThread
  public Adapter_RCV_FolderImageKL$ItemViewHolder_ViewBinding(final Adapter_RCV_FolderImageKL.ItemViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lnMain, "method 'onClickItem$app_release'");
    viewLnMain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem$app_release();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target doubles as the bound flag: null means unbind has already run, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The listener's anonymous class holds the holder, so removing it means the row view no longer
    // keeps the holder reachable.
    viewLnMain.setOnClickListener(null);
    viewLnMain = null;
  }
}
