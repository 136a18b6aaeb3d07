/*
 * A bottom menu bar with four tab items, inflated from a layout into this LinearLayout, whose
 * children ButterKnife binds into the fields below. A tap on a tab first notifies the optional
 * EventClickTabMenu listener and then runs setTabChecked, which resets all four icons before
 * marking the chosen one and passing it the ViewPager2 page index. Menu positions 1 to 4 map to
 * page indices 0, 2, 3 and 4. Callers supply icons, titles and the pager through the setters, and
 * the notification counter always goes to tab four.
 */
package vn.bridelor.truyencuoi.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Locale;

import vn.bridelor.truyencuoi.R;

/**
 * Fields filled by ButterKnife.bind in initView; they are null until a constructor has run
 * initView.
 */
public class MenuBottomHomeView extends LinearLayout {
    @BindView(R.id.btnTabOne)
    ItemMenuBottomHomeView btnTabOne;
    @BindView(R.id.btnTabThree)
    ItemMenuBottomHomeView btnTabThree;
    @BindView(R.id.btnTabFour)
    ItemMenuBottomHomeView btnTabFour;
    @BindView(R.id.btnTabFive)
    ItemMenuBottomHomeView btnTabFive;
    private String currentLanguage = Locale.getDefault().getLanguage();

    /**
     * Pager handed to each tab when it is checked; it stays null until setViewPager is called.
     */
    private ViewPager2 viewPager;

    public MenuBottomHomeView(Context context) {
        super(context);
        initView(context, null);
    }

    public MenuBottomHomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public MenuBottomHomeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public MenuBottomHomeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    /**
     * Every constructor ends here, so the layout is inflated and the fields bound once per
     * instance.
     */
    private void initView(Context context, AttributeSet attrs) {
        View view = inflate(context, R.layout.layout_menu_bottom_home, this);
        ButterKnife.bind(this, view);
    }

    /**
     * Menu positions are 1 to 4, not page indices: position 2 checks tab three with page index 2,
     * so page 1 is never chosen from here. Any other value, such as 0 or 5, does nothing, not even
     * the icon reset.
     */
    public void setTabChecked(int position) {
        switch (position) {
            case 1:
                // The reset comes first so that only the tab checked next is left in its checked
                // state.
                refreshIcon();
                btnTabOne.setTabChecked(viewPager, 0);
                break;
            case 2:
                refreshIcon();
                btnTabThree.setTabChecked(viewPager, 2);
                break;
            case 3:
                refreshIcon();
                btnTabFour.setTabChecked(viewPager, 3);
                break;
            case 4:
                refreshIcon();
                btnTabFive.setTabChecked(viewPager, 4);
                break;
            default:
                break;
        }
    }

    public void setNotificationCounter(int numberCounter) {
        btnTabFour.setNumberCounter(numberCounter);
    }

    private void refreshIcon() {
        btnTabOne.refreshIcon();
        btnTabThree.refreshIcon();
        btnTabFour.refreshIcon();
        btnTabFive.refreshIcon();
    }

    public void setIconCheckedList(Drawable iconTabOne, Drawable iconTabThree,Drawable iconTabFour,Drawable iconTabFive) {
        btnTabOne.setDataIconChecked(iconTabOne);
        btnTabThree.setDataIconChecked(iconTabThree);
        btnTabFour.setDataIconChecked(iconTabFour);
        btnTabFive.setDataIconChecked(iconTabFive);
    }

    public void setTitleTab(String titleTabOne, String titleTabThree,String titleTabFour,String titleTabFive) {
        btnTabOne.setTitleTab(titleTabOne);
        btnTabThree.setTitleTab(titleTabThree);
        btnTabFour.setTitleTab(titleTabFour);
        btnTabFive.setTitleTab(titleTabFive);
    }

    public void setIconUnCheckedList(Drawable iconTabOne, Drawable iconTabThree,Drawable iconTabFour,Drawable iconTabFive) {
        btnTabOne.setDataIconUnChecked(iconTabOne);
        btnTabThree.setDataIconUnChecked(iconTabThree);
        btnTabFour.setDataIconUnChecked(iconTabFour);
        btnTabFive.setDataIconUnChecked(iconTabFive);
    }

    private EventClickTabMenu listener;

    /**
     * ButterKnife routes taps on the four tab items here; it is not called directly.
     */
    @OnClick({R.id.btnTabOne, R.id.btnTabThree, R.id.btnTabFour, R.id.btnTabFive})
    void onClickTabMenu(View view) {
        switch (view.getId()) {
            case R.id.btnTabOne:
                // The listener runs before setTabChecked, so at that moment the tabs still show
                // the old selection.
                if (listener != null)
                    listener.onClickTabOne();
                setTabChecked(1);
                break;
            case R.id.btnTabThree:
                if (listener != null)
                    listener.onClickTabThree();
                setTabChecked(2);
                break;
            case R.id.btnTabFour:
                if (listener != null)
                    listener.onClickTabFour();
                setTabChecked(3);
                break;
            case R.id.btnTabFive:
                if (listener != null)
                    listener.onClickTabFive();
                setTabChecked(4);
                break;
        }
    }

    /**
     * A null listener is accepted; clicks then only change the checked tab.
     */
    public void setListener(EventClickTabMenu listener) {
        this.listener = listener;
    }

    public void setViewPager(ViewPager2 viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * Callbacks for taps on each of the four tabs, made only when the user taps, not when
     * setTabChecked is called from code.
     */
    public interface EventClickTabMenu {
        void onClickTabOne();


        void onClickTabThree();

        void onClickTabFour();

        void onClickTabFive();
    }
}
