/*
 * Finds the news row's tappable layout by id and forwards its debounced taps to the holder. unbind
 * detaches the listener, and it may run at most once per binding.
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
 * Binds taps on the news row to the holder's onClick.
 */
public class Adapter_RCV_NEWS$ItemViewHolder_ViewBinding implements Unbinder {
  private Adapter_RCV_NEWS.ItemViewHolder target;

  private View layoutConfideView;

  @UiThread
  public Adapter_RCV_NEWS$ItemViewHolder_ViewBinding(final Adapter_RCV_NEWS.ItemViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layoutConfide, "method 'onClick'");
    layoutConfideView = view;
    // The anonymous listener keeps the constructor's target, so nulling the field alone would not
    // stop taps; unbind clears the listener as well.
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

    layoutConfideView.setOnClickListener(null);
    layoutConfideView = null;
  }
}
