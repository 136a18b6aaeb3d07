/*
 * A five-tab bottom menu. The constructors inflate layout_menu_bottom_homevn into this
 * LinearLayout and bind its five ItemMenuBottomHomeView children. A tap reaches onClickTabMenu,
 * which notifies the optional EventClickTabMenu and then calls setTabChecked. setTabChecked
 * refreshes every item and marks the chosen one, handing it the ViewPager2 from setViewPager and a
 * zero-based page index. The set...List and setTitleTab methods push one icon or title to each tab
 * in order, and setNotificationCounter updates only tab four.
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

public class MenuBottomHomeVNView extends LinearLayout {

    /**
     * One callback per tab. Each fires when that tab is tapped, before the tab is marked checked.
     */
    public interface EventClickTabMenu{

        void onClickTabOne();

        void onClickTabTwo();

        void onClickTabThree();

        void onClickTabFour();

        void onClickTabFive();
    }

    private EventClickTabMenu listener;
    /**
     * Passed to the checked item on every setTabChecked call; null until setViewPager is called.
     */
    private ViewPager2 viewPager;
    private String currentLanguage = Locale.getDefault().getLanguage();

    public MenuBottomHomeVNView(Context context) {
        super(context);
        initView(context, null);
    }

    public MenuBottomHomeVNView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public MenuBottomHomeVNView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public MenuBottomHomeVNView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    /**
     * Filled by ButterKnife.bind in initView; the generated binding clears them again on unbind.
     */
    @BindView(R.id.btnTabOne)
    ItemMenuBottomHomeView btnTabOne;

    @BindView(R.id.btnTabTwo)
    ItemMenuBottomHomeView btnTabTwo;

    @BindView(R.id.btnTabThree)
    ItemMenuBottomHomeView btnTabThree;

    @BindView(R.id.btnTabFour)
    ItemMenuBottomHomeView btnTabFour;

    @BindView(R.id.btnTabFive)
    ItemMenuBottomHomeView btnTabFive;

    private void initView(Context context, AttributeSet attrs){
        // inflate attaches the layout to this view, so binding searches this view's own children.
        ButterKnife.bind(this, inflate(context, R.layout.layout_menu_bottom_homevn, this));
    }

    /**
     * Tabs are numbered 1 to 5 and map to indices 0 to 4. setTabChecked(3) refreshes all five
     * items and then checks btnTabThree with index 2. Any other number changes nothing, not even
     * the icons.
     */
    public void setTabChecked(int numberTab){
        switch (numberTab){
            case 1:
                refreshIcon();
                btnTabOne.setTabChecked(viewPager, 0);
                break;
            case 2:
                refreshIcon();
                btnTabTwo.setTabChecked(viewPager, 1);
                break;
            case 3:
                refreshIcon();
                btnTabThree.setTabChecked(viewPager, 2);
                break;
            case 4:
                refreshIcon();
                btnTabFour.setTabChecked(viewPager, 3);
                break;
            case 5:
                refreshIcon();
                btnTabFive.setTabChecked(viewPager, 4);
                break;
        }
    }

    /**
     * Only tab four carries a counter.
     */
    public void setNotificationCounter(int number){
        btnTabFour.setNumberCounter(number);
    }

    /**
     * Runs each item's refreshIcon before setTabChecked marks a single item.
     */
    private void refreshIcon(){
        btnTabOne.refreshIcon();
        btnTabTwo.refreshIcon();
        btnTabThree.refreshIcon();
        btnTabFour.refreshIcon();
        btnTabFive.refreshIcon();
    }

    /**
     * Arguments are positional: the first goes to tab one and the fifth to tab five. setTitleTab
     * and setIconUnCheckedList follow the same order.
     */
    public void setIconCheckedList(Drawable dataIconOneChecked,
                                   Drawable dataIconTwoChecked,
                                   Drawable dataIconThreeChecked,
                                   Drawable dataIconFourChecked,
                                   Drawable dataIconFiveChecked){
        btnTabOne.setDataIconChecked(dataIconOneChecked);
        btnTabTwo.setDataIconChecked(dataIconTwoChecked);
        btnTabThree.setDataIconChecked(dataIconThreeChecked);
        btnTabFour.setDataIconChecked(dataIconFourChecked);
        btnTabFive.setDataIconChecked(dataIconFiveChecked);
    }

    public void setTitleTab(String titleOne,
                                   String titleTwo,
                                   String titleThree,
                                   String titleFour,
                                   String titleFive){
        btnTabOne.setTitleTab(titleOne);
        btnTabTwo.setTitleTab(titleTwo);
        btnTabThree.setTitleTab(titleThree);
        btnTabFour.setTitleTab(titleFour);
        btnTabFive.setTitleTab(titleFive);
    }

    public void setIconUnCheckedList(Drawable dataIconOneUnChecked,
                                   Drawable dataIconTwoUnChecked,
                                   Drawable dataIconThreeUnChecked,
                                   Drawable dataIconFourUnChecked,
                                   Drawable dataIconFiveUnChecked){
        btnTabOne.setDataIconUnChecked(dataIconOneUnChecked);
        btnTabTwo.setDataIconUnChecked(dataIconTwoUnChecked);
        btnTabThree.setDataIconUnChecked(dataIconThreeUnChecked);
        btnTabFour.setDataIconUnChecked(dataIconFourUnChecked);
        btnTabFive.setDataIconUnChecked(dataIconFiveUnChecked);
    }

    @OnClick({R.id.btnTabOne, R.id.btnTabTwo, R.id.btnTabThree, R.id.btnTabFour, R.id.btnTabFive})
    void onClickTabMenu(View view){
        switch (view.getId()){
            case R.id.btnTabOne:
                if(listener != null){
                    listener.onClickTabOne();
                }
                setTabChecked(1);
                break;
            case R.id.btnTabTwo:
                if(listener != null){
                    listener.onClickTabTwo();
                }
                setTabChecked(2);
                break;
            case R.id.btnTabThree:
                if(listener != null){
                    listener.onClickTabThree();
                }
                setTabChecked(3);
                break;
            case R.id.btnTabFour:
                if(listener != null){
                    listener.onClickTabFour();
                }
                setTabChecked(4);
                break;
            case R.id.btnTabFive:
                if(listener != null){
                    listener.onClickTabFive();
                }
                setTabChecked(5);
                break;
            default:
                break;
        }
    }

    /**
     * Null is allowed; onClickTabMenu checks for it on every tap.
     */
    public void setListener(EventClickTabMenu listener){
        this.listener = listener;
    }

    /**
     * Takes effect on the next setTabChecked call; the item that is already checked is not
     * updated.
     */
    public void setViewPager(ViewPager2 viewPager) {
        this.viewPager = viewPager;
    }

}
