/*
 * Connects three views of SearchSettingsActivity to one click handler through ButterKnife, and the
 * handler tells them apart by view id. The constructor finds each view, stores it in its own field
 * and gives it a debouncing listener. unbind may be called once, and it strips the three listeners
 * and drops the references in the same order.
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
 * Binds the search-object row, one more id of the @OnClick list and the submit button to
 * onClickView.
 */
public final class SearchSettingsActivity_ViewBinding implements Unbinder {
  private SearchSettingsActivity target;

  private View layoutSearchObjectView;

  private View viewSearchSettingsExtraView;

  private View btnSubmitView;

  @UiThread
  public SearchSettingsActivity_ViewBinding(SearchSettingsActivity target) {
    // The decor view is the search root, so all three ids must sit in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchSettingsActivity_ViewBinding(final SearchSettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and this description string names the handler
    // in that error.
    view = Utils.findRequiredView(source, R.id.layoutSearchObject, "method 'onClickView'");
    layoutSearchObjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewSearchSettingsExtra, "method 'onClickView'");
    viewSearchSettingsExtraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onClickView'");
    btnSubmitView = view;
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
    // A null target marks a spent binding, so a second call fails here instead of dereferencing
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    layoutSearchObjectView.setOnClickListener(null);
    layoutSearchObjectView = null;
    viewSearchSettingsExtraView.setOnClickListener(null);
    viewSearchSettingsExtraView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
