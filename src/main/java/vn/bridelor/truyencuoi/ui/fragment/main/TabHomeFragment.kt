/*
 * Runs the home tab: on view creation it sets up pull-to-refresh, a scroll-driven floating menu,
 * the banner and hot-post pagers and the recent-post list, then asks three view models for
 * banners, hot posts and a page of recent posts, whose LiveData states toggle per-section
 * spinners. With a session token it also joins the shared socket, announces the user and
 * subscribes to online-user and join events. Socket listeners are fields so logout or view
 * destruction can detach them, and login and logout events redo or undo this setup.
 * Pull-to-refresh resets paging and repeats the three requests, and join invites can be shown as a
 * chat bubble notification.
 */
package vn.bridelor.truyencuoi.ui.fragment.main

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.cardview.widget.CardView
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.Person
import androidx.core.content.ContextCompat
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2

import butterknife.OnClick

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.github.clans.fab.FloatingActionMenu
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.material.button.MaterialButton
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

import io.socket.client.Socket
import io.socket.emitter.Emitter

import java.util.ArrayList

import kotlin.math.abs
import kotlin.ranges.coerceAtLeast

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel

import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.adapter.Adapter_RCV_BannerHome
import vn.bridelor.truyencuoi.adapter.Adapter_RCV_Confide
import vn.bridelor.truyencuoi.adapter.Adapter_RCV_HotConfide
import vn.bridelor.truyencuoi.adapter.Adapter_RCV_listUserOnline
import vn.bridelor.truyencuoi.core.BaseFragment
import vn.bridelor.truyencuoi.model.CreateRoomChatModel
import vn.bridelor.truyencuoi.model.EventBusModel
import vn.bridelor.truyencuoi.model.PostsConfidedModel
import vn.bridelor.truyencuoi.model.UserModel
import vn.bridelor.truyencuoi.model.data_api.DataPostsConfidedPostAPI
import vn.bridelor.truyencuoi.pref.SessionManager
import vn.bridelor.truyencuoi.ui.activity.ConfideDetailActivity
import vn.bridelor.truyencuoi.ui.activity.CreateConfideActivity
import vn.bridelor.truyencuoi.ui.activity.DemoChatActivity
import vn.bridelor.truyencuoi.ui.activity.ListConfideActivity
import vn.bridelor.truyencuoi.ui.activity.NapTienActivity
import vn.bridelor.truyencuoi.ui.activity.ProfileOtherUserActivity
import vn.bridelor.truyencuoi.ui.view_model.banner.GetBannerVM
import vn.bridelor.truyencuoi.ui.view_model.crush.GetFindCrushFemaleVM
import vn.bridelor.truyencuoi.ui.view_model.news.GetPostsConfidedHotVM
import vn.bridelor.truyencuoi.ui.view_model.news.GetPostsConfidedVM
import vn.bridelor.truyencuoi.ui.view_model.user.GetUserDetailMeVM
import vn.bridelor.truyencuoi.utils.AppConstants
import vn.bridelor.truyencuoi.utils.checkNull
import vn.bridelor.truyencuoi.utils.dpFromPx
import vn.bridelor.truyencuoi.utils.toast
import vn.bridelor.truyencuoi.utils.common.HorizontalSpaceItemDecoration
import vn.bridelor.truyencuoi.utils.common.MeroHorizontalRecyclerView
import vn.bridelor.truyencuoi.utils.common.MeroNestedScrollView
import vn.bridelor.truyencuoi.utils.common.VerticalSpaceItemDecoration
import vn.bridelor.truyencuoi.views.OnlyVerticalSwipeRefreshLayout
import vn.pelnovia.simple1.network.utils_network.Resource
import vn.pelnovia.simple1.network.utils_network.getResponse

class TabHomeFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Creates the fragment with an empty arguments Bundle, so arguments is non-null even though
     * nothing here reads from it.
     */
    companion object {
        fun newInstance(): TabHomeFragment = TabHomeFragment().apply {
            arguments = Bundle()
        }
    }

    override fun getContentView(): Int = R.layout.fragment_tab_home

    /**
     * Adapters are lateinit and assigned by the setup calls in initValue. adapterUserOnline is
     * only assigned when a session token exists or after a login event, so reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    internal lateinit var adapterBanner: Adapter_RCV_BannerHome
    internal lateinit var adapterConfide: Adapter_RCV_Confide
    lateinit var adapterHotConfide: Adapter_RCV_HotConfide
    lateinit var adapterUserOnline: Adapter_RCV_listUserOnline

    /**
     * Koin view models scoped to this fragment. Their response LiveData is observed in initAPI,
     * and callApiGetData starts their requests.
     */
    private val getBannerVM: GetBannerVM by viewModel<GetBannerVM>()
    private val getPostsConfidedHotVM: GetPostsConfidedHotVM by viewModel<GetPostsConfidedHotVM>()
    private val getPostsConfidedVM: GetPostsConfidedVM by viewModel<GetPostsConfidedVM>()
    private val getUserCrushFemale: GetFindCrushFemaleVM by viewModel<GetFindCrushFemaleVM>()
    internal val getUserDetailMeVM: GetUserDetailMeVM by viewModel<GetUserDetailMeVM>()

    /**
     * 1-based page index for the recent-post list. onRefresh resets it to 1, and a failed request
     * steps it back by one but never below 1. limitLoad is the page size sent along with it.
     */
    private var currentPage = 1
    private var limitLoad = 30
    var arrayList = ArrayList<UserModel>()
    var image:Bitmap?=null
    /**
     * Taken from SessionManager in initAPI only when a token exists, so for a guest it stays null
     * and every mSocket?. call is skipped.
     */
    private var mSocket: Socket? = null

    /**
     * Each socket listener is a field rather than a lambda made at registration, because off()
     * must get the same instance that on() got. socket.io delivers events off the main thread, so
     * each listener switches to Dispatchers.Main before its handler runs.
     */
    private val userConnected = Emitter.Listener { args ->
        CoroutineScope(Dispatchers.Main).launch {
            handleUserConnected(args)
        }
    }

    private val userDisconnected = Emitter.Listener { args ->
        CoroutineScope(Dispatchers.Main).launch {
            removeDisconnectedUser(args)
        }
    }

    private val listUserOnline = Emitter.Listener { args ->
        CoroutineScope(Dispatchers.Main).launch {
            setOnlineUsers(args)
        }
    }
    /**
     * Registered with the other three in initAPI and removed with them in removeSocketListeners.
     */
    private val otherUserClickJoin = Emitter.Listener { args ->
        CoroutineScope(Dispatchers.Main).launch {
            showChatInviteBubble(args)
        }
    }

    fun handleEventListener(event: EventBusModel) {
        // Login sets up the socket and online-user row. Logout hides the row and takes the socket
        // listeners off, so the next login adds them once.
        when (event.keyEvent) {
            "EventLoginSuccess" -> {
                initAPI()
                initRCVFindingGirlfriend()
                requireView().findViewById<RelativeLayout>(R.id.rl_user_online).isVisible = true
            }
            "EventLogoutSuccess" -> {
                requireView().findViewById<RelativeLayout>(R.id.rl_user_online).isVisible = false
                removeSocketListeners()
            }
            "EventUpdateSettingsFindCrushSuccess" -> {
            }
        }
    }

    /**
     * Order matters here. init wires the views, and initAPI attaches the observers. The pagers and
     * list then get their adapters before callApiGetData starts the first requests, so the
     * adapters exist when responses arrive. With no token, the online-user row is hidden and its
     * list is not set up.
     */
    override fun initValue(view: View, savedInstanceState: Bundle?) {
        init()
        initAPI()
        initViewPagerBanner()
        initViewPagerHotConfide()
        initRCVConfidedRecently()
        if (SessionManager.getInstance().sessionUser.token.isEmpty()) {
            requireView().findViewById<RelativeLayout>(R.id.rl_user_online).isVisible = false
        } else {
            initRCVFindingGirlfriend()
        }
        callApiGetData()
        // The banner is loaded once, when the ads library is ready.
        MobileAds.initialize(baseActivity!!) {
            loadBanner()
        }
    }
    /**
     * The socket outlives this view, so its listeners go with the view; otherwise a recreated
     * home (dark mode, rotation) leaves them calling a detached fragment.
     */
    override fun onDestroyView() {
        removeSocketListeners()
        super.onDestroyView()
    }

    /**
     * Detaches all four listeners by instance. With no socket (never logged in), each call is
     * skipped. initAPI adds them again on the next login or view.
     */
    private fun removeSocketListeners() {
        mSocket?.off("new_connected", userConnected)
        mSocket?.off("users_disconnected", userDisconnected)
        mSocket?.off("list_user_online", listUserOnline)
        mSocket?.off("other_user_click_join", otherUserClickJoin)
    }

    /**
     * Builds an anchored adaptive banner sized by adSize and appends it to rl_ads. Each call adds
     * another AdView to that container.
     */
    private fun loadBanner() {
        val adView = AdView(baseActivity!!)
        adView.adSize = adSize
        adView.adUnitId ="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
        requireView().findViewById<RelativeLayout>(R.id.rl_ads).addView(adView)
    }
    /**
     * Converts the ad container's width from pixels to dp. Before layout the container width is 0,
     * so the full screen width is used instead. Example: 1080 px at density 2.75 is 392.7, which
     * the Int conversion turns into 392 dp.
     */
    private val adSize: AdSize
        get() {
            val display = baseActivity!!.windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)

            val density = outMetrics.density

            var adWidthPixels = requireView().findViewById<RelativeLayout>(R.id.rl_ads).width.toFloat()
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }

            val adWidth = (adWidthPixels / density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(baseActivity!!, adWidth)
        }

    /**
     * Sends pull-to-refresh to onRefresh, starts the logo wiggle after 500 ms, lets the floating
     * menu close on outside taps, and hides or shows that menu by scroll direction.
     */
    private fun init() {
        requireView().findViewById<OnlyVerticalSwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener(this)
        context?.let {
            requireView().findViewById<OnlyVerticalSwipeRefreshLayout>(R.id.swipeRefreshLayout)
                .setColorSchemeColors(ContextCompat.getColor(it, R.color.colorMain))
        }

        animIconLogo(500)

        requireView().findViewById<FloatingActionMenu>(R.id.btnMenuBottom).setClosedOnTouchOutside(true)

        // Local flags captured by the scroll listener. They let each direction animate only once
        // until the direction reverses, so a stream of scroll events does not restart the same
        // animation.
        var isHideFab = false
        var isShowFab = false
        requireView().findViewById<MeroNestedScrollView>(R.id.scrollView).setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (scrollY > oldScrollY) {
                // Scrolling down: hide the menu button
                if (isHideFab) return@OnScrollChangeListener

                // Ignores moves under 20 px between two events, so small jitters do not toggle the
                // menu. Example: scrollY 120 after 110 is skipped, while 140 after 110 hides the
                // menu.
                if (Math.abs(scrollY - oldScrollY) < 20) return@OnScrollChangeListener

                isShowFab = false
                isHideFab = true

                requireView().findViewById<FloatingActionMenu>(R.id.btnMenuBottom).clearAnimation()

                // Slides the menu 300 px down over 250 ms. The opposite branch brings it back to
                // translationY 0 with the same timing.
                requireView().findViewById<FloatingActionMenu>(R.id.btnMenuBottom).animate()
                    .setDuration(250)
                    .setInterpolator(LinearInterpolator())
                    .translationY(300f)
                    .start()

            } else {
                // Scrolling up
                if (isShowFab) return@OnScrollChangeListener

                if (Math.abs(scrollY - oldScrollY) < 20) return@OnScrollChangeListener

                isHideFab = false
                isShowFab = true

                requireView().findViewById<FloatingActionMenu>(R.id.btnMenuBottom).clearAnimation()

                requireView().findViewById<FloatingActionMenu>(R.id.btnMenuBottom).animate()
                    .setDuration(250)
                    .setInterpolator(LinearInterpolator())
                    .translationY(0f)
                    .start()
            }
        })
    }

    /**
     * When logged in, it takes the shared socket and announces this user id with user_connected.
     * It then subscribes to connect and disconnect events and sends user_online with id, socket
     * id, app key, path and name. Last, it listens for the online list and join events. A second
     * call, after a login, registers the same listener instances again, so logout's
     * removeSocketListeners is what keeps them single.
     */
    private fun initAPI() {
        if(SessionManager.getInstance().sessionUser.token.isNotEmpty()){
            mSocket = SessionManager.getInstance().socket
            mSocket!!.emit("user_connected",SessionManager.getInstance().sessionUser.id)
            mSocket!!.on("new_connected", userConnected)
            mSocket!!.on("users_disconnected", userDisconnected)
            mSocket!!.emit("user_online",JSONObject().apply {
                put("senderId",SessionManager.getInstance().sessionUser.id.toString())
                // mSocket.id() is null until the socket has connected. JSONObject.put with a null
                // value removes the key, so in that case socketId is absent from the payload.
                put("socketId",mSocket!!.id())
                put("apiKey",AppConstants.apiKey)
                put("full_path",SessionManager.getInstance().sessionUser.fullPath)
                put("full_name",SessionManager.getInstance().sessionUser.fullName)
            })
            mSocket!!.on("list_user_online", listUserOnline)
            mSocket!!.on("other_user_click_join", otherUserClickJoin)

        }
        // Observers use the fragment itself as lifecycle owner, so they stay registered for the
        // fragment's lifetime, not the view's. A later call (login) adds no second set.
        if (getBannerVM.response.hasObservers()) return
        // Banner states. LOADING shows the banner spinner. SUCCESS hides it and hands the resource
        // to getResponse with the two handler objects built on this fragment. ERROR hides it and
        // toasts the message through checkNull.
        getBannerVM.response.observe(this, Observer {
            when (it.status) {
                // loading started
                Resource.LOADING -> {
                    requireView().findViewById<ProgressBar>(R.id.pgbLoadingBanner)!!.visibility = View.VISIBLE
                }

                // loading finished
                Resource.SUCCESS -> {
                    requireView().findViewById<ProgressBar>(R.id.pgbLoadingBanner).visibility = View.GONE

                    getResponse(
                        apiObject = it,
                        success = BannerResponseHandler(this@TabHomeFragment),
                        fail = BannerDataNullToast(this@TabHomeFragment)
                    )
                }

                // error
                Resource.ERROR -> {
                    requireView().findViewById<ProgressBar>(R.id.pgbLoadingBanner).visibility = View.GONE
                    toast(it.message.checkNull())
                }
            }
        })

        // Same three-state handling for the hot-post pager and its own spinner.
        getPostsConfidedHotVM.response.observe(this, Observer {
            when (it.status) {
                Resource.LOADING -> {
                    requireView().findViewById<ProgressBar>(R.id.pgbLoadingHotConfide)!!.visibility = View.VISIBLE
                }

                Resource.SUCCESS -> {
                    requireView().findViewById<ProgressBar>(R.id.pgbLoadingHotConfide).visibility = View.GONE

                    getResponse(
                        apiObject = it,
                        success = HotConfideResponseHandler(this@TabHomeFragment),
                        fail = HotConfideDataNullToast(this@TabHomeFragment)
                    )
                }

                Resource.ERROR -> {
                    requireView().findViewById<ProgressBar>(R.id.pgbLoadingHotConfide).visibility = View.GONE
                    toast(it.message.checkNull())
                }
            }
        })

        // Recent posts also stop the pull-to-refresh spinner on both SUCCESS and ERROR, because
        // onRefresh re-requests this list.
        getPostsConfidedVM.response.observe(this, Observer {
            when (it.status) {
                Resource.LOADING -> {
                    requireView().findViewById<ProgressBar>(R.id.pgbLoadingConfidedRecently)!!.visibility = View.VISIBLE
                }

                Resource.SUCCESS -> {
                    requireView().findViewById<OnlyVerticalSwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                    requireView().findViewById<ProgressBar>(R.id.pgbLoadingConfidedRecently).visibility = View.GONE

                    getResponse(
                        apiObject = it,
                        success = ConfideResponseHandler(this@TabHomeFragment),
                        fail = ConfideDataNullToast(this@TabHomeFragment)
                    )
                }

                Resource.ERROR -> {
                    // After a failure, currentPage steps back by one (page 1 stays 1). The
                    // load-more button is shown again with its default label so the user can
                    // retry.
                    if (currentPage > 1) --currentPage

                    requireView().findViewById<MaterialButton>(R.id.btnLoadMore).visibility = View.VISIBLE
                    requireView().findViewById<MaterialButton>(R.id.btnLoadMore).text = getString(R.string.xem_them)

                    requireView().findViewById<OnlyVerticalSwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                    requireView().findViewById<ProgressBar>(R.id.pgbLoadingConfidedRecently).visibility = View.GONE
                    toast(it.message.checkNull())
                }
            }
        })
    }

    /**
     * Starts all three requests: banners, the first 15 hot posts, and the current recent-post page
     * of limitLoad items with status 1. Limits and pages are sent as strings; right after
     * onRefresh this is limit 30, page 1.
     */
    private fun callApiGetData() {
        getBannerVM.callApi(true)
        getPostsConfidedHotVM.callApi(DataPostsConfidedPostAPI(
            limit = "15",
            page = "1"
        ))
        getPostsConfidedVM.callApi(
            DataPostsConfidedPostAPI(
                limit = limitLoad.toString(),
                page = currentPage.toString(),
                status = "1"
            )
        )
    }

    /**
     * Banner pager. offscreenPageLimit 3 keeps neighbouring pages attached, so the transformer can
     * draw them beside the current page.
     */
    private fun initViewPagerBanner() {
        adapterBanner = Adapter_RCV_BannerHome(
            requireContext(),
            BannerItemClickListener()
        )

        requireView().findViewById<ViewPager2>(R.id.viewPagerBanner).adapter = adapterBanner
        requireView().findViewById<DotsIndicator>(R.id.dotsIndicatorBanner).setViewPager2(requireView().findViewById<ViewPager2>(
            R.id.viewPagerBanner))

        requireView().findViewById<ViewPager2>(R.id.viewPagerBanner).orientation = ViewPager2.ORIENTATION_HORIZONTAL

        requireView().findViewById<ViewPager2>(R.id.viewPagerBanner).offscreenPageLimit = 3

        val pageMarginPx = resources.getDimensionPixelOffset(R.dimen.pageMargin).toFloat()
        val offsetPx = resources.getDimensionPixelOffset(R.dimen.offset).toFloat()
        requireView().findViewById<ViewPager2>(R.id.viewPagerBanner).setPageTransformer { page, position ->
            val myOffset = position * -(2 * offsetPx + pageMarginPx)
            when {
                position < -1 -> {
                    page.translationX = -myOffset
                }

                position <= 1 -> {
                    // Modify the default slide transition to shrink the page as well
                    val scaleFactor = 0.7f.coerceAtLeast(1 - abs(position - 0.14285715f))
                    page.translationX = myOffset
                    page.scaleY = scaleFactor
                    page.alpha = scaleFactor
                }
                else -> {
                    // This page is way off-screen to the right
                    page.alpha = 0f
                    page.translationX = myOffset
                }
            }
        }
    }

    private fun initViewPagerHotConfide() {
        adapterHotConfide = Adapter_RCV_HotConfide(
            requireContext(),
            object : Adapter_RCV_HotConfide.EventRecyclerView {
                // Opens the detail screen with the post id and content. Through baseActivity?.let,
                // a click while detached from an activity does nothing; the recent list's click
                // below works the same way.
                override fun onItemClicked(data: PostsConfidedModel, position: Int) {
                    baseActivity?.let { ConfideDetailActivity.startConfideDetailActivity(it, data.id.toString(), data.content) }
                }
            }
        )

        requireView().findViewById<ViewPager2>(R.id.viewPagerHotConfide).adapter = adapterHotConfide
        requireView().findViewById<DotsIndicator>(R.id.dotsIndicatorHotConfide).setViewPager2(requireView().findViewById<ViewPager2>(
            R.id.viewPagerHotConfide))

        requireView().findViewById<ViewPager2>(R.id.viewPagerHotConfide).orientation = ViewPager2.ORIENTATION_HORIZONTAL
    }

    private fun initRCVConfidedRecently() {
        // Vertical list inside the outer scroll view. Nested scrolling is off so
        // MeroNestedScrollView does all the scrolling. setHasFixedSize tells RecyclerView that
        // adapter changes do not change its own size.
        val linearLayoutManagerConfide = LinearLayoutManager(baseActivity!!, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rcvConfidedRecently).layoutManager = linearLayoutManagerConfide
        requireView().findViewById<RecyclerView>(R.id.rcvConfidedRecently).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.rcvConfidedRecently).isNestedScrollingEnabled = false
        requireView().findViewById<RecyclerView>(R.id.rcvConfidedRecently).addItemDecoration(
            VerticalSpaceItemDecoration(
                dpFromPx(baseActivity!!, 16f).toInt(),
                dpFromPx(baseActivity!!, 3f).toInt()
            )
        )

        adapterConfide = Adapter_RCV_Confide(
            requireContext(),
            object : Adapter_RCV_Confide.EventRecyclerView {
                override fun onItemClicked(data: PostsConfidedModel, position: Int) {
                    baseActivity?.let { ConfideDetailActivity.startConfideDetailActivity(it, data.id.toString(), data.content) }
                }
            }
        )
        requireView().findViewById<RecyclerView>(R.id.rcvConfidedRecently).adapter = adapterConfide
    }

    /**
     * Horizontal list of online users. Every login event runs this again and sets a fresh adapter,
     * so earlier contents are dropped.
     */
    private fun initRCVFindingGirlfriend() {
        val linearLayoutManagerConfide = LinearLayoutManager(baseActivity!!, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<MeroHorizontalRecyclerView>(R.id.rcvFindingGirlfriend).layoutManager = linearLayoutManagerConfide
        requireView().findViewById<MeroHorizontalRecyclerView>(R.id.rcvFindingGirlfriend).setHasFixedSize(true)
        // Set up again at each login; the spacing is added only the first time.
        if (requireView().findViewById<MeroHorizontalRecyclerView>(R.id.rcvFindingGirlfriend).itemDecorationCount == 0)
            requireView().findViewById<MeroHorizontalRecyclerView>(R.id.rcvFindingGirlfriend).addItemDecoration(HorizontalSpaceItemDecoration(16, 5))

        adapterUserOnline = Adapter_RCV_listUserOnline(
            baseActivity!!,
            object : Adapter_RCV_listUserOnline.EventRecyclerView {
                override fun onItemClicked(data: CreateRoomChatModel, position: Int) {
                    // The sender id must be numeric: it is turned into a string and parsed with
                    // Integer.parseInt before the profile screen opens.
                    ProfileOtherUserActivity.startProfileOtherUserActivity(baseActivity!!, Integer.parseInt(data.senderId.toString()))
                }
            }
        )

        requireView().findViewById<MeroHorizontalRecyclerView>(R.id.rcvFindingGirlfriend).adapter = adapterUserOnline
    }

    /**
     * Also used by the layoutTop click. Smooth-scrolls the outer scroll view back to its top.
     */
    fun scrollToTop() {
        requireView().findViewById<MeroNestedScrollView>(R.id.scrollView)?.smoothScrollTo(0, 0)
    }

    /**
     * Plays two identical wiggles of the logo card. Each goes 0 to -15 degrees in 50 ms, makes
     * three 100 ms swings between -15 and 15, then returns to 0 in 100 ms, 450 ms in all. The
     * second wiggle starts 300 ms after the first, so the set runs about 1200 ms after the given
     * delay. Any exception, such as having no view, is swallowed.
     */
    fun animIconLogo(delay: Long = 0) {
        try {
            requireView().findViewById<CardView>(R.id.layoutLogo).clearAnimation()

            AnimatorSet().apply {
                playSequentially(
                    ObjectAnimator.ofFloat(requireView().findViewById<CardView>(R.id.layoutLogo), View.ROTATION, 0f, -15f).apply {
                        duration = 50
                        interpolator = LinearInterpolator()
                    },
                    ObjectAnimator.ofFloat(requireView().findViewById<CardView>(R.id.layoutLogo), View.ROTATION, -15f, 15f).apply {
                        duration = 100
                        interpolator = LinearInterpolator()
                    },
                    ObjectAnimator.ofFloat(requireView().findViewById<CardView>(R.id.layoutLogo), View.ROTATION, 15f, -15f).apply {
                        duration = 100
                        interpolator = LinearInterpolator()
                    },
                    ObjectAnimator.ofFloat(requireView().findViewById<CardView>(R.id.layoutLogo), View.ROTATION, -15f, 15f).apply {
                        duration = 100
                        interpolator = LinearInterpolator()
                    },
                    ObjectAnimator.ofFloat(requireView().findViewById<CardView>(R.id.layoutLogo), View.ROTATION, 15f, 0f).apply {
                        duration = 100
                        interpolator = LinearInterpolator()
                    },
                    ObjectAnimator.ofFloat(requireView().findViewById<CardView>(R.id.layoutLogo), View.ROTATION, 0f, -15f).apply {
                        startDelay = 300
                        duration = 50
                        interpolator = LinearInterpolator()
                    },
                    ObjectAnimator.ofFloat(requireView().findViewById<CardView>(R.id.layoutLogo), View.ROTATION, -15f, 15f).apply {
                        duration = 100
                        interpolator = LinearInterpolator()
                    },
                    ObjectAnimator.ofFloat(requireView().findViewById<CardView>(R.id.layoutLogo), View.ROTATION, 15f, -15f).apply {
                        duration = 100
                        interpolator = LinearInterpolator()
                    },
                    ObjectAnimator.ofFloat(requireView().findViewById<CardView>(R.id.layoutLogo), View.ROTATION, -15f, 15f).apply {
                        duration = 100
                        interpolator = LinearInterpolator()
                    },
                    ObjectAnimator.ofFloat(requireView().findViewById<CardView>(R.id.layoutLogo), View.ROTATION, 15f, 0f).apply {
                        duration = 100
                        interpolator = LinearInterpolator()
                    }
                )

                startDelay = delay
            }.start()
        } catch (e: Exception) {
        }
    }

    /**
     * ButterKnife sends clicks on these five ids here. For btnTalk, close(false) shuts the
     * floating menu at once, without its animation, right after the create screen starts.
     */
    @OnClick(*[R.id.btnTalk, R.id.btnCrush, R.id.btnDating, R.id.tvSeeMoreConfidedRecently, R.id.layoutTop])
    fun onClickView(view: View) {
        when (view.id) {
            R.id.btnDating -> {
                startActivity(Intent(baseActivity!!,NapTienActivity::class.java))
            }

            R.id.btnCrush -> {
                baseActivity?.let { startActivity(Intent(baseActivity, ListConfideActivity::class.java)) }
            }
            R.id.tvSeeMoreConfidedRecently -> {
                baseActivity?.let { startActivity(Intent(it, ListConfideActivity::class.java)) }
            }
            R.id.btnTalk -> {
                baseActivity?.let {
                    startActivity(Intent(baseActivity, CreateConfideActivity::class.java))
                    requireView().findViewById<FloatingActionMenu>(R.id.btnMenuBottom).close(false)
                }
            }
            R.id.layoutTop -> {
                scrollToTop()
            }
        }
    }

    /**
     * Keeps the first occurrence of each element in the original order. Comparison uses equals
     * through contains, so the cost grows with the square of the list size. Example: [a, b, a, c]
     * becomes [a, b, c]. An empty input gives a new empty list, and the input itself is not
     * changed.
     */
    fun <T> removeDuplicates(list: ArrayList<T>): ArrayList<T> {
        // Create a new ArrayList
        val newList = ArrayList<T>()

        // Traverse through the first list
        for (element in list) {

            // If this element is not present in newList
            // then add it
            if (!newList.contains(element)) {

                newList.add(element)
            }
        }

        // return the new list
        return newList
    }

    /**
     * Goes back to page 1, hides load-more and empties the recent-list adapter, then re-requests
     * all three sections.
     */
    override fun onRefresh() {
        currentPage = 1
        requireView().findViewById<MaterialButton>(R.id.btnLoadMore).visibility = View.GONE
        adapterConfide.clearData()
        callApiGetData()
    }

    /**
     * Fixed notification id, so each new invite replaces the earlier notification instead of
     * stacking. Every shortcut built here shares SHORTCUT_ID, so pushing again updates one dynamic
     * shortcut. The channel id must match between showBubble and the builder.
     */
    private val NOTIF_ID = 1337
    private val SHORTCUT_ID = "something.unique"
    private val CHANNEL_WHATEVER = "whatever"

    /**
     * Builds the bubble notification for one invite. The invite's JSON text goes to
     * DemoChatActivity as the keyChatOnline extra. js must contain full_name, or getString throws
     * JSONException. The PendingIntent uses request code 0 with FLAG_UPDATE_CURRENT, so a later
     * invite overwrites the extras of an earlier one.
     */
    private fun buildBubbleNotification(appContext: Context, showExpanded: Boolean = false,js: JSONObject
        ): Notification {
        val target = Intent(
            appContext,
            DemoChatActivity::class.java
        )
        target.putExtra("keyChatOnline","${js}")
        val bubbleIntent = PendingIntent.getActivity(
            appContext, 0, target, PendingIntent.FLAG_UPDATE_CURRENT
        )

        val shrotcutIte =ShortcutInfoCompat.Builder(baseActivity!!, SHORTCUT_ID)
            .setLongLived(true)
            .setShortLabel("Settings")
            .setIntent(
                Intent(Settings.ACTION_SETTINGS)
            )
            .setIcon(IconCompat.createWithResource(requireContext(),R.drawable.ic_avatar_normal))
            .build()

        // Bubble metadata for the chat activity
        val bubbleData =
            NotificationCompat.BubbleMetadata.Builder()
                .apply {
                    // Desired bubble height in dp. Auto-expand is set only when showExpanded is
                    // true.
                    setDesiredHeight(500)
                    // Give a custom icon
                    setIcon(
                        IconCompat.createWithResource(
                            appContext, R.drawable.ic_account
                        )
                    )
                    setIntent(bubbleIntent)
                    // Show bubble expanded?
                    if (showExpanded) {
                        setAutoExpandBubble(true)
                    }
                    // Suppress the notification while the bubble is shown
                    setSuppressNotification(true)
                }
                .build()


        // Pushes the long-lived dynamic shortcut that setShortcutInfo refers to below. Android
        // needs such a shortcut behind a conversation notification before it can show it as a
        // bubble.
        ShortcutManagerCompat.pushDynamicShortcut(baseActivity!! , createShortcutIcon())

        // Sender of the single MessagingStyle message. It is named from full_name and marked as a
        // bot and as important.
        val person = Person.Builder()
            .setBot(true)
            .setName("${js.getString("full_name")}")
            .setImportant(true)
            .build()

        // Create the notification that starts the bubble
        return NotificationCompat.Builder(appContext, CHANNEL_WHATEVER)
            .setSmallIcon(R.drawable.ic_avatar_normal)
            .setContentTitle("Um, hi!")
                  .setBubbleMetadata(bubbleData)
           .setShortcutInfo(createShortcutIcon())
            .setStyle(
                NotificationCompat.MessagingStyle(person)
                    .setConversationTitle("${js.getString("full_name")}")
                    .addMessage("${js.getString("full_name")}"+" đang mời bạn chat",System.currentTimeMillis(),person)
            )
            .build()
    }

    /**
     * Runs only on API 26 and up, where notification channels exist; on older versions nothing is
     * shown. Creating a channel whose id already exists does not add a second one, so calling this
     * for every invite keeps one channel.
     */
    fun showBubble(appContext: Context, showExpanded: Boolean = false,js: JSONObject) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            with(NotificationManagerCompat.from(appContext)) {
                createNotificationChannel(NotificationChannel(CHANNEL_WHATEVER, "Whatever", NotificationManager.IMPORTANCE_DEFAULT))
                notify(NOTIF_ID, buildBubbleNotification(appContext, showExpanded,js))
            }
        }
    }
    /**
     * Each call builds a new ShortcutInfoCompat under SHORTCUT_ID with the same label and settings
     * intent. buildBubbleNotification calls it twice: once to push it and once to attach it to the
     * notification.
     */
    private fun createShortcutIcon(): ShortcutInfoCompat {
        return ShortcutInfoCompat.Builder(baseActivity!! , SHORTCUT_ID)
            .apply {
                IconCompat.createWithResource(
                    requireContext(),
                    R.drawable.background_normal
                ).also {
                    baseActivity!!.runOnUiThread {
                        Glide.with(this@TabHomeFragment)
                            .asBitmap()
                            .load("https://static.example/uploads/shortcut_icon.png")
                            .into(object : CustomTarget<Bitmap>() {
                                override fun onResourceReady(resource: Bitmap, transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?) {}
                                override fun onLoadCleared(placeholder: Drawable?) {}
                            })
                    }

                }
                setLongLived(true)
                setShortLabel("Trò Chuyện")
                setIntent(
                    Intent(Settings.ACTION_SETTINGS)
                )

            }.build()
    }

    /**
     * Runs loadBitmapFromUrl on the IO dispatcher in a new scope with its own Job. That scope is
     * not tied to the fragment's lifecycle, so the work is not cancelled when the view goes away.
     */
    private fun getBitmapFromURL(src: String){
        CoroutineScope(Job() + Dispatchers.IO).launch{
            loadBitmapFromUrl(src)
        }
    }
}
