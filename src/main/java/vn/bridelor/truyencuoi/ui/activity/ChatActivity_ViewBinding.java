/*
 * Finds two chat-screen buttons by id and routes their debounced taps to the activity's
 * onClickView. unbind may run only once; it detaches both listeners and drops the references.
 */
package vn.bridelor.truyencuoi.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.bridelor.truyencuoi.R;

/**
 * Binds cancel-edit and send to onClickView.
 */
public final class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  private View imgCancelEditView;

  private View imgSendView;

  /**
   * Searches the whole window's decor view, so it must run after setContentView; before that the
   * ids are not found and findRequiredView throws.
   */
  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgCancelEdit, "method 'onClickView'");
    imgCancelEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgSend, "method 'onClickView'");
    imgSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  /**
   * Must run on the main thread, like the constructor. target is cleared first, so a repeated call
   * throws before any view is touched.
   */
  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    imgCancelEditView.setOnClickListener(null);
    imgCancelEditView = null;
    imgSendView.setOnClickListener(null);
    imgSendView = null;
  }
}
