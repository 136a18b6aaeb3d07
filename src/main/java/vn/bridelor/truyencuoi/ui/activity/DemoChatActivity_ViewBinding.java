/*
 * Connects the send button, found by id, to onClickView through a debounced listener, and
 * disconnects it on unbind, which may run only once.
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
 * Binds the send button to onClickView.
 */
public final class DemoChatActivity_ViewBinding implements Unbinder {
  private DemoChatActivity target;

  private View imgSendView;

  /**
   * Searches the window's decor view, so it must come after setContentView.
   */
  @UiThread
  public DemoChatActivity_ViewBinding(DemoChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DemoChatActivity_ViewBinding(final DemoChatActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgSend, "method 'onClickView'");
    imgSendView = view;
    // The listener holds the constructor's target, so unbind must clear it for taps to stop
    // reaching the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    imgSendView.setOnClickListener(null);
    imgSendView = null;
  }
}
