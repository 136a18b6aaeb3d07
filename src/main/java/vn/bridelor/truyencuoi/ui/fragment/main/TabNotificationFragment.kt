/*
 * Shows the signed-in user's notifications in a paged list, or a login prompt when no session
 * exists. handleGetData picks between the two views and, for a session, restarts from page one and
 * asks GetNotificationVM for data. The single observer set up in initAPI appends each returned
 * page to the adapter and tells the list whether more pages follow. Load-more and pull-to-refresh
 * callbacks from the list feed pageLoad and the same request path. Tapping an unread item marks it
 * read, posts that to the server, broadcasts a counter refresh on EventBus and opens the detail
 * screen.
 */
package vn.bridelor.truyencuoi.ui.fragment.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.OnClick
import kotlinx.android.synthetic.main.fragment_tab_notification.*
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.getViewModel
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.adapter.Adapter_RCV_Notification
import vn.bridelor.truyencuoi.core.BaseFragment
import vn.bridelor.truyencuoi.model.EventBusModel
import vn.bridelor.truyencuoi.model.NotificationModel
import vn.bridelor.truyencuoi.model.data_api.DataNotificationPostAPI
import vn.bridelor.truyencuoi.model.data_api.NotificationReadPostAPI
import vn.bridelor.truyencuoi.pref.SessionManager
import vn.bridelor.truyencuoi.ui.activity.LoginActivity
import vn.bridelor.truyencuoi.ui.activity.NotificationDetailActivity
import vn.bridelor.truyencuoi.ui.view_model.notification.GetNotificationVM
import vn.bridelor.truyencuoi.ui.view_model.notification.PostNotificationReadVM
import vn.bridelor.truyencuoi.utils.checkNull
import vn.bridelor.truyencuoi.utils.toast
import vn.bridelor.truyencuoi.views.LayoutRecyclerCustomView
import vn.pelnovia.simple1.network.utils_network.Resource
import vn.pelnovia.simple1.network.utils_network.getResponse

class TabNotificationFragment : BaseFragment() {

    companion object {
        fun newInstance(): TabNotificationFragment {
            val fragment = TabNotificationFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    /**
     * Created in initRCV; reading it earlier throws because it is lateinit.
     */
    lateinit var adapterNotification: Adapter_RCV_Notification

    private val getNotificationVM by lazy { getViewModel<GetNotificationVM>() }
    private val postNotificationReadVM by lazy { getViewModel<PostNotificationReadVM>() }

    /**
     * Page number sent with the next request: 1 after a refresh, otherwise the page handed to
     * onLoadMore.
     */
    private var pageLoad: Int = 1
    /**
     * Page size, sent to the server as the string "30".
     */
    private val limitLoadData = 30

    /**
     * Login and logout both rerun handleGetData, which either reloads from page one or clears the
     * list and shows the login prompt; other keys are ignored.
     */
    fun handleEventListener(event: EventBusModel) {
        val keyEvent = event.keyEvent
        if (keyEvent == "EventLoginSuccess") {
            handleGetData()
        } else if (keyEvent == "EventLogoutSuccess") {
            handleGetData()
        }
    }

    override fun initValue(view: View, savedInstanceState: Bundle?) {
        init()
        initAPI()
        initRCV()
        // Must come after initRCV, because handleGetData calls clearData on the adapter.
        handleGetData()
    }

    private fun initAPI() {
        // The observer lives as long as the fragment, so a recreated view adds no second one.
        if (getNotificationVM.response.hasObservers()) return
        getNotificationVM.response.observe(this, { resource ->
            when (resource.status) {
                Resource.SUCCESS -> {
                    pgbLoading.visibility = View.GONE
                    // More pages stay enabled while currentPage differs from lastPage, so page 2
                    // of 5 keeps loading on and page 5 of 5 turns it off.
                    resource.getResponse(success = { response ->
                        layoutRecyclerCustomView.setMoreData(response!!.data.currentPage != response.data.lastPage)
                        adapterNotification.addData(response.data.data)
                    }, error = {
                        toast(getString(R.string.data_null))
                    })
                    // Runs whether the response parsed as success or error.
                    layoutRecyclerCustomView.resetLayout()
                }
                Resource.ERROR -> {
                    pgbLoading.visibility = View.GONE
                    layoutRecyclerCustomView.resetLayout()
                    toast(checkNull(resource.message))
                }
            }
        })
    }

    private fun handleGetData() {
        if (SessionManager.instance.isLogged) {
            layoutRequestLogin.visibility = View.GONE
            layoutRecyclerCustomView.visibility = View.VISIBLE
            refreshData()
        } else {
            // Clearing the items keeps a previous user's notifications from staying visible after
            // logout.
            adapterNotification.clearData()
            layoutRequestLogin.visibility = View.VISIBLE
            layoutRecyclerCustomView.visibility = View.GONE
        }
    }

    private fun callApiGetData() {
        // Sends nothing without a session; otherwise token, limit and page go as strings, e.g.
        // limit "30" and page "3".
        if (SessionManager.instance.isLogged) {
            getNotificationVM.callApi(
                DataNotificationPostAPI(
                    SessionManager.instance.token,
                    limitLoadData.toString(),
                    pageLoad.toString()
                )
            )
        }
    }

    private fun handlePostReadNotification(dataPostAPI: NotificationReadPostAPI) {
        // Each call adds a new observer on the LiveData returned by callApi; only success posts
        // the counter event, and only if still logged in.
        postNotificationReadVM.callApi(dataPostAPI).observe(this, { resource ->
            if (resource.status == Resource.SUCCESS) {
                resource.getResponse(success = {
                    if (SessionManager.instance.isLogged)
                        EventBus.getDefault().post(EventBusModel("EventRefreshCounterNotification"))
                }, error = {
                })
            }
        })
    }

    private fun initRCV() {
        val manager = LinearLayoutManager(context)
        layoutRecyclerCustomView.initRCV(manager)
        layoutRecyclerCustomView.setEnableSwipeRefreshLayout(true)
        layoutRecyclerCustomView.recyclerView.setHasFixedSize(true)

        adapterNotification = Adapter_RCV_Notification(context!!,
            object : Adapter_RCV_Notification.EventRecyclerView {
                override fun onItemClicked(data: NotificationModel, position: Int) {
                    // With no base activity the click does nothing.
                    val activity = baseActivity ?: return
                    // The flag is set and the row redrawn right away, without waiting for the
                    // server to confirm.
                    if (!data.isRead && SessionManager.instance.isLogged) {
                        data.isRead = true
                        handlePostReadNotification(NotificationReadPostAPI(SessionManager.instance.token, data.id.toString()))
                        adapterNotification.notifyItemChanged(position)
                    }
                    NotificationDetailActivity.startNotificationDetailActivity(activity, data)
                }
            })

        layoutRecyclerCustomView.recyclerView.adapter = adapterNotification
        layoutRecyclerCustomView.setListener(object : LayoutRecyclerCustomView.EventLayoutRecyclerCustom {
            override fun onLoadMore(page: Int) {
                // The new page's items are appended by the observer in initAPI, not here.
                pageLoad = page
                callApiGetData()
            }

            override fun onRefreshData() {
                refreshData()
            }
        })
    }

    private fun refreshData() {
        // Page reset and adapter cleared before the request, so page one replaces the list instead
        // of being appended.
        pageLoad = 1
        adapterNotification.clearData()
        layoutRecyclerCustomView.resetData()
        callApiGetData()
    }

    @OnClick(R.id.btnRequestLogin)
    fun onClickView(view: View) {
        when (view.id) {
            // The list reloads once EventLoginSuccess arrives through handleEventListener.
            R.id.btnRequestLogin -> startActivity(Intent(baseActivity, LoginActivity::class.java))
        }
    }

    private fun init() {

    }

    override fun getContentView(): Int = R.layout.fragment_tab_notification
}
