/*
 * Wires one slider page's select toggle to its ItemViewHolder. The constructor finds lnSelected in
 * the page view, which must exist, and gives it a click listener. unbind detaches the listener and
 * drops both references, and throws if called twice.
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
 * Sends taps on a page's select toggle (lnSelected) to the holder's onClickSelected.
 */
public class Adapter_RCV_Slider$ItemViewHolder_ViewBinding implements Unbinder {
  private Adapter_RCV_Slider.ItemViewHolder target;

  private View viewLnSelected;

  @UiThread
  public Adapter_RCV_Slider$ItemViewHolder_ViewBinding(final Adapter_RCV_Slider.ItemViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lnSelected, "method 'onClickSelected'");
    viewLnSelected = view;
    // DebouncingOnClickListener takes no second tap until the main looper has run again, so a
    // quick double tap calls onClickSelected once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelected();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewLnSelected.setOnClickListener(null);
    viewLnSelected = null;
  }
}
