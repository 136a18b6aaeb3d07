/*
 * Binds the full-screen image dialog's back button: the constructor finds imgBack in the given
 * view, throwing if it is absent, and routes debounced clicks to onClickView. unbind detaches that
 * listener, clears the references and throws if called a second time.
 */
package vn.bridelor.truyencuoi.utils.GalleryPicker;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.bridelor.truyencuoi.R;

public final class DialogImageFullScreen_ViewBinding implements Unbinder {
  private DialogImageFullScreen target;

  private View viewImgBack;

  @UiThread
  public DialogImageFullScreen_ViewBinding(DialogImageFullScreen target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onClickView'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
