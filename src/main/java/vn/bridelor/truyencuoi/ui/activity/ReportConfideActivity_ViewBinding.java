/*
 * Links ReportConfideActivity's report button to the activity's click handler through ButterKnife,
 * and unlinks it again. The constructor finds the view, stores it and sets a debouncing listener.
 * unbind may be called once, and it removes that listener so the view stops holding the activity.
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
 * Binds the report button to onClickView.
 */
public final class ReportConfideActivity_ViewBinding implements Unbinder {
  private ReportConfideActivity target;

  private View btnReportView;

  @UiThread
  public ReportConfideActivity_ViewBinding(ReportConfideActivity target) {
    // Searches from the decor view, so the button must be in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportConfideActivity_ViewBinding(final ReportConfideActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnReport, "method 'onClickView'");
    btnReportView = view;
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
    // A second call throws here rather than failing on the nulled view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnReportView.setOnClickListener(null);
    btnReportView = null;
  }
}
