/*
 * Finds the chat button by id in the source view and attaches a debounced listener that forwards
 * each tap to the holder. unbind detaches that listener and drops both references, and it may run
 * only once.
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
 * Binds the card's chat button to the holder's onClick.
 */
public class Adapter_RCV_CardStackView$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives taps. unbind sets it to null, and that null is what marks the binding as
   * cleared.
   */
  private Adapter_RCV_CardStackView.ItemViewHolder target;

  private View btnOpenChatView;

  @UiThread
  public Adapter_RCV_CardStackView$ItemViewHolder_ViewBinding(final Adapter_RCV_CardStackView.ItemViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnOpenChat, "method 'onClick'");
    btnOpenChatView = view;
    // The listener keeps the constructor's target, not this field, so unbind must clear the
    // listener for taps to stop reaching the holder.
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

    btnOpenChatView.setOnClickListener(null);
    btnOpenChatView = null;
  }
}
