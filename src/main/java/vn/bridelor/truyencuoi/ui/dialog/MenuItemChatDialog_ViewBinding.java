/*
 * Routes clicks on the layoutEdit, layoutCopy and layoutRemove views of a MenuItemChatDialog into
 * the dialog's single onClickView, which receives the tapped view and must branch on it. Views are
 * looked up in that order. A missing id throws IllegalStateException at that point, and the later
 * views stay without listeners. unbind undoes all three links and throws if repeated.
 */
package vn.bridelor.truyencuoi.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.bridelor.truyencuoi.R;

public final class MenuItemChatDialog_ViewBinding implements Unbinder {
  private MenuItemChatDialog target;

  private View layoutEditView;

  private View layoutCopyView;

  private View layoutRemoveView;

  public MenuItemChatDialog_ViewBinding(final MenuItemChatDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layoutEdit, "method 'onClickView'");
    layoutEditView = view;
    // Debouncing is shared across these listeners, so two quick taps on different entries in the
    // same main-thread pass run the handler only for the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutCopy, "method 'onClickView'");
    layoutCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutRemove, "method 'onClickView'");
    layoutRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each field is reset after its listener is cleared, so the binding holds no views once
    // unbound.
    layoutEditView.setOnClickListener(null);
    layoutEditView = null;
    layoutCopyView.setOnClickListener(null);
    layoutCopyView = null;
    layoutRemoveView.setOnClickListener(null);
    layoutRemoveView = null;
  }
}
