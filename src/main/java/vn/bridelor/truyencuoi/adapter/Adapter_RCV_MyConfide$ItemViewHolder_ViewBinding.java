/*
 * Finds five views of a confide row by id in the row's root view and gives each its own debounced
 * listener. All five forward to the same holder method, which must tell them apart by the clicked
 * view. unbind may run only once: it clears the holder first, then detaches and forgets each view
 * in the order they were bound.
 */
package vn.bridelor.truyencuoi.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.bridelor.truyencuoi.R;

/**
 * Binds the counters, the row, delete, the image and edit of item_my_confide2 to the holder's onClick.
 */
public class Adapter_RCV_MyConfide$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind sees null and throws instead of touching views that were
   * already cleared.
   */
  private Adapter_RCV_MyConfide.ItemViewHolder target;

  private View layoutCountView;

  private View layoutConfideView;

  private View btnRemoveView;

  private View imgDetailView;

  private View btnEditView;

  @UiThread
  public Adapter_RCV_MyConfide$ItemViewHolder_ViewBinding(final Adapter_RCV_MyConfide.ItemViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the row layout lacks this id, naming the 'onClick' method in its
    // message. A layout missing any of the five ids therefore fails as soon as the holder is
    // created.
    view = Utils.findRequiredView(source, R.id.layoutCount, "method 'onClick'");
    layoutCountView = view;
    // A debounced listener ignores a tap while an earlier debounced tap is still pending on the
    // main thread, so a quick double tap on any bound view reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutConfide, "method 'onClick'");
    layoutConfideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRemove, "method 'onClick'");
    btnRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgDetail, "method 'onClick'");
    imgDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEdit, "method 'onClick'");
    btnEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    layoutCountView.setOnClickListener(null);
    layoutCountView = null;
    layoutConfideView.setOnClickListener(null);
    layoutConfideView = null;
    btnRemoveView.setOnClickListener(null);
    btnRemoveView = null;
    imgDetailView.setOnClickListener(null);
    imgDetailView = null;
    btnEditView.setOnClickListener(null);
    btnEditView = null;
  }
}
