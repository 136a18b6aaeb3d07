/*
 * Binds the menu bar to its layout: each of the four tab views is looked up in the source view,
 * cast to ItemMenuBottomHomeView, stored in the target's field and given a debouncing click
 * listener that calls onClickTabMenu. The view references kept here let unbind remove those
 * listeners later. unbind may run only once per binding.
 */
package vn.bridelor.truyencuoi.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.bridelor.truyencuoi.R;

public class MenuBottomHomeView_ViewBinding implements Unbinder {
  private MenuBottomHomeView target;

  private View viewTabOne;

  private View viewTabThree;

  private View viewTabFour;

  private View viewTabFive;

  /**
   * Uses the menu view itself as the root in which the tab views are looked up.
   */
  public MenuBottomHomeView_ViewBinding(MenuBottomHomeView target) {
    this(target, target);
  }

  public MenuBottomHomeView_ViewBinding(MenuBottomHomeView target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView throws if the id is missing, and the string names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.btnTabOne, "field 'btnTabOne' and method 'onClickTabMenu'");
    target.btnTabOne = Utils.castView(view, R.id.btnTabOne, "field 'btnTabOne'", ItemMenuBottomHomeView.class);
    viewTabOne = view;
    // DebouncingOnClickListener drops a repeat tap that arrives before the previous one has been
    // handled, so the tab handler is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTabMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTabThree, "field 'btnTabThree' and method 'onClickTabMenu'");
    target.btnTabThree = Utils.castView(view, R.id.btnTabThree, "field 'btnTabThree'", ItemMenuBottomHomeView.class);
    viewTabThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTabMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTabFour, "field 'btnTabFour' and method 'onClickTabMenu'");
    target.btnTabFour = Utils.castView(view, R.id.btnTabFour, "field 'btnTabFour'", ItemMenuBottomHomeView.class);
    viewTabFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTabMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTabFive, "field 'btnTabFive' and method 'onClickTabMenu'");
    target.btnTabFive = Utils.castView(view, R.id.btnTabFive, "field 'btnTabFive'", ItemMenuBottomHomeView.class);
    viewTabFive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTabMenu(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MenuBottomHomeView target = this.target;
    // A second call fails because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTabOne = null;
    target.btnTabThree = null;
    target.btnTabFour = null;
    target.btnTabFive = null;

    // Removing the listeners stops taps from reaching a view that has been released.
    viewTabOne.setOnClickListener(null);
    viewTabOne = null;
    viewTabThree.setOnClickListener(null);
    viewTabThree = null;
    viewTabFour.setOnClickListener(null);
    viewTabFour = null;
    viewTabFive.setOnClickListener(null);
    viewTabFive = null;
  }
}
