/*
 * Binds six views in a TabCrushFragment's layout, btnRequestLogin, btnRefresh, btnCreateProfile,
 * tvSeeAllCrush, btnLike and btnSkip, so that a click on any of them reaches the fragment's
 * onClickView with the tapped view as argument. Lookups run in that order against the source view,
 * and a missing id stops the constructor with IllegalStateException at that view. unbind clears
 * target, detaches all six listeners and nulls the fields, and throws if called again.
 */
package vn.bridelor.truyencuoi.ui.fragment.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.bridelor.truyencuoi.R;

public final class TabCrushFragment_ViewBinding implements Unbinder {
  private TabCrushFragment target;

  private View btnRequestLoginView;

  private View btnRefreshView;

  private View btnCreateProfileView;

  private View tvSeeAllCrushView;

  private View btnLikeView;

  private View btnSkipView;

  public TabCrushFragment_ViewBinding(final TabCrushFragment target, View source) {
    this.target = target;

    View view;
    // source must already be inflated and contain every id looked up below. A view that is merely
    // hidden still binds; only an absent one fails.
    view = Utils.findRequiredView(source, R.id.btnRequestLogin, "method 'onClickView'");
    btnRequestLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRefresh, "method 'onClickView'");
    btnRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCreateProfile, "method 'onClickView'");
    btnCreateProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSeeAllCrush, "method 'onClickView'");
    tvSeeAllCrushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // With debouncing, tapping btnLike and then btnSkip within one main-thread pass delivers only
    // the first click to onClickView.
    view = Utils.findRequiredView(source, R.id.btnLike, "method 'onClickView'");
    btnLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSkip, "method 'onClickView'");
    btnSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The guard relies on target being nulled first. Without it, a second call would fail on the
    // view fields, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnRequestLoginView.setOnClickListener(null);
    btnRequestLoginView = null;
    btnRefreshView.setOnClickListener(null);
    btnRefreshView = null;
    btnCreateProfileView.setOnClickListener(null);
    btnCreateProfileView = null;
    tvSeeAllCrushView.setOnClickListener(null);
    tvSeeAllCrushView = null;
    btnLikeView.setOnClickListener(null);
    btnLikeView = null;
    btnSkipView.setOnClickListener(null);
    btnSkipView = null;
  }
}
