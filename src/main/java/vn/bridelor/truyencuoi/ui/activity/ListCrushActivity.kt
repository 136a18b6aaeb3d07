/*
 * Shows three horizontal lists of nearby users for a logged-in user, one per section (girlfriend,
 * boyfriend, other), each filled by its own view model. initValue sets up the toolbar and location
 * manager, then the LiveData observers, then the three recyclers, and finally calls handleGetData.
 * handleGetData either uses the location stored in SessionManager or asks LocationManager for one,
 * then callApiGetData fires all three requests, whose observers toggle progress bars and fill the
 * adapters. The listener field relays the result of the one pending location request.
 * Swipe-to-refresh and EventBus login/logout events re-run handleGetData.
 */
package vn.bridelor.truyencuoi.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.OnClick
import com.google.android.gms.maps.model.LatLng
import kotlinx.android.synthetic.main.activity_list_crush.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.getViewModel
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.adapter.Adapter_RCV_FindFriend
import vn.bridelor.truyencuoi.core.BaseActivity
import vn.bridelor.truyencuoi.model.DataUserCrushModel
import vn.bridelor.truyencuoi.model.EventBusModel
import vn.bridelor.truyencuoi.model.LatLngModel
import vn.bridelor.truyencuoi.model.UserCrushModel
import vn.bridelor.truyencuoi.model.data_api.DataFindCrushPostAPI
import vn.bridelor.truyencuoi.pref.SessionManager
import vn.bridelor.truyencuoi.ui.view_model.crush.GetFindCrushFemaleVM
import vn.bridelor.truyencuoi.ui.view_model.crush.GetFindCrushOtherVM
import vn.bridelor.truyencuoi.ui.view_model.crush.GetUserCrushMaleVM
import vn.bridelor.truyencuoi.utils.CommonUtils
import vn.bridelor.truyencuoi.utils.LocationManager
import vn.bridelor.truyencuoi.utils.LocationManager.EventGetLocation
import vn.bridelor.truyencuoi.utils.checkNull
import vn.bridelor.truyencuoi.utils.common.HorizontalSpaceItemDecoration
import vn.bridelor.truyencuoi.utils.dpFromPx
import vn.bridelor.truyencuoi.utils.initLayout
import vn.bridelor.truyencuoi.utils.toast
import vn.bridelor.truyencuoi.views.ToolbarCustomView
import vn.pelnovia.simple1.network.utils_network.Resource
import vn.pelnovia.simple1.network.utils_network.ServiceResponse
import vn.pelnovia.simple1.network.utils_network.getResponse

class ListCrushActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {

    override fun getContentView(): Int {
        return R.layout.activity_list_crush
    }

    /**
     * The adapters are lateinit and are assigned in the initRCV methods. The observers in initAPI
     * use them, which is safe only because handleGetData, the first thing that triggers a request,
     * runs after all three initRCV calls.
     */
    private lateinit var adapterFindingGirlFriend: Adapter_RCV_FindFriend
    private lateinit var adapterFindingBoyFriend: Adapter_RCV_FindFriend
    private lateinit var adapterFindingOtherFriend: Adapter_RCV_FindFriend
    /**
     * Each view model is resolved through Koin on first access, and that first access happens in
     * initAPI when its response is observed.
     */
    private val getUserCrushMale: GetUserCrushMaleVM by lazy { getViewModel<GetUserCrushMaleVM>() }
    private val getUserCrushFemale: GetFindCrushFemaleVM by lazy { getViewModel<GetFindCrushFemaleVM>() }
    private val getUserCrushOther: GetFindCrushOtherVM by lazy { getViewModel<GetFindCrushOtherVM>() }
    private lateinit var locationManager: LocationManager
    /**
     * Callback of the pending getCurrentLocation request. The forwarding callback built in init
     * passes on whichever event arrives first and then clears this field, so any later callback
     * for the same request reaches nobody.
     */
    private var listener: EventGetLocation?=null

    /**
     * Runs on the main thread because handleGetData touches views. The subscriber is registered in
     * onStart and removed in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventListener(event: EventBusModel) {
        // Login and logout both re-run handleGetData, which checks isLogged itself to show or hide
        // the lists. Any other key is ignored.
        when (event.keyEvent) {
            "EventLoginSuccess" -> handleGetData()
            "EventLogoutSuccess" -> handleGetData()
        }
    }

    /**
     * Order matters: init assigns the lateinit locationManager, and initAPI attaches observers,
     * before handleGetData can request a location or fire any request.
     */
    override fun initValue(savedInstanceState: Bundle?, intent: Intent?) {
        super.initValue(savedInstanceState, intent)
        initLayout(this)
        init()
        initAPI()
        initRCVFindingGirlfriend()
        initRCVFindingBoyfriend()
        initRCVFindingOtherFriend()
        handleGetData()
    }

    /**
     * When logged out, hides and disables the refresh layout and fires no request. When logged in,
     * calls the APIs directly only if both stored lat and lng strings are non-empty. Otherwise it
     * requests the location with isRequired true, and both success and failure still end in
     * callApiGetData.
     */
    private fun handleGetData() {
        if (SessionManager.instance.isLogged){
            swipeRefreshLayout.isEnabled = true
            swipeRefreshLayout.visibility = View.VISIBLE
            if (SessionManager.instance.sessionLocation.lat.isNotEmpty() &&
                    SessionManager.instance.sessionLocation.lng.isNotEmpty()
            ){
                callApiGetData()
                // Skips the location request, so in this path the refresh spinner is stopped only
                // by the "other" observer.
                return
            }
            getCurrentLocation(object : EventGetLocation {
                override fun onSuccess(latLng: LatLng?) {
                    // A null result leaves the stored location unchanged, and the requests go out
                    // with whatever coordinates were already stored.
                    if (latLng != null){
                        // Stored as strings because the emptiness check above and
                        // DataFindCrushPostAPI both take strings.
                        SessionManager.instance.sessionLocation = LatLngModel(latLng.latitude.toString(), latLng.longitude.toString())
                    }
                    callApiGetData()
                }

                override fun onFailed(message: String?) {
                    // checkNull is applied to the possibly null message before it is shown as a
                    // toast.
                    this@ListCrushActivity.toast(checkNull(message))
                    callApiGetData()
                }

                override fun onComplete() {
                    swipeRefreshLayout.isRefreshing = false
                }

            }, true)
        }
        else {
            // Stops any spinner started by a pull-to-refresh before the layout is hidden.
            swipeRefreshLayout.isRefreshing = false
            swipeRefreshLayout.isEnabled = false
            swipeRefreshLayout.visibility = View.GONE
        }
    }

    private fun init() {
        // Sets the toolbar's top margin to the status bar height reported by CommonUtils.
        val layoutParams = toolbar.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(0, CommonUtils.getStatusBarHeight(baseContext), 0, 0)
        toolbar.setListener(object : ToolbarCustomView.EventClickView{
            override fun onClickIconLeft() {
                finish()
            }
        })
        swipeRefreshLayout.setOnRefreshListener (this)
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(baseContext, R.color.colorMain))

        // A single forwarding callback is handed to LocationManager here. Each request supplies
        // its own callback through the listener field instead.
        locationManager = LocationManager.getInstance(this, object : EventGetLocation {
            override fun onComplete() {
                listener?.onComplete()
                listener = null
            }

            override fun onSuccess(latLng: LatLng?) {
                listener?.onSuccess(latLng)
                listener = null
            }

            override fun onFailed(message: String?) {
                listener?.onFailed(message)
                listener = null
            }

        })
    }

    /**
     * Replaces any callback still pending, so if two requests overlap only the latest caller is
     * notified.
     */
    private fun getCurrentLocation(listener: EventGetLocation, isRequired: Boolean) {
        this.listener = listener
        locationManager.handleGetCurrentLocation(isRequired)
    }

    private fun initAPI() {
        // All three observers follow the same pattern: LOADING shows that section's progress bar,
        // and SUCCESS hides it and passes response.data.items to the adapter. When data is null
        // the adapter keeps its previous list. The second lambda given to getResponse shows the
        // data_null toast. ERROR only hides the bar.
        getUserCrushMale.response.observe(this, { resource ->
            when (resource.status) {
                Resource.LOADING -> {
                    pgbLoadingFindingBoyfriend.visibility = View.VISIBLE
                }
                Resource.SUCCESS -> {
                    pgbLoadingFindingBoyfriend.visibility = View.GONE
                    resource.getResponse<ServiceResponse<DataUserCrushModel>>({ response ->
                        if (response.data != null) {
                            adapterFindingBoyFriend.setData(response.data.items)
                        }
                    }, {
                        toast(getString(R.string.data_null))
                    })

                }
                Resource.ERROR -> {
                    pgbLoadingFindingBoyfriend.visibility = View.GONE
                }
                else -> {

                }
            }
        })

        getUserCrushFemale.response.observe(this, { resource ->
            when (resource.status) {
                Resource.LOADING -> {
                    pgbLoadingFindingGirlfriend.visibility = View.VISIBLE
                }
                Resource.SUCCESS -> {
                    pgbLoadingFindingGirlfriend.visibility = View.GONE
                    resource.getResponse<ServiceResponse<DataUserCrushModel>>({ response ->
                        if (response.data != null) {
                            adapterFindingGirlFriend.setData(response.data.items)
                        }
                    }, {
                        toast(getString(R.string.data_null))
                    })

                }
                Resource.ERROR -> {
                    pgbLoadingFindingGirlfriend.visibility = View.GONE
                }
                else -> {

                }
            }
        })

        getUserCrushOther.response.observe(this, { resource ->
            when (resource.status) {
                Resource.LOADING -> {
                    pgbLoadingFindingOtherFriend.visibility = View.VISIBLE
                }
                Resource.SUCCESS -> {
                    // Only this section's result stops the swipe-refresh spinner. The male and
                    // female results never touch it, so the spinner can stop before those two
                    // lists update.
                    swipeRefreshLayout.isRefreshing = false
                    pgbLoadingFindingOtherFriend.visibility = View.GONE
                    resource.getResponse<ServiceResponse<DataUserCrushModel>>({ response ->
                        if (response.data != null) {
                            adapterFindingOtherFriend.setData(response.data.items)
                        }
                    }, {
                        toast(getString(R.string.data_null))
                    })

                }
                Resource.ERROR -> {
                    // Also stops the spinner on error, so a failed "other" request does not leave
                    // it spinning.
                    swipeRefreshLayout.isRefreshing = false
                    pgbLoadingFindingOtherFriend.visibility = View.GONE
                }
                else -> {

                }
            }
        })
    }

    /**
     * SessionManager is read at call time, so a location saved just before this call is used. The
     * three requests share the first two arguments, the token and the coordinates. They differ
     * only in the third argument, which matches the value the see-more handler passes for the same
     * section: "1" for boyfriend, "2" for girlfriend and "0" for other.
     */
    private fun callApiGetData() {
        getUserCrushMale.callApi(DataFindCrushPostAPI("20",
            "1", "1",
            SessionManager.instance.token, SessionManager.instance.sessionLocation.lat,
            SessionManager.instance.sessionLocation.lng))
        getUserCrushFemale.callApi(DataFindCrushPostAPI("20",
            "1", "2",
            SessionManager.instance.token, SessionManager.instance.sessionLocation.lat,
            SessionManager.instance.sessionLocation.lng))
        getUserCrushOther.callApi(DataFindCrushPostAPI("20",
            "1", "0",
            SessionManager.instance.token, SessionManager.instance.sessionLocation.lat,
            SessionManager.instance.sessionLocation.lng))
    }

    /**
     * The three initRCV methods are identical except for their view and adapter. Each sets a
     * horizontal, fixed-size layout with a HorizontalSpaceItemDecoration built from dpFromPx of
     * 16f and 5f truncated to Int. Tapping an item opens ProfileOtherUserActivity with that item's
     * id, and the position argument is unused.
     */
    private fun initRCVFindingGirlfriend() {
        val linearLayoutManager = LinearLayoutManager(baseContext, LinearLayoutManager.HORIZONTAL, false)
        rcvFindingGirlfriend.layoutManager = linearLayoutManager
        rcvFindingGirlfriend.setHasFixedSize(true)
        rcvFindingGirlfriend.addItemDecoration(HorizontalSpaceItemDecoration(dpFromPx(this@ListCrushActivity, 16f).toInt(), dpFromPx(this@ListCrushActivity, 5f).toInt()))
        adapterFindingGirlFriend = Adapter_RCV_FindFriend(baseContext, object : Adapter_RCV_FindFriend.EventRecyclerView{
            override fun onItemClicked(data: UserCrushModel, position: Int) {
                ProfileOtherUserActivity.startProfileOtherUserActivity(this@ListCrushActivity, data.id)
            }
        })
        rcvFindingGirlfriend.adapter = adapterFindingGirlFriend
    }

    private fun initRCVFindingBoyfriend() {
        val linearLayoutManager = LinearLayoutManager(baseContext, LinearLayoutManager.HORIZONTAL, false)
        rcvFindingBoyfriend.layoutManager = linearLayoutManager
        rcvFindingBoyfriend.setHasFixedSize(true)
        rcvFindingBoyfriend.addItemDecoration(HorizontalSpaceItemDecoration(dpFromPx(this@ListCrushActivity, 16f).toInt(), dpFromPx(this@ListCrushActivity, 5f).toInt()))
        adapterFindingBoyFriend = Adapter_RCV_FindFriend(baseContext, object : Adapter_RCV_FindFriend.EventRecyclerView{
            override fun onItemClicked(data: UserCrushModel, position: Int) {
                ProfileOtherUserActivity.startProfileOtherUserActivity(this@ListCrushActivity, data.id)
            }
        })
        rcvFindingBoyfriend.adapter = adapterFindingBoyFriend
    }

    private fun initRCVFindingOtherFriend() {
        val linearLayoutManager = LinearLayoutManager(baseContext, LinearLayoutManager.HORIZONTAL, false)
        rcvFindingOtherfriend.layoutManager = linearLayoutManager
        rcvFindingOtherfriend.setHasFixedSize(true)
        rcvFindingOtherfriend.addItemDecoration(HorizontalSpaceItemDecoration(dpFromPx(this@ListCrushActivity, 16f).toInt(), dpFromPx(this@ListCrushActivity, 5f).toInt()))
        adapterFindingOtherFriend = Adapter_RCV_FindFriend(baseContext, object : Adapter_RCV_FindFriend.EventRecyclerView{
            override fun onItemClicked(data: UserCrushModel, position: Int) {
                ProfileOtherUserActivity.startProfileOtherUserActivity(this@ListCrushActivity, data.id)
            }
        })
        rcvFindingOtherfriend.adapter = adapterFindingOtherFriend
    }

    /**
     * Bound through ButterKnife. Each see-more link opens ListFindingFriendActivity with the same
     * section value that callApiGetData sends for that list.
     */
    @OnClick(R.id.tvSeeMoreFindingGirlFriend, R.id.tvSeeMoreFindingBoyFriend, R.id.tvSeeMoreFindingOtherFriend)
    fun onClickView(view: View){
        when (view.id) {
            R.id.tvSeeMoreFindingGirlFriend -> {
                ListFindingFriendActivity.startListFindingFriendActivity(this, "2")
            }
            R.id.tvSeeMoreFindingBoyFriend -> {
                ListFindingFriendActivity.startListFindingFriendActivity(this, "1")
            }
            R.id.tvSeeMoreFindingOtherFriend -> {
                ListFindingFriendActivity.startListFindingFriendActivity(this, "0")
            }
        }
    }

    /**
     * Every activity result, whatever its request code, is passed to locationManager.handleResult.
     * The data Intent is not passed on.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        locationManager.handleResult(requestCode, resultCode)
    }

    /**
     * Pull-to-refresh runs the same flow as startup, including a location request when no
     * coordinates are stored.
     */
    override fun onRefresh() {
        handleGetData()
    }

    override fun onStart() {
        super.onStart()
        // The isRegistered check prevents a second registration when onStart runs again after
        // onStop, since unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy, so no event reaches this activity while it is being
        // torn down.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

}
