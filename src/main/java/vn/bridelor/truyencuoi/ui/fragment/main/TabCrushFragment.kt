/*
 * Shows a banner carousel and a swipeable stack of user cards loaded page by page from a
 * find-crush API, and sends a dislike or like request for each card swiped left or right.
 * initValue sets things up in a fixed order: location manager and scroll behaviour, LiveData
 * observers, banner pager, card stack and adapter, then handleGetData, which either shows the
 * login prompt or resets paging and loads data. The paging fields pageLoad, canLoadMore and
 * canLoadData are shared by the find-crush observer, refreshDataFindCrush and the swipe listener,
 * which asks for the next page once five or fewer cards remain. Location lookups go through one
 * pending listener field that the LocationManager callback forwards to once and then clears.
 * Accounts whose status is 0 get an avatar-update prompt instead of most actions.
 */
package vn.bridelor.truyencuoi.ui.fragment.main

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator

import android.widget.ProgressBar

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.viewpager2.widget.ViewPager2

import butterknife.OnClick

import com.github.clans.fab.FloatingActionMenu
import com.google.android.gms.maps.model.LatLng
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import com.yuyakaido.android.cardstackview.CardStackListener
import com.yuyakaido.android.cardstackview.CardStackView
import com.yuyakaido.android.cardstackview.Direction
import com.yuyakaido.android.cardstackview.Duration
import com.yuyakaido.android.cardstackview.StackFrom
import com.yuyakaido.android.cardstackview.SwipeAnimationSetting
import com.yuyakaido.android.cardstackview.SwipeableMethod

import org.koin.androidx.viewmodel.ext.android.getViewModel

import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.adapter.Adapter_RCV_BannerHome
import vn.bridelor.truyencuoi.adapter.Adapter_RCV_CardStackView
import vn.bridelor.truyencuoi.core.BaseFragment
import vn.bridelor.truyencuoi.model.BannerModel
import vn.bridelor.truyencuoi.model.EventBusModel
import vn.bridelor.truyencuoi.model.LatLngModel
import vn.bridelor.truyencuoi.model.UserCrushModel
import vn.bridelor.truyencuoi.model.data_api.DataFindCrushPostAPI
import vn.bridelor.truyencuoi.model.data_api.DataLikeCrushPostAPI
import vn.bridelor.truyencuoi.pref.SessionManager
import vn.bridelor.truyencuoi.ui.activity.ListCrushActivity
import vn.bridelor.truyencuoi.ui.activity.LoginActivity
import vn.bridelor.truyencuoi.ui.activity.ProfileActivity
import vn.bridelor.truyencuoi.ui.activity.ProfileOtherUserActivity
import vn.bridelor.truyencuoi.ui.view_model.banner.GetBannerVM
import vn.bridelor.truyencuoi.ui.view_model.crush.GetFindCrushVM
import vn.bridelor.truyencuoi.ui.view_model.crush.PostDislikeCrushVM
import vn.bridelor.truyencuoi.ui.view_model.crush.PostLikeCrushVM
import vn.bridelor.truyencuoi.utils.AppMessage
import vn.bridelor.truyencuoi.utils.LocationManager
import vn.bridelor.truyencuoi.utils.checkNull
import vn.bridelor.truyencuoi.utils.showMessageConfirm
import vn.bridelor.truyencuoi.utils.toast
import vn.pelnovia.simple1.network.utils_network.Resource
import vn.pelnovia.simple1.network.utils_network.getResponse

class TabCrushFragment : BaseFragment() {

    companion object {
        /**
         * Builds the fragment with an empty arguments bundle; it needs no parameters.
         */
        fun newInstance(): TabCrushFragment {

            val fragment = TabCrushFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Both adapters are assigned in initViewPagerBanner and setupCardStackView, so reading them
     * before initValue has run throws UninitializedPropertyAccessException.
     */
    internal lateinit var adapterBanner: Adapter_RCV_BannerHome
    internal lateinit var adapterCardStackView: Adapter_RCV_CardStackView

    private var isHandleCheckTime = false
    /**
     * Caller waiting on the current location request; getCurrentLocation sets it, and the
     * forwarding callback in init clears it after the first result.
     */
    private var listener: LocationManager.EventGetLocation? = null
    private lateinit var locationManager: LocationManager

    /**
     * Each view model is resolved through Koin on first access, which happens in initAPI when its
     * response is observed.
     */
    private val getBannerVM by lazy {
        getViewModel(GetBannerVM::class)
    }
    private val getUserCrushVM by lazy {
        getViewModel(GetFindCrushVM::class)
    }
    private val postDislikeCrushVM by lazy {
        getViewModel(PostDislikeCrushVM::class)
    }
    private val postLikeCrushVM by lazy {
        getViewModel(PostLikeCrushVM::class)
    }

    // region |*** Event EventBus ***|

    fun handleEventListener(event: EventBusModel) {
        // Login and logout both go through handleGetData, which picks the visible layout from the
        // session state; a settings change only resets paging and fetches page 1 again.
        when (event.keyEvent) {
            "EventLoginSuccess" -> {
                handleGetData()
            }
            "EventLogoutSuccess" -> {
                handleGetData()
            }
            "EventUpdateSettingsFindCrushSuccess" -> {
                refreshDataFindCrush()
            }
        }

    }
    //endregion

    // region |*** lifecycle fragment ***|

    override fun getContentView(): Int {
        return R.layout.fragment_tab_crush
    }

    /**
     * Order matters: observers are registered before any callApi, and both adapters exist before
     * handleGetData calls clearData or adds cards.
     */
    override fun initValue(view: View?, savedInstanceState: Bundle?) {
        init()
        initAPI()
        initViewPagerBanner()
        setupCardStackView()
        handleGetData()
    }

    /**
     * Passes the result on so LocationManager can finish a pending location request.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        handleResult(requestCode, resultCode, data)
    }

    fun handleResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the request and result codes are forwarded; the data intent is ignored.
        locationManager.handleResult(requestCode, resultCode)
    }

    override fun onDestroy() {
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
    //endregion

    // region |*** Function ***|

    private fun handleGetData() {
        // When logged in, paging is reset with isCallAPI false because callApiGetData requests the
        // first find-crush page itself, so passing true would send that request twice.
        if (SessionManager.instance.isLogged) {
            requireView().findViewById<View>(R.id.layoutMenu).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.layoutRequestLogin).visibility = View.GONE
            requireView().findViewById<NestedScrollView>(R.id.scrollView).visibility = View.VISIBLE
            refreshDataFindCrush(false)
            callApiGetData()
        } else {
            // Logged out: any cards already shown are dropped, and the content is hidden behind
            // the login prompt.
            adapterCardStackView.clearData()
            requireView().findViewById<View>(R.id.layoutRequestLogin).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.layoutMenu).visibility = View.GONE
            requireView().findViewById<NestedScrollView>(R.id.scrollView).visibility = View.GONE
        }
    }

    private fun init() {
        requireView().findViewById<FloatingActionMenu>(R.id.btnMenuBottom).setClosedOnTouchOutside(true)
        // The callback passed here forwards each location result to whichever listener is pending,
        // then nulls it, so one request gets one answer and a later result finds no listener.
        locationManager = LocationManager.getInstance(baseActivity, object : LocationManager.EventGetLocation {
            override fun onComplete() {
                if (listener != null) {
                    listener!!.onComplete()
                    listener = null
                }
            }

            override fun onSuccess(latLng: LatLng?) {
                if (listener != null) {
                    listener!!.onSuccess(latLng)
                    listener = null
                }
            }

            override fun onFailed(message: String?) {
                if (listener != null) {
                    listener!!.onFailed(message)
                    listener = null
                }
            }
        })
        // These locals are captured by the scroll lambda and remember which animation last ran, so
        // the same hide or show animation is not restarted on every scroll event.
        var isHideFab = false
        var isShowFab = false
        requireView().findViewById<NestedScrollView>(R.id.scrollView).setOnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            if (scrollY > oldScrollY) {
                // A scroll counts only if it moves at least 20 px in one event; for example,
                // scrollY 125 from 100 (delta 25) slides the menu 300 px down over 250 ms, and
                // scrollY 80 from 100 slides it back. An equal scrollY lands in the else branch
                // with delta 0 and does nothing.
                if (!isHideFab && Math.abs(scrollY - oldScrollY) >= 20) {
                    isShowFab = false
                    isHideFab = true
                    requireView().findViewById<FloatingActionMenu>(R.id.btnMenuBottom).clearAnimation()
                    requireView().findViewById<FloatingActionMenu>(R.id.btnMenuBottom).animate().setDuration(250).setInterpolator(LinearInterpolator()).translationY(300f).start()
                }
            } else {
                if (!isShowFab && Math.abs(scrollY - oldScrollY) >= 20) {
                    isHideFab = false
                    isShowFab = true
                    requireView().findViewById<FloatingActionMenu>(R.id.btnMenuBottom).clearAnimation()
                    requireView().findViewById<FloatingActionMenu>(R.id.btnMenuBottom).animate().setDuration(250).setInterpolator(LinearInterpolator()).translationY(0f).start()
                }
            }
        }
    }

    private fun initAPI() {
        // Observers are bound to the fragment's lifecycle and stay for its lifetime; the banner
        // list replaces the adapter data, and a missing body shows the data_null toast.
        getBannerVM.response.observe(this@TabCrushFragment) { resource ->
            when (resource.status) {
                // loading
                Resource.LOADING -> {
                }
                // success
                Resource.SUCCESS -> {
                    requireView().findViewById<ProgressBar>(R.id.pgbLoadingBanner).visibility = View.GONE
                    resource.getResponse({ response ->
                        adapterBanner.setData(response.data.items)
                    }, { toast(getString(R.string.data_null)) })
                }
                // error
                Resource.ERROR -> {
                    requireView().findViewById<ProgressBar>(R.id.pgbLoadingBanner).visibility = View.GONE
                    toast(resource.message.checkNull())
                }
                else -> {
                }
            }
        }
        // LOADING clears canLoadData so swipes cannot start another page request while one is in
        // flight; SUCCESS and ERROR set it again.
        getUserCrushVM.response.observe(this@TabCrushFragment) { resource ->
            when (resource.status) {
                // loading
                Resource.LOADING -> {
                    canLoadData = false
                }
                // success
                Resource.SUCCESS -> {
                    canLoadData = true
                    requireView().findViewById<ProgressBar>(R.id.pgbLoadingFindCrush).visibility = View.GONE
                    // pageLoad moves forward on every successful response, even when data is null.
                    // canLoadMore turns false on the last page, e.g. currentPage 3 with lastPage
                    // 3, and new items are appended behind the existing cards.
                    resource.getResponse({ response ->
                        pageLoad++
                        if (response.data != null) {
                            canLoadMore = response.data.pagination.currentPage != response.data.pagination.lastPage
                            adapterCardStackView.addMoreData(response.data.items)
                        }
                    }, { toast(getString(R.string.data_null)) })
                }
                // error
                Resource.ERROR -> {
                    // An error leaves pageLoad unchanged, so the next request asks for the same
                    // page again.
                    canLoadData = true
                    requireView().findViewById<ProgressBar>(R.id.pgbLoadingFindCrush).visibility = View.GONE
                }
                else -> {
                }
            }
        }
    }

    /**
     * Loads banners and the current find-crush page; the two requests are independent.
     */
    private fun callApiGetData() {
        // Call api lấy dữ liệu banner
        getBannerVM.callApi(true)

        // Call api tìm crush
        callApiGetDataFindCrush()
    }

    /**
     * The stored session location is used only when both lat and lng strings are non-empty;
     * otherwise a required location lookup runs first. Each request asks for 15 items at page
     * pageLoad, filtered by the saved gender setting.
     */
    private fun callApiGetDataFindCrush() {
        if (SessionManager.instance.sessionLocation.lat.isNotEmpty()
                && SessionManager.instance.sessionLocation.lng.isNotEmpty()) {
            getUserCrushVM.callApi(
                    DataFindCrushPostAPI(
                            "15",
                            pageLoad.toString(),
                            SessionManager.instance.sessionSettingsFindCrush.gender.toString(),
                            SessionManager.instance.token,
                            SessionManager.instance.sessionLocation.lat,
                            SessionManager.instance.sessionLocation.lng
                    )
            )
        } else {
            getCurrentLocation(object : LocationManager.EventGetLocation {
                override fun onSuccess(latLng: LatLng?) {
                    if (latLng != null) {
                        // Coordinates are saved as strings for later requests; a null result
                        // leaves the previous session location in place.
                        SessionManager.instance.sessionLocation = LatLngModel(latLng.latitude.toString(), latLng.longitude.toString())
                    }
                    getUserCrushVM.callApi(
                            DataFindCrushPostAPI(
                                    "15",
                                    pageLoad.toString(),
                                    SessionManager.instance.sessionSettingsFindCrush.gender.toString(),
                                    SessionManager.instance.token,
                                    SessionManager.instance.sessionLocation.lat,
                                    SessionManager.instance.sessionLocation.lng
                            )
                    )
                }

                override fun onFailed(message: String?) {
                    // The request still goes out after a failure, using whatever the session
                    // location holds.
                    toast(message.checkNull())

                    // Vẫn gọi API để lấy dữ liệu find crush
                    getUserCrushVM.callApi(
                            DataFindCrushPostAPI(
                                    "15",
                                    pageLoad.toString(),
                                    SessionManager.instance.sessionSettingsFindCrush.gender.toString(),
                                    SessionManager.instance.token,
                                    SessionManager.instance.sessionLocation.lat,
                                    SessionManager.instance.sessionLocation.lng
                            )
                    )
                }

                // Nothing is done on completion; the API call has already been made from onSuccess
                // or onFailed.
                override fun onComplete() {
                }
            }, true)
        }
    }

    /**
     * Shows the loading bar, drops all cards and returns to page 1 with more pages allowed.
     * canLoadData is not touched, so a request still loading keeps it false until it finishes.
     */
    private fun refreshDataFindCrush(isCallAPI: Boolean = true) {
        requireView().findViewById<ProgressBar>(R.id.pgbLoadingFindCrush).visibility = View.VISIBLE
        adapterCardStackView.clearData()
        pageLoad = 1
        canLoadMore = true
        if (isCallAPI) {
            callApiGetDataFindCrush()
        }
    }

    /**
     * The listener must be stored before the lookup starts because LocationManager reports through
     * the forwarding callback. A second call before the first answer replaces the first listener,
     * which is then never called.
     */
    private fun getCurrentLocation(listener: LocationManager.EventGetLocation, isRequired: Boolean) {
        this.listener = listener
        locationManager.handleGetCurrentLocation(isRequired)
    }

    // region |*** Find Crush ***|

    internal var pageLoad = 1
    /**
     * False once the server reports the last page; refreshDataFindCrush resets it.
     */
    internal var canLoadMore = true
    /**
     * False while a find-crush request is loading; it is set only by the response observer.
     */
    private var canLoadData = true

    /**
     * Wires the banner adapter to the pager and dots indicator, then shapes the peek-and-scale
     * paging effect.
     */
    private fun initViewPagerBanner() {
        // Init
        adapterBanner = Adapter_RCV_BannerHome(requireContext(), object : Adapter_RCV_BannerHome.EventRecyclerView {
            override fun onItemClicked(data: BannerModel, position: Int) {}
        })
        requireView().findViewById<ViewPager2>(R.id.viewPagerBanner).adapter = adapterBanner
        requireView().findViewById<DotsIndicator>(R.id.dotsIndicatorBanner).setViewPager2(requireView().findViewById<ViewPager2>(R.id.viewPagerBanner))

        // Xét các thuộc tính cho viewPagerBanner
        requireView().findViewById<ViewPager2>(R.id.viewPagerBanner).orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // Keeps up to three neighbouring pages laid out so the transformer can show them beside
        // the current banner.
        requireView().findViewById<ViewPager2>(R.id.viewPagerBanner).offscreenPageLimit = 3

        val pageMarginPx = resources.getDimensionPixelOffset(R.dimen.pageMargin)
        val offsetPx = resources.getDimensionPixelOffset(R.dimen.offset)
        // myOffset pulls neighbours toward the centre; e.g. offsetPx 20 and pageMarginPx 10 give
        // position * -50, so the page at position 1 moves 50 px left. scaleFactor is max(0.7, 1 -
        // |position - 0.14285715|): position 0 gives about 0.857 and position 1 gives about 0.143,
        // clamped to 0.7.
        requireView().findViewById<ViewPager2>(R.id.viewPagerBanner).setPageTransformer(ViewPager2.PageTransformer { page: View, position: Float ->
            val myOffset = position * -(2 * offsetPx + pageMarginPx)
            // Pages beyond -1 are only shifted; their scale and alpha are left as they were.
            if (position < -1) {
                page.translationX = -myOffset
            } else if (position <= 1) {
                // Paging effect: scale the page for next and previous items
                val scaleFactor = 0.7f.coerceAtLeast(1 - Math.abs(position - 0.14285715f))
                page.translationX = myOffset
                page.scaleY = scaleFactor
                page.alpha = scaleFactor
            } else {
                // Sets the opacity of the slide to 0
                page.alpha = 0f
                page.translationX = myOffset
            }
        })
    }

    private fun setupCardStackView() {
        // The listener runs after the card has left the stack, so topPosition already points at
        // the next card. Remaining cards = itemCount - topPosition; with 15 cards, the tenth swipe
        // gives 15 - 10 = 5 and triggers the next page if more pages exist and none is loading.
        manager = CardStackLayoutManager(baseActivity, object : CardStackListener {
            override fun onCardSwiped(direction: Direction) {
                if (adapterCardStackView.itemCount - manager.topPosition <= 5) {
                    if (canLoadMore && canLoadData) {
                        // Accounts with status 0 load nothing; the swipe's own gate below sends
                        // them to the avatar prompt once.
                        if (SessionManager.instance.sessionUser.status != 0) {
                            callApiGetDataFindCrush()
                        }
                    }
                }
                val id: String
                if (direction == Direction.Left) {
                    // For status 0 the card is still gone from the stack, but no dislike is sent;
                    // the avatar prompt opens.
                    if (SessionManager.instance.sessionUser.status == 0) {
                        checkAvatar()
                    } else {
                        // The swiped card sits at topPosition - 1. Dislike sends its id in the
                        // first field with type 2; like sends it in the second field with type 1.
                        id = adapterCardStackView.listData[manager.topPosition - 1].id.toString()
                        // callApi returns a LiveData, and a new observer bound to the fragment's
                        // lifecycle is added for each swipe; the result is only logged or shown as
                        // a toast.
                        postDislikeCrushVM.callApi(
                                DataLikeCrushPostAPI(
                                        id,
                                        null,
                                        SessionManager.instance.token,
                                        2,
                                        null
                                )
                        ).observe(this@TabCrushFragment) { listResource ->
                            when (listResource.status) {
                                // loading
                                Resource.LOADING -> Log.d(TabCrushFragment::class.simpleName, "LOADING")
                                // success
                                Resource.SUCCESS -> {
                                    listResource.getResponse({ response ->
                                        Log.d(TabCrushFragment::class.simpleName, "SUCCESS")
                                    }, { toast(getString(R.string.data_null)) })
                                }
                                // error
                                Resource.ERROR -> {
                                    Log.d(TabCrushFragment::class.simpleName, "ERROR")
                                    toast(listResource.message.checkNull())
                                }
                                else -> {
                                }
                            }
                        }
                    }
                } else if (direction == Direction.Right) {
                    if (SessionManager.instance.sessionUser.status == 0) {
                        checkAvatar()
                    } else {
                        // Same index rule as the left swipe: topPosition has already moved past
                        // the swiped card.
                        id = adapterCardStackView.listData[manager.topPosition - 1].id.toString()
                        postLikeCrushVM.callApi(
                                DataLikeCrushPostAPI(
                                        null,
                                        id,
                                        SessionManager.instance.token,
                                        1,
                                        null
                                )
                        ).observe(this@TabCrushFragment) { listResource ->
                            when (listResource.status) {
                                // loading
                                Resource.LOADING -> Log.d(TabCrushFragment::class.simpleName, "LOADING")
                                // success
                                Resource.SUCCESS -> {
                                    listResource.getResponse({ response ->
                                        Log.d(TabCrushFragment::class.simpleName, "SUCCESS")
                                    }, { toast(getString(R.string.data_null)) })
                                }
                                // error
                                Resource.ERROR -> toast(listResource.message.checkNull())
                                else -> {
                                }
                            }
                        }
                    }
                }
            }

            // The remaining card events need no handling here.
            override fun onCardDragging(direction: Direction, ratio: Float) {}
            override fun onCardRewound() {}
            override fun onCardCanceled() {}
            override fun onCardAppeared(view: View, position: Int) {}
            override fun onCardDisappeared(view: View, position: Int) {}
        })
        // Three cards are visible, stacked from the top, and a card is swiped once dragged past
        // 0.3 of the swipe distance, tilting at most 20 degrees.
        manager.setStackFrom(StackFrom.Top)
        manager.setVisibleCount(3)
        manager.setTranslationInterval(8.0f)
        manager.setScaleInterval(0.95f)
        manager.setSwipeThreshold(0.3f)
        manager.setMaxDegree(20.0f)
        manager.setDirections(Direction.HORIZONTAL)
        manager.setCanScrollHorizontal(true)
        // Cards move only sideways, which leaves vertical drags to the surrounding
        // NestedScrollView.
        manager.setCanScrollVertical(false)
        requireView().findViewById<CardStackView>(R.id.cardStackView).isNestedScrollingEnabled = false
        // Both dragging and the programmatic swipe() used by the skip and like buttons are
        // allowed.
        manager.setSwipeableMethod(SwipeableMethod.AutomaticAndManual)
        manager.setOverlayInterpolator(LinearInterpolator())
        requireView().findViewById<CardStackView>(R.id.cardStackView).layoutManager = manager
        // baseActivity!! throws here if the fragment has no activity. A card tap checks status 0
        // first, then fewer than 5 xu24h, and only then opens the other user's profile.
        adapterCardStackView = Adapter_RCV_CardStackView(baseActivity!!, object : Adapter_RCV_CardStackView.EventRecyclerView {
            override fun onItemClicked(data: UserCrushModel, position: Int) {
                if (baseActivity != null) {
                    if (SessionManager.instance.sessionUser.status == 0) {
                        checkAvatar()
                    } else if (SessionManager.instance.sessionUser.xu24h < 5) {
                        toast(getString(R.string.xin_long_nap_xu))
                    } else {
                        ProfileOtherUserActivity.startProfileOtherUserActivity(baseActivity!!, data.id)
                    }
                }
            }
        })
        requireView().findViewById<CardStackView>(R.id.cardStackView).adapter = adapterCardStackView
        // Turning off change animations makes changed items rebind in place without the default
        // change animation.
        if (requireView().findViewById<CardStackView>(R.id.cardStackView).itemAnimator is DefaultItemAnimator) {
            (requireView().findViewById<CardStackView>(R.id.cardStackView).itemAnimator as DefaultItemAnimator?)!!.supportsChangeAnimations = false
        }
    }

    /**
     * Handler() with no argument uses the looper of the thread that creates the fragment.
     */
    private val handler = Handler()
    /**
     * Runs the callback immediately, on the calling thread.
     */
    private fun updateCheckTime(callback: () -> Unit) {
        callback()
    }

    /**
     * Assigned in setupCardStackView; the swipe callback and buttons read it, and they run only
     * after that assignment.
     */
    private lateinit var manager: CardStackLayoutManager

    // endregion

    // region |*** Event ***|
    @OnClick(R.id.btnSkip, R.id.btnLike, R.id.btnRefresh, R.id.btnCreateProfile, R.id.tvSeeAllCrush,
            R.id.btnRequestLogin)
    /**
     * Each click is routed by view id; most actions first check whether the account status is 0.
     */
    fun onClickView(view: View) {
        when (view.id) {
            R.id.btnCreateProfile -> {
                if (baseActivity != null) {
                    startActivity(Intent(baseActivity, ProfileActivity::class.java))
                    requireView().findViewById<FloatingActionMenu>(R.id.btnMenuBottom).close(false)
                }
            }
            // Here coins are checked before status, the reverse of the card-tap order, so a
            // status-0 user with fewer than 5 xu24h sees the coin toast, not the avatar prompt.
            R.id.tvSeeAllCrush -> if (SessionManager.instance.sessionUser.xu24h < 5) {
                toast(getString(R.string.xin_long_nap_xu))
            } else if (SessionManager.instance.sessionUser.status == 0) {
                checkAvatar()
            } else {
                startActivity(Intent(baseActivity, ListCrushActivity::class.java))
            }
            R.id.btnSkip -> if (SessionManager.instance.sessionUser.status == 0) {
                checkAvatar()
            } else {
                updateCheckTime {
                    // Sets a left swipe animation and swipes the top card; this reaches
                    // onCardSwiped like a drag does, so a dislike request follows.
                    val setting = SwipeAnimationSetting.Builder().setDirection(Direction.Left).setDuration(Duration.Normal.duration)
                            .setInterpolator(AccelerateInterpolator()).build()
                    manager.setSwipeAnimationSetting(setting)
                    requireView().findViewById<CardStackView>(R.id.cardStackView).swipe()
                }
            }
            R.id.btnLike -> if (SessionManager.instance.sessionUser.status == 0) {
                checkAvatar()
            } else {
                updateCheckTime {
                    // Same as skip but to the right, which leads to a like request.
                    val setting = SwipeAnimationSetting.Builder().setDirection(Direction.Right).setDuration(Duration.Normal.duration)
                            .setInterpolator(AccelerateInterpolator()).build()
                    manager.setSwipeAnimationSetting(setting)
                    requireView().findViewById<CardStackView>(R.id.cardStackView).swipe()
                }
            }
            R.id.btnRefresh -> {
                if (SessionManager.instance.sessionUser.status == 0) {
                    checkAvatar()
                } else {
                    // Refreshing resets paging to page 1 and fetches again.
                    refreshDataFindCrush()
                }
            }
            R.id.btnRequestLogin -> {
                // A logged-in status-0 user gets the avatar prompt; every other case opens
                // LoginActivity.
                if (SessionManager.instance.isLogged) {
                    if (SessionManager.instance.sessionUser.status == 0) {
                        checkAvatar()
                    } else {
                        startActivity(Intent(baseActivity, LoginActivity::class.java))
                    }
                } else {
                    startActivity(Intent(baseActivity, LoginActivity::class.java))
                }
            }
        }
    }

    /**
     * Shows a confirm dialog that opens ProfileActivity on confirm; if the fragment has no
     * activity, nothing is shown.
     */
    private fun checkAvatar() {
        baseActivity?.let {
            it.showMessageConfirm {
                setMessage(getString(R.string.updateAvatar))
                setListener(object : AppMessage.EventMessage {
                    override fun onClickConfirm() {
                        super.onClickConfirm()
                        startActivity(Intent(it, ProfileActivity::class.java))
                    }
                })
            }
        }
    }
    //endregion

    // endregion
}
