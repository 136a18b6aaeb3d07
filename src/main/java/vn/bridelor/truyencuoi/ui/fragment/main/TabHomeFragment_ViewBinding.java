/*
 * Binds five views of a TabHomeFragment's layout, tvSeeMoreConfidedRecently, btnTalk, layoutTop,
 * btnCrush and btnDating, to the fragment's onClickView, which gets the tapped view as its
 * argument. The constructor resolves them in that order and throws IllegalStateException at the
 * first id missing from source, leaving later views unbound. unbind detaches all five, nulls the
 * fields, and throws if repeated.
 */
package vn.bridelor.truyencuoi.ui.fragment.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.bridelor.truyencuoi.R;

public final class TabHomeFragment_ViewBinding implements Unbinder {
  private TabHomeFragment target;

  private View tvSeeMoreConfidedRecentlyView;

  private View btnTalkView;

  private View layoutTopView;

  private View btnCrushView;

  private View btnDatingView;

  public TabHomeFragment_ViewBinding(final TabHomeFragment target, View source) {
    this.target = target;

    View view;
    // The description names the target method and goes into the exception message if
    // tvSeeMoreConfidedRecently is absent from the layout.
    view = Utils.findRequiredView(source, R.id.tvSeeMoreConfidedRecently, "method 'onClickView'");
    tvSeeMoreConfidedRecentlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTalk, "method 'onClickView'");
    btnTalkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // Each view gets its own listener instance, but all of them call the same method. The
    // handler's check of the passed view is the only thing that separates btnTalk, layoutTop,
    // btnCrush and btnDating.
    view = Utils.findRequiredView(source, R.id.layoutTop, "method 'onClickView'");
    layoutTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCrush, "method 'onClickView'");
    btnCrushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDating, "method 'onClickView'");
    btnDatingView = view;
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

    // Every bound view must be cleared here; one left out would keep its listener, and through it
    // the fragment, attached to that view.
    tvSeeMoreConfidedRecentlyView.setOnClickListener(null);
    tvSeeMoreConfidedRecentlyView = null;
    btnTalkView.setOnClickListener(null);
    btnTalkView = null;
    layoutTopView.setOnClickListener(null);
    layoutTopView = null;
    btnCrushView.setOnClickListener(null);
    btnCrushView = null;
    btnDatingView.setOnClickListener(null);
    btnDatingView = null;
  }
}
