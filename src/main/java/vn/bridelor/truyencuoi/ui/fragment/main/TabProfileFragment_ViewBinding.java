/*
 * Binds nine views in a TabProfileFragment's layout to the fragment's single onClickView, which
 * receives the tapped view and must dispatch on it. Lookups run in a fixed order, from
 * layoutMyConfide to btnRequestLogin, against one source view. The first absent id throws
 * IllegalStateException, which leaves the later views without listeners. unbind nulls target, then
 * clears each of the nine listeners and fields, and throws if called again. Both
 * layoutRequestLogin and btnRequestLogin are bound, so the handler sees two distinct views for
 * them.
 */
package vn.bridelor.truyencuoi.ui.fragment.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.bridelor.truyencuoi.R;

public final class TabProfileFragment_ViewBinding implements Unbinder {
  private TabProfileFragment target;

  private View layoutMyConfideView;

  private View layoutRequestLoginView;

  private View layoutCrushMeLikeView;

  private View lyLanguageView;

  private View layoutSearchSettingsView;

  private View layoutProfileView;

  private View settingsView;

  private View layoutLogoutView;

  private View btnRequestLoginView;

  public TabProfileFragment_ViewBinding(final TabProfileFragment target, View source) {
    this.target = target;

    View view;
    // All nine ids must exist in the inflated layout, even if some views are not visible.
    view = Utils.findRequiredView(source, R.id.layoutMyConfide, "method 'onClickView'");
    layoutMyConfideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutRequestLogin, "method 'onClickView'");
    layoutRequestLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutCrushMeLike, "method 'onClickView'");
    layoutCrushMeLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyLanguage, "method 'onClickView'");
    lyLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutSearchSettings, "method 'onClickView'");
    layoutSearchSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutProfile, "method 'onClickView'");
    layoutProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // The view with id imgSettingProfile is held in settingsView, so the field name does not match
    // the id; unbind clears it under settingsView.
    view = Utils.findRequiredView(source, R.id.imgSettingProfile, "method 'onClickView'");
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutLogout, "method 'onClickView'");
    layoutLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // btnRequestLogin is looked up last. If it is missing, the eight listeners already set stay
    // attached, because the constructor exits without returning a binding whose unbind could
    // remove them.
    view = Utils.findRequiredView(source, R.id.btnRequestLogin, "method 'onClickView'");
    btnRequestLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A repeated unbind throws here rather than failing on the already-nulled fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener captured the fragment directly, so one skipped here would keep the fragment
    // reachable from its view.
    layoutMyConfideView.setOnClickListener(null);
    layoutMyConfideView = null;
    layoutRequestLoginView.setOnClickListener(null);
    layoutRequestLoginView = null;
    layoutCrushMeLikeView.setOnClickListener(null);
    layoutCrushMeLikeView = null;
    lyLanguageView.setOnClickListener(null);
    lyLanguageView = null;
    layoutSearchSettingsView.setOnClickListener(null);
    layoutSearchSettingsView = null;
    layoutProfileView.setOnClickListener(null);
    layoutProfileView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
    layoutLogoutView.setOnClickListener(null);
    layoutLogoutView = null;
    btnRequestLoginView.setOnClickListener(null);
    btnRequestLoginView = null;
  }
}
