/*
 * Runs the app's main screen: a ViewPager2 of five tab fragments steered by a custom bottom menu,
 * plus the startup calls that load constants, the notification counter, the chat user list and the
 * Firebase messaging token. initValue runs the setup steps in a fixed order, after which the
 * ViewModel observers push API results into DataConstantsManager and the menu's counter badge.
 * From onStart until onDestroy the activity is registered on EventBus. Login, logout and refresh
 * events update the counter and chat list, and every other event is passed on to the tab fragments
 * by their fixed adapter positions. Back must be pressed twice within two seconds to end the
 * process.
 */
package vn.bridelor.truyencuoi.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.google.firebase.messaging.FirebaseMessaging
import java.util.Locale
import kotlin.system.exitProcess
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.getViewModel
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.adapter.ViewPagerAdapter
import vn.bridelor.truyencuoi.core.BaseActivity
import vn.bridelor.truyencuoi.model.EventBusModel
import vn.bridelor.truyencuoi.model.UserChatModel
import vn.bridelor.truyencuoi.pref.DataChatManager
import vn.bridelor.truyencuoi.pref.DataConstantsManager
import vn.bridelor.truyencuoi.pref.SessionManager
import vn.bridelor.truyencuoi.ui.fragment.main.TabChatFragment
import vn.bridelor.truyencuoi.ui.fragment.main.TabCrushFragment
import vn.bridelor.truyencuoi.ui.fragment.main.TabHomeFragment
import vn.bridelor.truyencuoi.ui.fragment.main.TabNEWSFragment
import vn.bridelor.truyencuoi.ui.fragment.main.TabProfileFragment
import vn.bridelor.truyencuoi.ui.view_model.config.GetAllConstantsVM
import vn.bridelor.truyencuoi.ui.view_model.notification.GetCounterNotificationVM
import vn.bridelor.truyencuoi.utils.ChatManager
import vn.bridelor.truyencuoi.utils.initLayout
import vn.bridelor.truyencuoi.views.MenuBottomHomeVNView
import vn.bridelor.truyencuoi.views.MenuBottomHomeView
import vn.pelnovia.simple1.network.utils_network.Resource
import vn.pelnovia.simple1.network.utils_network.getResponse

class HomeVNActivity : BaseActivity() {

    /**
     * Both ViewModels are resolved through Koin's getViewModel on first access. initAPI observes
     * their response LiveData, and initValue and onEventListener trigger their callApi.
     */
    private val getAllConstantsVM: GetAllConstantsVM by lazy {
        getViewModel()
    }
    private val getCounterNotificationVM: GetCounterNotificationVM by lazy {
        getViewModel()
    }

    /**
     * Back presses counted inside the current two-second window, put back to 0 by the delayed post
     * in onBackPressed.
     */
    private var count: Int = 0
    /**
     * Assigned in initViewPager, and read by onEventListener, the tab-one click handler and
     * onActivityResult.
     */
    private lateinit var viewPagerAdapter: ViewPagerAdapter
    /**
     * Read once when the activity is constructed, so it keeps the language that was default at
     * that moment.
     */
    val currentLanguage: String = Locale.getDefault().language

    /**
     * Built on the main thread with the activity, so the delayed counter reset runs there. Its
     * queue is cleared in onBackPressed and onDestroy.
     */
    private val handler = Handler()

    /**
     * ThreadMode.MAIN delivers events on the main thread, which lets this handler touch views
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventListener(event: EventBusModel) {
        // Events are matched by their exact key string. Keys not listed here skip this block and
        // go straight to the fragments below.
        when (event.keyEvent) {
            "EventLoginSuccess" -> {
                // The counter is only requested with a logged-in user's token. The chat list is
                // reloaded either way.
                if (SessionManager.instance.isLogged())
                    getCounterNotificationVM.callApi(SessionManager.instance.token)
                // The list of chats follows the user who just logged in.
                initDataChat()
            }
            "EventLogoutSuccess" -> {
                // On logout the badge is cleared locally to 0 without an API call.
                findViewById<MenuBottomHomeVNView>(R.id.menuBottomHomeVN).setNotificationCounter(0)
            }
            "EventRefreshCounterNotification" -> {
                if (SessionManager.instance.isLogged())
                    getCounterNotificationVM.callApi(SessionManager.instance.token)
                // This return keeps refresh events away from the fragments below.
                return
            }
        }
        // Positions follow the fragmentList order in initViewPager: 0 home, 2 crush, 3 chat, 4
        // profile. Position 1 gets no events. The type checks skip a slot whose fragment has
        // another class, and any exception thrown while forwarding is caught and dropped here.
        try {
            if (viewPagerAdapter.getFragmentPosition(0) is TabHomeFragment) {
                (viewPagerAdapter.getFragmentPosition(0) as TabHomeFragment).handleEventListener(
                    event
                )
            }
            if (viewPagerAdapter.getFragmentPosition(2) is TabCrushFragment) {
                (viewPagerAdapter.getFragmentPosition(2) as TabCrushFragment).handleEventListener(
                    event
                )
            }
            if (viewPagerAdapter.getFragmentPosition(3) is TabChatFragment) {
                (viewPagerAdapter.getFragmentPosition(3) as TabChatFragment).handleEventListener(
                    event
                )
            }
            if (viewPagerAdapter.getFragmentPosition(4) is TabProfileFragment) {
                (viewPagerAdapter.getFragmentPosition(4) as TabProfileFragment).handleEventListener(
                    event
                )
            }
        } catch (e: Exception) {

        }

    }


    /**
     * The layout must contain the viewPager and menuBottomHomeVN ids that the methods below look
     * up with findViewById.
     */
    override fun getContentView(): Int {
        return R.layout.activity_homevn
    }

    /**
     * initAPI attaches the observers before the two callApi calls at the end, so their results
     * reach DataConstantsManager and the badge. initViewPager assigns viewPagerAdapter, which
     * later handlers read.
     */
    override fun initValue(savedInstanceState: Bundle?, intent: Intent?) {
        super.initValue(savedInstanceState, intent)
        initLayout()
        init()
        callApiGetData()
        initAPI()
        initMenuBottom()
        initViewPager()
        initDataChat()
        getAllConstantsVM.callApi(true)
        if (SessionManager.instance.isLogged())
            getCounterNotificationVM.callApi(SessionManager.instance.token)
    }


    /**
     * Loads the chats for the current session userId. On success it replaces the shared
     * DataChatManager list. On failure the previous list stays as it was.
     */
    private fun initDataChat() {
        ChatManager.ListUserChat.getListUserChat(SessionManager.instance.userId,
            object : ChatManager.EventListUserChat {
                override fun onSuccess(listData: List<UserChatModel>) {
                    DataChatManager.dataListUserChat = listData
                }

                override fun onFailed(message: String) {
                }

            })
    }

    private fun callApiGetData() {
    }

    private fun init() {
        // A light status bar with a white background gives dark status icons. This is a plain
        // assignment, so any other systemUiVisibility flags are cleared.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorWhite)
        // The token arrives asynchronously. It is stored in DataConstantsManager only when the
        // task succeeds, and a failure is just logged.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                Log.w("Firebase Messaging", "Fetching FCM registration token failed", task.exception)
                return@addOnCompleteListener
            }
            // Get new FCM registration token
            val token = task.result
            DataConstantsManager.setFcmToken(token)

        }
        var isVip = false
        if (SessionManager.instance.sessionUser.token.isNotEmpty()) {
            isVip = true
        }

    }

    private fun initAPI() {
        // Only SUCCESS responses are handled, and the error lambda of getResponse does nothing, so
        // other outcomes leave the stored constants unchanged.
        getAllConstantsVM.response.observe(this, Observer {
            if (it.status == Resource.SUCCESS) {
                it.getResponse({ success ->
                    DataConstantsManager.dataConstants = success.data
                }, {

                })
            }
        })

        // The counter from a successful response goes straight onto the bottom-menu badge.
        getCounterNotificationVM.response.observe(this, Observer {
            if (it.status == Resource.SUCCESS) {
                it.getResponse({ success ->
                    findViewById<MenuBottomHomeVNView>(R.id.menuBottomHomeVN).setNotificationCounter(
                        success.data.counter
                    )
                }, {

                })
            }
        })
    }


    /**
     * Configures the bottom menu with tab titles, the two icon sets, the click listener and the
     * pager, the same way as initMenuBottom.
     */
    private fun initMenuBottomVN() {
        findViewById<MenuBottomHomeVNView>(R.id.menuBottomHomeVN).setTitleTab(
            getString(R.string.tam_su), getString(R.string.tin_tuc), getString(R.string.crush),
            getString(R.string.thong_bao), getString(R.string.ca_nhan)
        )
        findViewById<MenuBottomHomeVNView>(R.id.menuBottomHomeVN).setIconUnCheckedList(
            ContextCompat.getDrawable(baseContext, R.drawable.ic_menu_home_01_hover),
            ContextCompat.getDrawable(baseContext, R.drawable.ic_menu_home_02_hover),
            ContextCompat.getDrawable(baseContext, R.drawable.ic_menu_home_03_hover),
            ContextCompat.getDrawable(baseContext, R.drawable.ic_menu_home_04_hover),
            ContextCompat.getDrawable(baseContext, R.drawable.ic_menu_home_05_hover)
        )
        findViewById<MenuBottomHomeVNView>(R.id.menuBottomHomeVN).setIconCheckedList(
            ContextCompat.getDrawable(baseContext, R.drawable.ic_menu_home_01),
            ContextCompat.getDrawable(baseContext, R.drawable.ic_menu_home_02),
            ContextCompat.getDrawable(baseContext, R.drawable.ic_menu_home_03),
            ContextCompat.getDrawable(baseContext, R.drawable.ic_menu_home_04),
            ContextCompat.getDrawable(baseContext, R.drawable.ic_menu_home_05)
        )
        findViewById<MenuBottomHomeVNView>(R.id.menuBottomHomeVN).setListener(object :
            MenuBottomHomeVNView.EventClickTabMenu {
            override fun onClickTabOne() {
                if (viewPagerAdapter.getFragmentPosition(0) is TabHomeFragment) {
                    (viewPagerAdapter.getFragmentPosition(0) as TabHomeFragment).apply {
                        val viewPager = findViewById<ViewPager2>(R.id.viewPager)
                        if (viewPager.currentItem == 0) scrollToTop()
                        animIconLogo()
                    }
                }
            }

            override fun onClickTabTwo() {

            }

            override fun onClickTabThree() {

            }

            override fun onClickTabFour() {

            }

            override fun onClickTabFive() {

            }
        })
        findViewById<MenuBottomHomeVNView>(R.id.menuBottomHomeVN).setViewPager(findViewById<ViewPager2>(R.id.viewPager))
    }

    private fun initMenuBottom() {
        // Titles, unchecked icons and checked icons are passed in the same tab order as the
        // fragments in initViewPager.
        findViewById<MenuBottomHomeVNView>(R.id.menuBottomHomeVN).setTitleTab(
            getString(R.string.tam_su), getString(R.string.tin_tuc), getString(R.string.crush),
            getString(R.string.thong_bao), getString(R.string.ca_nhan)
        )
        // The "_hover" drawables serve as the unchecked icons, and the plain ones below as the
        // checked icons.
        findViewById<MenuBottomHomeVNView>(R.id.menuBottomHomeVN).setIconUnCheckedList(
            ContextCompat.getDrawable(baseContext, R.drawable.ic_menu_home_01_hover),
            ContextCompat.getDrawable(baseContext, R.drawable.ic_menu_home_02_hover),
            ContextCompat.getDrawable(baseContext, R.drawable.ic_menu_home_03_hover),
            ContextCompat.getDrawable(baseContext, R.drawable.ic_menu_home_04_hover),
            ContextCompat.getDrawable(baseContext, R.drawable.ic_menu_home_05_hover)
        )
        findViewById<MenuBottomHomeVNView>(R.id.menuBottomHomeVN).setIconCheckedList(
            ContextCompat.getDrawable(baseContext, R.drawable.ic_menu_home_01),
            ContextCompat.getDrawable(baseContext, R.drawable.ic_menu_home_02),
            ContextCompat.getDrawable(baseContext, R.drawable.ic_menu_home_03),
            ContextCompat.getDrawable(baseContext, R.drawable.ic_menu_home_04),
            ContextCompat.getDrawable(baseContext, R.drawable.ic_menu_home_05)
        )
        findViewById<MenuBottomHomeVNView>(R.id.menuBottomHomeVN).setListener(object :
            MenuBottomHomeVNView.EventClickTabMenu {
            override fun onClickTabOne() {
                // Inside apply, scrollToTop and animIconLogo resolve to the fragment, while
                // findViewById resolves to this activity. The list scrolls to top only when the
                // home page is already showing, but the logo animates on every tap.
                if (viewPagerAdapter.getFragmentPosition(0) is TabHomeFragment) {
                    (viewPagerAdapter.getFragmentPosition(0) as TabHomeFragment).apply {
                        val viewPager = findViewById<ViewPager2>(R.id.viewPager)
                        if (viewPager.currentItem == 0) scrollToTop()
                        animIconLogo()
                    }
                }
            }

            // Taps on tabs two to five run nothing in this activity.
            override fun onClickTabTwo() {

            }

            override fun onClickTabThree() {

            }

            override fun onClickTabFour() {

            }

            override fun onClickTabFive() {

            }
        })
        // Hands the pager to the menu. The pager gets its adapter later, in initViewPager.
        findViewById<MenuBottomHomeVNView>(R.id.menuBottomHomeVN).setViewPager(findViewById<ViewPager2>(R.id.viewPager))
    }


    override fun onStart() {
        super.onStart()
        // onStart runs on every return to the foreground, and EventBus throws if the same
        // subscriber registers twice, hence the isRegistered check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onBackPressed() {
        // Example: the first press sees count 0, shows the toast, posts a reset in 2000 ms and
        // sets count to 1. A second press within those 2000 ms sees count 1 and exits. After the
        // reset fires, the next press shows the toast again.
        var timeDelay = 2000
        if (count < 1) {
            Toast.makeText(this, getString(R.string.them_mot_lan_nua_de_thoat), Toast.LENGTH_SHORT)
                .show()
            handler.postDelayed({
                count = 0
            }, timeDelay.toLong())
            count++
            return
        }
        // Drops the pending reset before tearing down.
        handler.removeCallbacksAndMessages(null)
        finish()
        // After finishing and moving the task back, the process itself is killed and then exited.
        moveTaskToBack(true)
        android.os.Process.killProcess(android.os.Process.myPid())
        exitProcess(0)
    }

    /**
     * Builds the same five-fragment pager as initViewPager.
     */
    private fun initViewPagerVN() {
        val fragmentList = listOf<Fragment>(
            TabHomeFragment.newInstance(),
            TabNEWSFragment.newInstance(),
            TabCrushFragment.newInstance(),
            TabChatFragment.newInstance(),
            TabProfileFragment.newInstance()
        )
        viewPagerAdapter = ViewPagerAdapter(this, fragmentList)
        // Swiping is disabled, so pages change only through the menu or code. A null transformer
        // means no page animation.
        findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled = false
        findViewById<ViewPager2>(R.id.viewPager).setPageTransformer(null)
        findViewById<ViewPager2>(R.id.viewPager).adapter = viewPagerAdapter
        // A limit of 5 keeps all five fragments alive, so getFragmentPosition can reach tabs that
        // are not showing.
        findViewById<ViewPager2>(R.id.viewPager).offscreenPageLimit = 5
        // Whether index 1 counts from 0 or 1 is decided inside MenuBottomHomeVNView.
        findViewById<MenuBottomHomeVNView>(R.id.menuBottomHomeVN).setTabChecked(1)
    }

    private fun initViewPager() {
        val fragmentList = listOf<Fragment>(
            TabHomeFragment.newInstance(),
            TabNEWSFragment.newInstance(),
            TabCrushFragment.newInstance(),
            TabChatFragment.newInstance(),
            TabProfileFragment.newInstance()
        )
        viewPagerAdapter = ViewPagerAdapter(this, fragmentList)
        findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled = false
        findViewById<ViewPager2>(R.id.viewPager).setPageTransformer(null)
        findViewById<ViewPager2>(R.id.viewPager).adapter = viewPagerAdapter
        findViewById<ViewPager2>(R.id.viewPager).offscreenPageLimit = 5
        findViewById<MenuBottomHomeVNView>(R.id.menuBottomHomeVN).setTabChecked(1)
    }

    override fun onDestroy() {
        // Clearing the handler first stops the delayed counter reset from running after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null)
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the crush fragment at position 2 receives activity results from here. As in
        // onEventListener, exceptions are caught and dropped.
        try {
            if (viewPagerAdapter.getFragmentPosition(2) is TabCrushFragment) {
                (viewPagerAdapter.getFragmentPosition(2) as TabCrushFragment).handleResult(
                    requestCode,
                    resultCode,
                    data
                )
            }
        } catch (e: Exception) {

        }

    }

}
