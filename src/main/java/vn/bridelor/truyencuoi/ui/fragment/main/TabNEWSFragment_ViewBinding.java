/*
 * Links the tvSeeMoreVideos and tvSeeMoreNEWS views of a TabNEWSFragment to the fragment's
 * onClickView, which gets the tapped view and must branch on it, and detaches both on unbind. The
 * constructor fails with IllegalStateException if either id is missing, and unbind may run only
 * once.
 */
package vn.bridelor.truyencuoi.ui.fragment.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.bridelor.truyencuoi.R;

public final class TabNEWSFragment_ViewBinding implements Unbinder {
  private TabNEWSFragment target;

  private View tvSeeMoreVideosView;

  private View tvSeeMoreNEWSView;

  public TabNEWSFragment_ViewBinding(final TabNEWSFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvSeeMoreVideos, "method 'onClickView'");
    tvSeeMoreVideosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // Another clickable view added here needs its own field and a matching pair of lines in
    // unbind.
    view = Utils.findRequiredView(source, R.id.tvSeeMoreNEWS, "method 'onClickView'");
    tvSeeMoreNEWSView = view;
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

    tvSeeMoreVideosView.setOnClickListener(null);
    tvSeeMoreVideosView = null;
    tvSeeMoreNEWSView.setOnClickListener(null);
    tvSeeMoreNEWSView = null;
  }
}
