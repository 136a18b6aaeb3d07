/*
 * Shows a three-column grid of users matching a gender passed in the launching Intent, loaded page
 * by page through a view model that posts the session token and stored coordinates to an API.
 * initValue sets things up in a fixed order: the gender check and location manager first, then the
 * response observer, then the grid and adapter, and only then the first load. When no coordinates
 * are stored, a one-shot listener is handed to the location manager, and the load still runs
 * whether the location arrives or fails. Pull-to-refresh returns to page 1 and repeats the
 * location check, while load-more only changes the page number.
 */
package vn.bridelor.truyencuoi.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.maps.model.LatLng
import kotlinx.android.synthetic.main.activity_list_finding_friend.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.adapter.Adapter_RCV_ListFindFriend
import vn.bridelor.truyencuoi.core.BaseActivity
import vn.bridelor.truyencuoi.model.LatLngModel
import vn.bridelor.truyencuoi.model.UserCrushModel
import vn.bridelor.truyencuoi.model.data_api.DataFindCrushPostAPI
import vn.bridelor.truyencuoi.pref.SessionManager
import vn.bridelor.truyencuoi.ui.view_model.crush.GetFindCrushVM
import vn.bridelor.truyencuoi.utils.CommonUtils
import vn.bridelor.truyencuoi.utils.LocationManager
import vn.bridelor.truyencuoi.utils.checkNull
import vn.bridelor.truyencuoi.utils.common.GridSpaceItemDecoration
import vn.bridelor.truyencuoi.utils.initLayout
import vn.bridelor.truyencuoi.utils.toast
import vn.bridelor.truyencuoi.views.LayoutRecyclerCustomView
import vn.bridelor.truyencuoi.views.ToolbarCustomView
import vn.pelnovia.simple1.network.utils_network.Resource
import vn.pelnovia.simple1.network.utils_network.getResponse

class ListFindingFriendActivity : BaseActivity() {

    lateinit var adapterListFindFriend: Adapter_RCV_ListFindFriend
    /**
     * One-shot callback for the current location request. The wrapper built in init forwards the
     * first event to it and then sets it to null, so later events for the same request go nowhere.
     */
    private var listener: LocationManager.EventGetLocation? = null

    private lateinit var locationManager: LocationManager

    private val getUserCrushVM by viewModel<GetFindCrushVM>()
    /**
     * Page sent with each request. It starts at 1, load-more sets it from the page the list view
     * supplies, and refresh sets it back to 1.
     */
    private var pageLoad = 1
    /**
     * Page size, sent as a string.
     */
    private val limitLoadData = 40

    /**
     * Filled from the "keyGender" extra in init. If the extra is missing or empty, a toast is
     * shown and finish is called.
     */
    private var gender = ""

    override fun initValue(savedInstanceState: Bundle?, intent: Intent?) {
        super.initValue(savedInstanceState, intent)
        initLayout(this)

        init()
        initAPI()
        initRCV()
        // Runs last, so the observer and adapter already exist when the first response arrives.
        handleGetData()
    }

    private fun handleGetData() {
        // The load starts at once only when both stored coordinate strings are non-empty.
        // Otherwise the current location is requested first.
        if (SessionManager.getInstance().sessionLocation.lat.isNotEmpty() &&
            SessionManager.getInstance().sessionLocation.lng.isNotEmpty()
        ) {
            callApiGetData()
        } else {
            getCurrentLocation(object : LocationManager.EventGetLocation {
                override fun onSuccess(latLng: LatLng?) {
                    latLng?.run {
                        // Coordinates are saved as strings in the session, so later loads and
                        // refreshes can skip the location request.
                        SessionManager.getInstance().sessionLocation =
                            LatLngModel(latitude.toString(), longitude.toString())
                    }
                    callApiGetData()
                }
                override fun onFailed(message: String?) {
                    this@ListFindingFriendActivity.toast(message.checkNull())
                    // The load still goes ahead after a failure, sending whatever coordinates the
                    // session holds.
                    callApiGetData()
                }
                override fun onComplete() {}
            }, true)
        }
    }

    private fun init() {
        (toolbar.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, CommonUtils.getStatusBarHeight(baseContext), 0, 0)

        toolbar.setListener(object : ToolbarCustomView.EventClickView{
            override fun onClickIconLeft() {
                finish()
            }
        })


        // This wrapper is registered only once. Each later request replaces just the listener
        // field, and the wrapper passes events through to it.
        locationManager = LocationManager.getInstance(this, object : LocationManager.EventGetLocation {
            override fun onComplete() {
                listener?.run {
                    this.onComplete()
                    listener = null
                }
            }

            override fun onSuccess(latLng: LatLng?) {
                listener?.run {
                    this.onSuccess(latLng)
                    listener = null
                }
            }

            override fun onFailed(message: String?) {
                listener?.run {
                    this.onFailed(message)
                    listener = null
                }
            }
        })

        // finish does not return, so initAPI, initRCV and handleGetData still run after this block
        // even when the activity is closing.
        if(intent.hasExtra("keyGender")){
            gender = intent.getStringExtra("keyGender").checkNull()
            if(gender.isEmpty()){
                toast(getString(R.string.khong_tim_thay_du_lieu))
                finish()
            }
        }else{
            toast(getString(R.string.khong_tim_thay_du_lieu))
            finish()
        }
    }

    /**
     * The listener must be stored before the request starts, so that an event arriving right away
     * still finds it.
     */
    private fun getCurrentLocation(listener: LocationManager.EventGetLocation, isRequired: Boolean) {
        this.listener = listener
        locationManager.handleGetCurrentLocation(isRequired)
    }

    private fun initAPI() {
        // The observer is tied to this activity's lifecycle and handles every page result,
        // including pages from refresh and load-more.
        getUserCrushVM.response.observe(this) {
            when (it.status) {
                Resource.ERROR -> {
                    pgbLoading.visibility = View.GONE
                    layoutRecyclerCustomView.resetLayout()
                }
                Resource.SUCCESS -> {
                    pgbLoading.visibility = View.GONE
                    it.getResponse({data->
                        if(data.data != null){
                            // More pages remain while currentPage differs from lastPage. For
                            // example, page 2 of 5 allows load-more, but page 5 of 5 stops it.
                            layoutRecyclerCustomView.setMoreData(data.data!!.pagination.currentPage != data.data!!.pagination.lastPage)
                            // Items are appended, so pages build up one after another. Only
                            // onRefreshData clears the list.
                            adapterListFindFriend.addData(data.data!!.items)
                        }

                    }, {
                        toast(getString(R.string.data_null))
                    })

                    // This runs after either the data branch or the null branch of getResponse.
                    layoutRecyclerCustomView.resetLayout()
                }
                else -> {}
            }
        }
    }

    private fun callApiGetData() {
        getUserCrushVM.callApi(
            DataFindCrushPostAPI(
                limitLoadData.toString(),
                pageLoad.toString(),
                gender,
                SessionManager.getInstance().token,
                SessionManager.getInstance().sessionLocation.lat,
                SessionManager.getInstance().sessionLocation.lng
            )
        )
    }

    private fun initRCV() {
        // Three columns that scroll vertically. The span count must match the 3 passed to the item
        // decoration below.
        layoutRecyclerCustomView.initRCV(GridLayoutManager(baseContext, 3, LinearLayoutManager.VERTICAL, false))
        layoutRecyclerCustomView.setEnableSwipeRefreshLayout(true)
        layoutRecyclerCustomView.getRecyclerView().run {
            setHasFixedSize(true)
            // The spacing comes from converting 16 with dpFromPx and is applied across 3 columns.
            addItemDecoration(
                GridSpaceItemDecoration(
                    3, CommonUtils.dpFromPx(16f, baseContext).toInt(), true
                )
            )
        }
        adapterListFindFriend = Adapter_RCV_ListFindFriend(baseContext, object :
            Adapter_RCV_ListFindFriend.EventRecyclerView {
            override fun onItemClicked(data: UserCrushModel, position: Int) {
                // Opens the profile of the tapped user by its id.
                ProfileOtherUserActivity.startProfileOtherUserActivity(this@ListFindingFriendActivity, data.id)
            }
        })
        layoutRecyclerCustomView.getRecyclerView().run {
            adapter = adapterListFindFriend
        }

        layoutRecyclerCustomView.setListener(object :
            LayoutRecyclerCustomView.EventLayoutRecyclerCustom {
            override fun onLoadMore(page: Int) {
                // The page number comes from the list view and is not incremented here.
                pageLoad = page
                callApiGetData()
            }

            override fun onRefreshData() {
                pageLoad = 1
                // The adapter and list paging state are cleared before the reload, so the new page
                // 1 does not add onto the old items.
                adapterListFindFriend.clearData()
                layoutRecyclerCustomView.resetData()
                // This goes through handleGetData rather than calling the API directly, so missing
                // coordinates are requested again.
                handleGetData()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result, with its request and result codes, is passed on to the location
        // manager.
        locationManager.handleResult(requestCode, resultCode)
    }

    override fun getContentView(): Int {
        return R.layout.activity_list_finding_friend
    }

    companion object {
        /**
         * Puts the gender under "keyGender", the extra that init reads and requires to be
         * non-empty.
         */
        fun startListFindingFriendActivity(activity: Activity, gender: String) {
            val intent = Intent(activity, ListFindingFriendActivity::class.java)
            intent.putExtra("keyGender", gender)
            activity.startActivity(intent)
        }
    }
}
