/*
 * Binds four views of a TabChatFragment's layout, imgSend, btnRequestLogin, imgWarning and
 * chatOption, to the fragment's single onClickView, which receives the tapped view and must
 * dispatch on it. The constructor looks them up in that order against the given source view. The
 * first absent id throws IllegalStateException, which leaves the rest unbound. unbind reverses
 * every link and refuses a second call, so a new view tree needs a new binding.
 */
package vn.bridelor.truyencuoi.ui.fragment.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.bridelor.truyencuoi.R;

public final class TabChatFragment_ViewBinding implements Unbinder {
  private TabChatFragment target;

  private View imgSendView;

  private View btnRequestLoginView;

  private View imgWarningView;

  private View chatOptionView;

  public TabChatFragment_ViewBinding(final TabChatFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgSend, "method 'onClickView'");
    imgSendView = view;
    // The debounce flag is shared across listeners. Tapping imgSend and then chatOption within the
    // same main-thread pass delivers only the imgSend click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRequestLogin, "method 'onClickView'");
    btnRequestLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgWarning, "method 'onClickView'");
    imgWarningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chatOption, "method 'onClickView'");
    chatOptionView = view;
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

    // Every listener must be cleared here, since each captured the fragment directly and would
    // otherwise keep it reachable from its view.
    imgSendView.setOnClickListener(null);
    imgSendView = null;
    btnRequestLoginView.setOnClickListener(null);
    btnRequestLoginView = null;
    imgWarningView.setOnClickListener(null);
    imgWarningView = null;
    chatOptionView.setOnClickListener(null);
    chatOptionView = null;
  }
}
