/*
 * Shows two horizontal lists, news items and videos, each loaded through its own view model and
 * refreshed by pull-to-refresh. initValue registers the LiveData observers before creating the
 * adapters and only then sends both requests. Each observer toggles its own loading spinner, fills
 * its adapter on success and shows a toast on failure or empty data. Only the video response stops
 * the refresh indicator.
 */
package vn.bridelor.truyencuoi.ui.fragment.main

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.OnClick

import kotlinx.android.synthetic.main.fragment_tab_news.*

import org.koin.androidx.viewmodel.ext.android.getViewModel

import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.adapter.Adapter_RCV_NEWS
import vn.bridelor.truyencuoi.adapter.Adapter_RCV_Video
import vn.bridelor.truyencuoi.core.BaseFragment
import vn.bridelor.truyencuoi.model.NEWSModel
import vn.bridelor.truyencuoi.model.VideoModel
import vn.bridelor.truyencuoi.model.data_api.DataNEWSPostAPI
import vn.bridelor.truyencuoi.model.data_api.DataVideoPostAPI
import vn.bridelor.truyencuoi.ui.activity.ListNEWSActivity
import vn.bridelor.truyencuoi.ui.activity.ListVideoActivity
import vn.bridelor.truyencuoi.ui.activity.WebViewActivity
import vn.bridelor.truyencuoi.ui.view_model.blog.GetBlogVM
import vn.bridelor.truyencuoi.ui.view_model.blog.GetBlogVideoVM
import vn.bridelor.truyencuoi.utils.checkNull
import vn.bridelor.truyencuoi.utils.dpFromPx
import vn.bridelor.truyencuoi.utils.openUrl
import vn.bridelor.truyencuoi.utils.toast
import vn.bridelor.truyencuoi.utils.common.HorizontalSpaceItemDecoration
import vn.pelnovia.simple1.network.utils_network.Resource
import vn.pelnovia.simple1.network.utils_network.getResponse

class TabNEWSFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {
    private val getBlogVM by lazy { getViewModel<GetBlogVM>() }
    private val getBlogVideoVM by lazy { getViewModel<GetBlogVideoVM>() }
    lateinit var adapterNEWS: Adapter_RCV_NEWS
    lateinit var adapterVideo: Adapter_RCV_Video

    /**
     * The observers write into the lateinit adapters, so the requests are sent last, after both
     * adapters exist and both observers are listening.
     */
    override fun initValue(view: View, savedInstanceState: Bundle?) {
        init()
        initAPI()
        initRCVNEWS()
        initRCVVideo()
        callApiGetData()
    }

    private fun init() {
        swipeRefreshLayout.setOnRefreshListener(this)
        // The accent colour is applied only while the fragment has a context; otherwise the
        // refresh spinner keeps its default colours.
        context?.let { swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(it, R.color.colorMain)) }
    }

    private fun initAPI() {
        getBlogVM.response.observe(this, Observer {
            when (it.status) {
                // success
                Resource.SUCCESS -> {
                    pgbLoadingNEWS.visibility = View.GONE
                    // getResponse takes two blocks: the first receives the response and passes its
                    // items to the adapter, and the second shows the data_null message.
                    it.getResponse({
                        adapterNEWS.setData(it.data.items)
                    }, {
                        toast(getString(R.string.data_null))
                    })
                }
                // loading
                Resource.LOADING -> {
                    pgbLoadingNEWS.visibility = View.VISIBLE
                }

                // error
                Resource.ERROR -> {
                    pgbLoadingNEWS.visibility = View.GONE
                    toast(it.message.checkNull())
                }
                else -> {
                }
            }
        })
        // Unlike the news observer, this one sets isRefreshing to false on both success and error.
        // A pull-to-refresh therefore ends when the video request finishes, whatever state the
        // news request is in.
        getBlogVideoVM.response.observe(this, Observer {
            when (it.status) {
                // success
                Resource.SUCCESS -> {
                    swipeRefreshLayout.isRefreshing = false
                    pgbLoadingVideos.visibility = View.GONE
                    it.getResponse({
                        adapterVideo.setData(it.data.items)
                    }, {
                        toast(getString(R.string.data_null))
                    })
                }
                // loading
                Resource.LOADING -> {
                    pgbLoadingVideos.visibility = View.VISIBLE
                }

                // error
                Resource.ERROR -> {
                    swipeRefreshLayout.isRefreshing = false
                    pgbLoadingVideos.visibility = View.GONE
                    toast(it.message.checkNull())
                }
                else -> {
                }
            }
        })
    }

    private fun callApiGetData() {
        // Both requests send the same fixed arguments every time, so a refresh reloads the same
        // set and replaces the adapter data instead of adding to it.
        getBlogVM.callApi(DataNEWSPostAPI("10", "1"))
        getBlogVideoVM.callApi(DataVideoPostAPI("10", "1"))
    }

    private fun initRCVNEWS() {
        val lnManager = LinearLayoutManager(baseActivity, RecyclerView.HORIZONTAL, false)
        rcvNEWS.layoutManager = lnManager
        rcvNEWS.setHasFixedSize(true)
        rcvNEWS.isNestedScrollingEnabled = false

        // The two spacing values are converted with dpFromPx from 12 and 5 and then truncated by
        // toInt. baseActivity!! throws if the fragment is not attached to an activity when this
        // runs.
        rcvNEWS.addItemDecoration(HorizontalSpaceItemDecoration(baseActivity!!.dpFromPx(12f).toInt(), baseActivity!!.dpFromPx(5f).toInt()))

        adapterNEWS = Adapter_RCV_NEWS(baseActivity!!, object : Adapter_RCV_NEWS.EventRecyclerView {
            override fun onItemClicked(data: NEWSModel, position: Int) {
                // Tapping a news item opens the in-app WebView screen with that item's title and
                // id.
                baseActivity?.let { WebViewActivity.startWebViewActivity(it, data.title, data.id) }
            }
        })
        rcvNEWS.adapter = adapterNEWS
    }

    private fun initRCVVideo() {
        val lnManager = LinearLayoutManager(baseActivity, RecyclerView.HORIZONTAL, false)
        rcvVideos.layoutManager = lnManager
        rcvVideos.setHasFixedSize(true)
        rcvVideos.isNestedScrollingEnabled = false

        // Uses the same spacing as the news list, so both rows line up.
        rcvVideos.addItemDecoration(HorizontalSpaceItemDecoration(baseActivity!!.dpFromPx(12f).toInt(), baseActivity!!.dpFromPx(5f).toInt()))

        adapterVideo = Adapter_RCV_Video(baseActivity!!, object : Adapter_RCV_Video.EventRecyclerView {
            override fun onItemClicked(data: VideoModel, position: Int) {
                // checkNull turns a missing link into a non-null value before openUrl receives it.
                baseActivity?.openUrl(data.linkYtb.checkNull())
            }
        })
        rcvVideos.adapter = adapterVideo
    }

    /**
     * One handler serves both "see more" labels, and the view id picks which list screen to start.
     */
    @OnClick(R.id.tvSeeMoreNEWS, R.id.tvSeeMoreVideos)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.tvSeeMoreVideos -> baseActivity?.let { startActivity(Intent(it, ListVideoActivity::class.java)) }
            R.id.tvSeeMoreNEWS -> baseActivity?.let { startActivity(Intent(it, ListNEWSActivity::class.java)) }
            else -> {
            }
        }
    }

    override fun onRefresh() {
        // Sends both requests again. The observers registered in initAPI deal with the new
        // results, and the video observer clears the refresh indicator.
        callApiGetData()
    }

    override fun getContentView(): Int {
        return R.layout.fragment_tab_news
    }

    companion object {
        /**
         * Attaches an empty Bundle, so any code reading the fragment's arguments gets a Bundle
         * rather than null.
         */
        fun newInstance(): TabNEWSFragment {
            val fragment = TabNEWSFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

}
