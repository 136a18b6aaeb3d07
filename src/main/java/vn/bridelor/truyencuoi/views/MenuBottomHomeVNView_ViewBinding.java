/*
 * Butter Knife binding for MenuBottomHomeVNView. For each of the five tab ids it finds the
 * required view and casts it into the matching target field. It then gives the view a debouncing
 * click listener that calls onClickTabMenu, which tells the tabs apart by view id. unbind clears
 * the target's fields and detaches each listener, and it may run only once.
 */
package vn.bridelor.truyencuoi.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.bridelor.truyencuoi.R;

public class MenuBottomHomeVNView_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is what the repeat-unbind check tests.
   */
  private MenuBottomHomeVNView target;

  private View tabOneView;

  private View tabTwoView;

  private View tabThreeView;

  private View tabFourView;

  private View tabFiveView;

  public MenuBottomHomeVNView_ViewBinding(MenuBottomHomeVNView target) {
    // The custom view serves as its own search root.
    this(target, target);
  }

  public MenuBottomHomeVNView_ViewBinding(final MenuBottomHomeVNView target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing; castView then throws if the view is not an
    // ItemMenuBottomHomeView.
    view = Utils.findRequiredView(source, R.id.btnTabOne, "field 'btnTabOne' and method 'onClickTabMenu'");
    target.btnTabOne = Utils.castView(view, R.id.btnTabOne, "field 'btnTabOne'", ItemMenuBottomHomeView.class);
    // Kept only so unbind can remove the listener.
    tabOneView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before its posted re-enable runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTabMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTabTwo, "field 'btnTabTwo' and method 'onClickTabMenu'");
    target.btnTabTwo = Utils.castView(view, R.id.btnTabTwo, "field 'btnTabTwo'", ItemMenuBottomHomeView.class);
    tabTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTabMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTabThree, "field 'btnTabThree' and method 'onClickTabMenu'");
    target.btnTabThree = Utils.castView(view, R.id.btnTabThree, "field 'btnTabThree'", ItemMenuBottomHomeView.class);
    tabThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTabMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTabFour, "field 'btnTabFour' and method 'onClickTabMenu'");
    target.btnTabFour = Utils.castView(view, R.id.btnTabFour, "field 'btnTabFour'", ItemMenuBottomHomeView.class);
    tabFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTabMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTabFive, "field 'btnTabFive' and method 'onClickTabMenu'");
    target.btnTabFive = Utils.castView(view, R.id.btnTabFive, "field 'btnTabFive'", ItemMenuBottomHomeView.class);
    tabFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTabMenu(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local because this.target is cleared before the fields are nulled.
    MenuBottomHomeVNView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, target methods that touch the tabs, such as setTabChecked with 1 to 5, throw
    // NullPointerException.
    target.btnTabOne = null;
    target.btnTabTwo = null;
    target.btnTabThree = null;
    target.btnTabFour = null;
    target.btnTabFive = null;

    // Removes every listener so taps no longer reach the released target.
    tabOneView.setOnClickListener(null);
    tabOneView = null;
    tabTwoView.setOnClickListener(null);
    tabTwoView = null;
    tabThreeView.setOnClickListener(null);
    tabThreeView = null;
    tabFourView.setOnClickListener(null);
    tabFourView = null;
    tabFiveView.setOnClickListener(null);
    tabFiveView = null;
  }
}
