/*
 * Routes taps on SettingLanguageActivity's done button and its three language rows to one click
 * handler through ButterKnife, and the handler branches on view id. The constructor looks up each
 * view, keeps it in a field and attaches a debouncing listener. unbind may run once, and it
 * detaches all four listeners.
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
 * Binds the done button and the three language rows to onClickView.
 */
public final class SettingLanguageActivity_ViewBinding implements Unbinder {
  private SettingLanguageActivity target;

  private View change_doneView;

  private View englishView;

  private View vietnamView;

  private View japanView;

  @UiThread
  public SettingLanguageActivity_ViewBinding(SettingLanguageActivity target) {
    // Searches from the decor view, so every id must exist in the activity's window or
    // construction fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingLanguageActivity_ViewBinding(final SettingLanguageActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws here with this description in the message, so a layout without the done
    // button cannot be bound.
    view = Utils.findRequiredView(source, R.id.change_done, "method 'onClickView'");
    change_doneView = view;
    // Debouncing drops rapid repeat taps before they reach the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.english, "method 'onClickView'");
    englishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vietnam, "method 'onClickView'");
    vietnamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.japan, "method 'onClickView'");
    japanView = view;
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
    // Throws on a second call, because clearing target first marks the binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    change_doneView.setOnClickListener(null);
    change_doneView = null;
    englishView.setOnClickListener(null);
    englishView = null;
    vietnamView.setOnClickListener(null);
    vietnamView = null;
    japanView.setOnClickListener(null);
    japanView = null;
  }
}
