/*
 * Runs a five-page tab pager under a bottom menu view, and keeps the menu's notification badge,
 * the stored constants, the FCM token and the cached chat user list up to date. initValue attaches
 * LiveData observers first, then builds the menu and pager, then fires the requests whose results
 * those observers write into DataConstantsManager and the badge. EventBus events handled on the
 * main thread adjust the badge and chat list for login and logout, and most are passed to the tab
 * fragments through sentEvent. EventBus is registered in onStart; it is unregistered in onDestroy
 * along with the language receiver and any pending back-press callback. Exiting requires two back
 * presses within two seconds.
 */
package vn.bridelor.truyencuoi.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.android.synthetic.main.activity_home.*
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
import vn.bridelor.truyencuoi.utils.getHashKey
import vn.bridelor.truyencuoi.utils.initLayout
import vn.bridelor.truyencuoi.views.MenuBottomHomeView
import vn.pelnovia.simple1.network.utils_network.Resource
import vn.pelnovia.simple1.network.utils_network.getResponse
import java.util.Locale
import kotlin.system.exitProcess

class HomeActivity : BaseActivity() {
    /**
     * Back presses seen in the current two-second window; it is only ever 0 or 1, since the first
     * press raises it to 1 and the second takes the exit branch.
     */
    private var count = 0
    /**
     * Assigned only in initViewPager; every read goes through getFragmentPosition with positions 0
     * to 4 matching the order of the list built there.
     */
    private lateinit var viewPagerAdapter: ViewPagerAdapter
    /**
     * Koin resolves this ViewModel on first access; initAPI observes its response and initValue
     * triggers the request.
     */
    private val allConstantsVM: GetAllConstantsVM by lazy {
        getViewModel()
    }

    private val counterNotificationVM: GetCounterNotificationVM by lazy {
        getViewModel()
    }
    /**
     * Read once when the activity object is built, so it keeps the language of that moment even if
     * the locale changes later.
     */
    val currentLanguage: String = Locale.getDefault().language

    /**
     * Refreshes the bottom menu titles when a "LANGUAGE_CHANGED" broadcast arrives; it is
     * registered only below API 34, as initValue and onDestroy show.
     */
    private val languageChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "LANGUAGE_CHANGED") {
                updateButtonLanguage()
            }
        }
    }

    /**
     * MAIN thread mode delivers events on the UI thread, so the badge and fragments can be touched
     * directly; events arrive only between registration in onStart and unregistration in
     * onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventListener(event: EventBusModel) {
        when (event.keyEvent) {
            "EventLoginSuccess" -> {
                // The badge is refreshed only for a logged-in session; the response reaches
                // menuBottomHome through the observer set in initAPI.
                if (SessionManager.getInstance().isLogged) {
                    counterNotificationVM.callApi(SessionManager.getInstance().token)
                }
                // The list of chats follows the user who just logged in.
                initDataChat()
                sentEvent(event)
            }
            "EventLogoutSuccess" -> {
                // Logout clears the badge locally without any request.
                menuBottomHome.setNotificationCounter(0)
                sentEvent(event)
            }

            "EventRefreshCounterNotification" -> {
                // This key is handled here only and is not forwarded to the tabs.
                if (SessionManager.getInstance().isLogged) {
                    counterNotificationVM.callApi(SessionManager.getInstance().token)
                }

            }

            else -> {
                // Any other key goes straight to the tab fragments unchanged.
                sentEvent(event)
            }
        }

    }

    /**
     * Forwards an event to the tab fragments at positions 0, 2, 3 and 4, in that order; position 1
     * (TabNEWSFragment) is not notified. Each position is type-checked before the cast, so a page
     * holding another fragment type is skipped rather than cast.
     */
    private fun sentEvent(item: EventBusModel) {
        try {
            if (viewPagerAdapter.getFragmentPosition(0) is TabHomeFragment) {
                (viewPagerAdapter.getFragmentPosition(0) as TabHomeFragment).handleEventListener(
                    item
                )
            }
            if (viewPagerAdapter.getFragmentPosition(2) is TabCrushFragment) {
                (viewPagerAdapter.getFragmentPosition(2) as TabCrushFragment).handleEventListener(
                    item
                )
            }
            if (viewPagerAdapter.getFragmentPosition(3) is TabChatFragment) {
                (viewPagerAdapter.getFragmentPosition(3) as TabChatFragment).handleEventListener(
                    item
                )
            }
            if (viewPagerAdapter.getFragmentPosition(4) is TabProfileFragment) {
                (viewPagerAdapter.getFragmentPosition(4) as TabProfileFragment).handleEventListener(
                    item
                )
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Re-reads the four title strings so they resolve against the current configuration;
     * initMenuBottom sets the same four resources in the same order.
     */
    private fun updateButtonLanguage() {
        menuBottomHome.apply {
            setTitleTab(
                getString(R.string.tam_su),
                getString(R.string.crush),
                getString(R.string.thong_bao),
                getString(R.string.ca_nhan)
            )
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every return to the foreground; on API 34 and above, where the language receiver
        // is not registered, this is the only refresh of the titles after creation.
        updateButtonLanguage()
    }

    override fun getContentView(): Int {
        return R.layout.activity_home
    }

    /**
     * Order matters here: initAPI attaches the LiveData observers, and initMenuBottom and
     * initViewPager build the tabs and assign viewPagerAdapter, all before the constants, counter
     * and chat requests below are fired.
     */
    override fun initValue(savedInstanceState: Bundle?, intent: Intent?) {
        super.initValue(savedInstanceState, intent)
        this@HomeActivity.initLayout()
        init()
        initAPI()
        initMenuBottom()
        initViewPager()
        callApiGetData()

        getHashKey(this)

        initDataChat()

        allConstantsVM.callApi(true)
        // The counter is requested only for a logged-in session, the same rule onEventListener
        // applies.
        if (SessionManager.getInstance().isLogged) {
            counterNotificationVM.callApi(SessionManager.getInstance().token)
        }

        // The receiver is skipped on API 34 and above; onDestroy repeats this exact check so it
        // never unregisters a receiver that was not registered, which would throw.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerReceiver(
                languageChangeReceiver,
                IntentFilter("LANGUAGE_CHANGED")
            )
        }
    }

    /**
     * Loads the chat user list for the current session's userId and caches it in DataChatManager;
     * on failure the cached list is left as it was.
     */
    private fun initDataChat() {
        ChatManager.ListUserChat.getListUserChat(
            SessionManager.getInstance().userId,
            object : ChatManager.EventListUserChat {
                override fun onFailed(message: String) {

                }

                override fun onSuccess(listData: List<UserChatModel>) {
                    DataChatManager.dataListUserChat = listData
                }

            }
        )
    }

    private fun init() {
        // The light-status-bar flag switches the status bar icons to a dark tint, which keeps them
        // visible on the white status bar colour set next.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorWhite)


        // The token arrives asynchronously; on failure only a warning is logged and
        // DataConstantsManager keeps whatever token it already held.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                Log.w(
                    "Firebase Messaging",
                    "Fetching FCM registration token failed",
                    task.exception
                )
                return@addOnCompleteListener
            }
            // Get new FCM registration token
            val tokenFirebase = task.result
            DataConstantsManager.setFcmToken(tokenFirebase)
        }

        if (SessionManager.getInstance().sessionUser.token.isNotEmpty()) {
        }
    }

    private fun initAPI() {

        // Observers are bound to this activity's lifecycle, so they deliver only while it is at
        // least started and are removed when it is destroyed.
        allConstantsVM.response.observe(this, Observer {
            // Only SUCCESS responses are unpacked; any other status is ignored.
            if (it.status == Resource.SUCCESS) {
                it.getResponse(
                    onSuccess = { baseResponse ->
                        DataConstantsManager.dataConstants = baseResponse.data
                    }
                ) {}
            }
        })

        // A successful counter response sets the badge number; the request comes from initValue
        // and from the login and refresh events.
        counterNotificationVM.response.observe(this, Observer {
            if (it.status == Resource.SUCCESS) {
                it.getResponse(
                    onSuccess = { baseResponse ->
                        menuBottomHome.setNotificationCounter(baseResponse.data.counter)
                    }
                ) {}
            }
        })
    }

    private fun initMenuBottomVN() {
        menuBottomHome.apply {
            setTitleTab(
                getString(R.string.tam_su),
                getString(R.string.crush),
                getString(R.string.thong_bao),
                getString(R.string.ca_nhan)
            )

            setIconUnCheckedList(
                ContextCompat.getDrawable(baseContext, R.drawable.ic_menu_home_01_hover),
                ContextCompat.getDrawable(baseContext, R.drawable.ic_menu_home_03_hover),
                ContextCompat.getDrawable(baseContext, R.drawable.ic_menu_home_04_hover),
                ContextCompat.getDrawable(baseContext, R.drawable.ic_menu_home_05_hover)
            )

            setIconCheckedList(
                ContextCompat.getDrawable(baseContext, R.drawable.ic_menu_home_01),
                ContextCompat.getDrawable(baseContext, R.drawable.ic_menu_home_03),
                ContextCompat.getDrawable(baseContext, R.drawable.ic_menu_home_04),
                ContextCompat.getDrawable(baseContext, R.drawable.ic_menu_home_05)
            )

            setListener(object : MenuBottomHomeView.EventClickTabMenu {
                override fun onClickTabOne() {
                    if (viewPagerAdapter.getFragmentPosition(0) is TabHomeFragment) {
                        (viewPagerAdapter.getFragmentPosition(0) as TabHomeFragment).apply {
                            if (this@HomeActivity.viewPager.currentItem == 0) {
                                this.scrollToTop()
                            }
                            this.animIconLogo()
                        }
                    }
                }

                override fun onClickTabFive() {
                }

                override fun onClickTabFour() {
                }

                override fun onClickTabThree() {
                }
            })
            setViewPager(viewPager)
        }

    }

    /**
     * Sets the four tab titles, the unchecked and checked icon for each tab, the tap listener and
     * the pager the menu drives.
     */
    private fun initMenuBottom() {
        menuBottomHome.apply {
            setTitleTab(
                getString(R.string.tam_su),
                getString(R.string.crush),
                getString(R.string.thong_bao),
                getString(R.string.ca_nhan)
            )

            setIconUnCheckedList(
                ContextCompat.getDrawable(baseContext, R.drawable.ic_menu_home_01_hover),
                ContextCompat.getDrawable(baseContext, R.drawable.ic_menu_home_03_hover),
                ContextCompat.getDrawable(baseContext, R.drawable.ic_menu_home_04_hover),
                ContextCompat.getDrawable(baseContext, R.drawable.ic_menu_home_05_hover)
            )

            setIconCheckedList(
                ContextCompat.getDrawable(baseContext, R.drawable.ic_menu_home_01),
                ContextCompat.getDrawable(baseContext, R.drawable.ic_menu_home_03),
                ContextCompat.getDrawable(baseContext, R.drawable.ic_menu_home_04),
                ContextCompat.getDrawable(baseContext, R.drawable.ic_menu_home_05)
            )

            setListener(object : MenuBottomHomeView.EventClickTabMenu {
                // Tab one maps to page 0: tapping it while page 0 is already shown scrolls
                // TabHomeFragment to the top, and the logo animation runs on every tap.
                override fun onClickTabOne() {
                    if (viewPagerAdapter.getFragmentPosition(0) is TabHomeFragment) {
                        (viewPagerAdapter.getFragmentPosition(0) as TabHomeFragment).apply {
                            if (this@HomeActivity.viewPager.currentItem == 0) {
                                this.scrollToTop()
                            }
                            this.animIconLogo()
                        }
                    }
                }

                override fun onClickTabFive() {
                }

                override fun onClickTabFour() {
                }

                override fun onClickTabThree() {
                }
            })
            // Binds the menu to viewPager; the adapter is attached only afterwards, in
            // initViewPager.
            setViewPager(viewPager)
        }

    }

    /**
     * Builds the five pages in a fixed order (0 Home, 1 NEWS, 2 Crush, 3 Chat, 4 Profile) that
     * sentEvent, onActivityResult and the tab-one listener rely on by index.
     */
    private fun initViewPager() {
        viewPagerAdapter = ViewPagerAdapter(
            this,
            listOf(
                TabHomeFragment.newInstance(),
                TabNEWSFragment.newInstance(),
                TabCrushFragment.newInstance(),
                TabChatFragment.newInstance(),
                TabProfileFragment.newInstance()
            )
        )
        // Swiping is off, so page changes come only from the bottom menu.
        viewPager.isUserInputEnabled = false
        // Passing null removes any page transformer, so pages switch without a custom animation.
        viewPager.setPageTransformer(null)
        viewPager.adapter = viewPagerAdapter
        // A limit of 5 with five pages keeps every page within range of whichever one is current,
        // so none is dropped for being off screen.
        viewPager.offscreenPageLimit = 5
        menuBottomHome.setTabChecked(1)
    }

    private fun initViewPagerVN() {
        viewPagerAdapter = ViewPagerAdapter(
            this, listOf(
                TabHomeFragment.newInstance(),
                TabNEWSFragment.newInstance(),
                TabCrushFragment.newInstance(),
                TabChatFragment.newInstance(),
                TabProfileFragment.newInstance()
            )
        )
        viewPager.isUserInputEnabled = false
        viewPager.setPageTransformer(null)
        viewPager.adapter = viewPagerAdapter
        viewPager.offscreenPageLimit = 5
        menuBottomHome.setTabChecked(1)
    }

    /**
     * Holds the pending reset of count; it is cleared on exit and in onDestroy so the reset never
     * runs after either.
     */
    private val handler = Handler()
    override fun onBackPressed() {
        // First press shows the toast, schedules count back to 0 after 2000 ms and sets count to
        // 1. A second press within those 2 seconds finds count at 1 and exits. A press after that
        // window finds 0 again and only shows the toast.
        if (count < 1) {
            Toast.makeText(this, getString(R.string.them_mot_lan_nua_de_thoat), Toast.LENGTH_SHORT)
                .show()
            handler.postDelayed(Runnable {
                count = 0
            }, 2000)
            count++
        } else {
            // Drops the pending reset before the app exits.
            handler.removeCallbacksAndMessages(null)
            // The exit path finishes the activity, sends the task to the back and ends the whole
            // process, not just this screen.
            finish()
            moveTaskToBack(true)
            android.os.Process.killProcess(android.os.Process.myPid())
            exitProcess(0)
        }
    }

    private fun callApiGetData() {
    }

    /**
     * Results are passed on only to the fragment at position 2, and only when it is a
     * TabCrushFragment.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            if (viewPagerAdapter.getFragmentPosition(2) is TabCrushFragment) {
                (viewPagerAdapter.getFragmentPosition(2) as TabCrushFragment).handleResult(
                    requestCode,
                    resultCode, data
                )
            }
        } catch (e: Exception) {
        }

    }

    override fun onStart() {
        super.onStart()
        // EventBus throws if the same subscriber registers twice, and onStart runs on every return
        // from the stopped state, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        // Cancels a pending back-press reset so it cannot run on a destroyed activity.
        handler.removeCallbacksAndMessages(null)
        // Registered in initValue below API 34 only.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            unregisterReceiver(languageChangeReceiver)
        }
        // Because unregistering happens only here, events still arrive while the activity is
        // stopped but not yet destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }
}
