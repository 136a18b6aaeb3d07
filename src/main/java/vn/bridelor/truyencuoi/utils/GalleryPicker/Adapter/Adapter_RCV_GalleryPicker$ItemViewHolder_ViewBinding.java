/*
 * Connects an image-grid row's views to its holder: each view is found by id in the row, and
 * clicks on both the selection icon and the row's click area go to the holder's single click
 * handler. unbind reverses this once, detaching the two listeners and dropping every view
 * reference.
 */
package vn.bridelor.truyencuoi.utils.GalleryPicker.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.bridelor.truyencuoi.R;

public class Adapter_RCV_GalleryPicker$ItemViewHolder_ViewBinding implements Unbinder {
  private Adapter_RCV_GalleryPicker.ItemViewHolder target;

  private View viewImgSelected;

  private View viewLnClickItem;

  @UiThread
  public Adapter_RCV_GalleryPicker$ItemViewHolder_ViewBinding(final Adapter_RCV_GalleryPicker.ItemViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing from the inflated row, so the layout must
    // contain all five bound views and the click area.
    target.imgImage = Utils.findRequiredViewAsType(source, R.id.imgImage, "field 'imgImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.imgSelected, "field 'imgSelected' and method 'onClickItem'");
    target.imgSelected = Utils.castView(view, R.id.imgSelected, "field 'imgSelected'", ImageView.class);
    viewImgSelected = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a rapid double tap is not delivered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
    target.imgImageSelected = Utils.findRequiredViewAsType(source, R.id.imgImageSelected, "field 'imgImageSelected'", ImageView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
    target.lnError = Utils.findRequiredViewAsType(source, R.id.lnError, "field 'lnError'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lnClickItem, "method 'onClickItem'");
    viewLnClickItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Adapter_RCV_GalleryPicker.ItemViewHolder target = this.target;
    // A second unbind call throws, since the target reference has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgImage = null;
    target.imgSelected = null;
    target.imgImageSelected = null;
    target.tvNumber = null;
    target.lnError = null;

    viewImgSelected.setOnClickListener(null);
    viewImgSelected = null;
    viewLnClickItem.setOnClickListener(null);
    viewLnClickItem = null;
  }
}
