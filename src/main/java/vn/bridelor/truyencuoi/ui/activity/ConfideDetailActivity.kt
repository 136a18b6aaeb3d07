/*
 * Shows one confide post's text and its paged comment thread, and lets the user post comments
 * under a stored anonymous name. initValue reads the intent extras and sets up the toolbar,
 * registers the two ViewModel observers, builds the reversed comment list and then requests page
 * 1. Comment pages of 40 are appended by the GetCommentVM observer, which also tells the list view
 * whether more pages remain. A send goes through PostAddCommentVM, and on success refreshData
 * clears the list and reloads from page 1. The visibility of pgbLoadingSend doubles as the
 * in-flight flag for sends.
 */
package vn.bridelor.truyencuoi.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import java.util.Locale

import kotlinx.android.synthetic.main.activity_confide_detail.*

import org.koin.androidx.viewmodel.ext.android.viewModel

import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.adapter.Adapter_RCV_Comment
import vn.bridelor.truyencuoi.core.BaseActivity
import vn.bridelor.truyencuoi.model.data_api.DataAddCommentPostAPI
import vn.bridelor.truyencuoi.model.data_api.DataCommentPostAPI
import vn.bridelor.truyencuoi.pref.SessionManager
import vn.bridelor.truyencuoi.ui.dialog.ContentConfideDialog
import vn.bridelor.truyencuoi.ui.dialog.MenuConfideDetailDialog
import vn.bridelor.truyencuoi.ui.dialog.SetAnonymousNameDialog
import vn.bridelor.truyencuoi.ui.view_model.comment.GetCommentVM
import vn.bridelor.truyencuoi.ui.view_model.comment.PostAddCommentVM
import vn.bridelor.truyencuoi.utils.CommonUtils
import vn.bridelor.truyencuoi.utils.afterLayout
import vn.bridelor.truyencuoi.utils.checkNull
import vn.bridelor.truyencuoi.utils.initLayout
import vn.bridelor.truyencuoi.utils.toast
import vn.bridelor.truyencuoi.views.LayoutRecyclerCustomView
import vn.bridelor.truyencuoi.views.ToolbarCustomView
import vn.pelnovia.simple1.network.utils_network.Resource
import vn.pelnovia.simple1.network.utils_network.getResponse

class ConfideDetailActivity : BaseActivity() {
    /**
     * Created in initRCV, which initValue runs before the first load; the observers and
     * changeTheme use it, so it must exist before any of them run.
     */
    private lateinit var adapterComment: Adapter_RCV_Comment
    private val getCommentVM: GetCommentVM by viewModel()
    private val postAddCommentVM: PostAddCommentVM by viewModel()

    private var dialogSetAnonymousName: SetAnonymousNameDialog? = null
    private var dialogContentConfide: ContentConfideDialog? = null
    private var dialogMenuConfideDetail: MenuConfideDetailDialog? = null

    private var heightViewContent = 0

    /**
     * Read from the "keycheckopenpush" extra, default 0; when it is 1 the back icon opens a home
     * screen instead of only finishing.
     */
    private var keycheckPush = 0
    /**
     * An empty id makes init show a not-found toast and finish the screen.
     */
    private var confideId = ""
    private var contentConfide = ""
    private var isShowContent = true
    /**
     * Page number sent to the API, starting at 1; onLoadMore replaces it with the list view's page
     * and refreshData puts it back to 1.
     */
    private var pageLoad = 1
    /**
     * Page size, sent as the string "40".
     */
    private val limitLoadData = 40
    override fun getContentView(): Int = R.layout.activity_confide_detail
    /**
     * Order matters: init sets confideId, which callApiGetData sends, and initRCV creates the
     * adapter before any response is applied to it.
     */
    override fun initValue(savedInstanceState: Bundle?, intent: Intent?) {
        super.initValue(savedInstanceState, intent)
        window.decorView.setBackgroundColor(ContextCompat.getColor(baseContext, R.color.colorBackgroundMain1))
        initLayout(this)
        init()
        initAPI()
        initRCV()
        callApiGetData()
    }


    private fun init() {
        val layoutParams = toolbar.layoutParams as ViewGroup.MarginLayoutParams
        // The top margin equals the status bar height, so a 24px status bar pushes the toolbar
        // down 24px.
        layoutParams.setMargins(0, CommonUtils.getStatusBarHeight(baseContext), 0, 0)
        confideId = intent.getStringExtra("keyConfideId").checkNull()
        contentConfide = intent.getStringExtra("keyContent").checkNull()
        keycheckPush = intent.getIntExtra("keycheckopenpush", 0)
        if (confideId.isEmpty()) {
            toast(this, getString(R.string.khong_tim_thay_du_lieu))
            finish()
        }
        toolbar.setListener(object : ToolbarCustomView.EventClickView {
            override fun onClickIconRight() {
                super.onClickIconRight()
            }

            override fun onClickIconLeft() {
                // For value 1 the home screen is chosen by device language: "vi" opens
                // HomeVNActivity and any other language opens HomeActivity; both paths finish this
                // screen.
                if (keycheckPush == 1) {
                    val lang = Locale.getDefault().language

                    if (lang.contentEquals("vi")) {
                        val intent = Intent(this@ConfideDetailActivity, HomeVNActivity::class.java)
                        startActivity(intent)
                        finish()
                    } else {
                        val intent = Intent(this@ConfideDetailActivity, HomeActivity::class.java)
                        startActivity(intent)
                        finish()
                    }
                } else {
                    finish()
                }
            }

            // Any open menu is dismissed before a new one is built, so only one menu instance is
            // held.
            override fun onClickIconEnd() {
                super.onClickIconEnd()
                dialogMenuConfideDetail?.dismiss()
                dialogMenuConfideDetail = MenuConfideDetailDialog.newInstance(object : MenuConfideDetailDialog.EventDialog {
                    override fun onChangeTheme() {
                        changeTheme()
                    }

                    override fun onClickSetAnonymousName() {
                        showDialogSetAnonymousName()
                    }

                    override fun onClickReport() {
                        ReportConfideActivity.startReportConfideActivity(this@ConfideDetailActivity, confideId)
                    }
                })
                dialogMenuConfideDetail?.show(supportFragmentManager)
            }
        })
        tvContent.afterLayout {
            heightViewContent = tvContent.height
        }
        tvContent.text = contentConfide
        // Prompts for an anonymous name on open if none is stored; sending checks the same session
        // value again.
        if (SessionManager.getInstance().sessionAnonymousName.isEmpty()) {
            showDialogSetAnonymousName()
        }
    }

    private fun initAPI() {
        // Only SUCCESS and ERROR are handled here; the main spinner is shown by refreshData rather
        // than by a LOADING state.
        getCommentVM.response.observe(this, Observer {
            when (it.status) {
                Resource.SUCCESS -> {
                    pgbLoading.visibility = View.GONE
                    // setMoreData gets true while currentPage differs from lastPage: page 2 of 5
                    // gives true, page 5 of 5 gives false. The second lambda shows the data_null
                    // toast.
                    it.getResponse({ result ->
                        layoutRecyclerCustomView.setMoreData(result.data.pagination.currentPage != result.data.pagination.lastPage)
                        adapterComment.addData(result.data.items)
                    }, {
                        toast(this, getString(R.string.data_null))
                    })
                    // resetLayout runs after both success and error, so the list view is reset
                    // whichever way the load ends.
                    layoutRecyclerCustomView.resetLayout()
                }
                Resource.ERROR -> {
                    pgbLoading.visibility = View.GONE
                    layoutRecyclerCustomView.resetLayout()
                    toast(this, it.message.checkNull())
                }
            }
        })

        // A successful send reloads the whole thread from page 1 so the new comment shows up; the
        // send spinner is hidden on both SUCCESS and ERROR, which lets imgSend accept the next
        // tap.
        postAddCommentVM.response.observe(this, Observer {
            when (it.status) {
                Resource.LOADING -> {
                    pgbLoadingSend.visibility = View.VISIBLE
                }

                Resource.SUCCESS -> {
                    it.getResponse({
                        refreshData()
                    }, {
                        toast(this, getString(R.string.data_null))
                    })
                    pgbLoadingSend.visibility = View.GONE
                }
                Resource.ERROR -> {
                    toast(this, it.message.checkNull())
                    pgbLoadingSend.visibility = View.GONE
                }

            }
        })

    }

    private fun callApiGetData() {
        // The arguments are page size, page and post id as strings, e.g. page 3 gives ("40", "3",
        // confideId).
        getCommentVM.callApi(DataCommentPostAPI(limitLoadData.toString(), "$pageLoad", confideId))
    }


    /**
     * Any open instance is dismissed first so a repeated call replaces it; the keyboard is hidden
     * both on open and on dismiss.
     */
    private fun showDialogSetAnonymousName() {
        hideKeyboard()
        dialogSetAnonymousName?.dismiss()
        dialogSetAnonymousName = SetAnonymousNameDialog.newInstance(object : SetAnonymousNameDialog.EventDialog {
            override fun onDismiss() {
                hideKeyboard()
            }
        })
        dialogSetAnonymousName?.show(supportFragmentManager)
    }

    /**
     * Reapplies the colour and drawable resources to each themed view; notifyDataSetChanged makes
     * the comment rows rebind with them too.
     */
    private fun changeTheme() {
        window.decorView.setBackgroundColor(ContextCompat.getColor(baseContext, R.color.colorBackgroundMain1))
        layoutMain.setBackgroundColor(ContextCompat.getColor(baseContext, R.color.colorBackgroundMain2))
        toolbar.setBgColor(ContextCompat.getColor(baseContext, R.color.colorBackgroundMain2))
        layoutContent.setBackgroundColor(ContextCompat.getColor(baseContext, R.color.colorBackgroundMain1))
        layoutBottom.setBackgroundColor(ContextCompat.getColor(baseContext, R.color.colorBottomChat))
        tvContent.setTextColor(ContextCompat.getColor(baseContext, R.color.colorText2))
        tvTitleComment.setTextColor(ContextCompat.getColor(baseContext, R.color.colorText2))
        edtContent.background = ContextCompat.getDrawable(baseContext, R.drawable.bg_edittext_chat)
        edtContent.setHintTextColor(ContextCompat.getColor(baseContext, R.color.colorText2))
        edtContent.setTextColor(ContextCompat.getColor(baseContext, R.color.colorText))
        imgRefresh.setImageDrawable(ContextCompat.getDrawable(baseContext, R.drawable.ic_refresh))

        adapterComment.notifyDataSetChanged()
    }


    private fun initRCV() {
        // reverseLayout true puts position 0 at the bottom, which is why further pages load from
        // the top and a send scrolls to position 0.
        val manager = LinearLayoutManager(
                baseContext,
                RecyclerView.VERTICAL,
                true
        )
        layoutRecyclerCustomView.initRCV(manager)
        // Swipe refresh is off, so onRefreshData stays empty; a reload comes from tapping
        // layoutTitle or from a successful send.
        layoutRecyclerCustomView.setEnableSwipeRefreshLayout(false)
        layoutRecyclerCustomView.setLoadMoreTop()
        adapterComment = Adapter_RCV_Comment(this, object : Adapter_RCV_Comment.EventRecyclerView {})
        layoutRecyclerCustomView.recyclerView.adapter = adapterComment
        layoutRecyclerCustomView.setListener(object : LayoutRecyclerCustomView.EventLayoutRecyclerCustom {
            override fun onLoadMore(page: Int) {
                // The page number comes from the list view, and callApiGetData sends it.
                pageLoad = page
                callApiGetData()
            }

            override fun onRefreshData() {

            }

        })
    }

    /**
     * The adapter and the list view's paging state are cleared before the request, so page 1
     * replaces the old items instead of being appended to them.
     */
    private fun refreshData() {
        pageLoad = 1
        pgbLoading.visibility = View.VISIBLE
        adapterComment.clearData()
        layoutRecyclerCustomView.resetData()
        callApiGetData()
    }

    /**
     * Butterknife routes taps on these four view ids to this method.
     */
    @OnClick(R.id.layoutTitle, R.id.tvSeeAllContent, R.id.imgSend, R.id.imgCancelEdit)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.tvSeeAllContent -> {
                hideKeyboard()
                dialogContentConfide?.dismiss()
                dialogContentConfide = ContentConfideDialog.newInstance(contentConfide)
                dialogContentConfide?.show(supportFragmentManager)
            }
            R.id.layoutTitle -> {
                refreshData()
            }

            R.id.imgSend -> {

                // Sending needs an anonymous name; without one the name dialog opens and nothing
                // is sent.
                if (SessionManager.getInstance().sessionAnonymousName.isEmpty()) {
                    showDialogSetAnonymousName()
                    return
                }
                // A visible send spinner means a post is still pending, so a second tap only shows
                // the busy toast.
                if (pgbLoadingSend.visibility == View.VISIBLE) {
                    toast(this, getString(R.string.binh_luan_dang_duoc_xu_ly))
                    return
                }
                // Trimmed text that ends up empty, such as only spaces, sends nothing and leaves
                // the input as it is.
                val content = edtContent.text.toString().trim()
                // The device's ANDROID_ID is sent with each comment as deviceCode.
                val deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
                if (content.isNotEmpty()) {
                    // The spinner is shown at once, not when LOADING arrives, so the check above
                    // already blocks a quick second tap.
                    pgbLoadingSend.visibility = View.VISIBLE
                    val token = SessionManager.getInstance().token
                    val sessionAnonymousName =
                            SessionManager.getInstance().sessionAnonymousName
                    postAddCommentVM.callApi(
                            DataAddCommentPostAPI(
                                    deviceCode = deviceId,
                                    aName = sessionAnonymousName,
                                    newsId = confideId,
                                    content = content,
                                    token = token
                            )
                    )
                    // The input is cleared as soon as the request is made, not on success, so
                    // after an error the typed text is gone.
                    edtContent.setText("")
                    // Position 0 is the bottom row because the layout is reversed.
                    layoutRecyclerCustomView.recyclerView.scrollToPosition(0)
                }
            }
            // Empties the input and hides the cancel button itself.
            R.id.imgCancelEdit -> {
                edtContent.setText("")
                imgCancelEdit.visibility = View.GONE
            }
        }
    }

    companion object {
        /**
         * Sets only the id and content extras; "keycheckopenpush" stays at its default 0, so the
         * back icon just finishes the screen.
         */
        fun startConfideDetailActivity(activity: Activity, confideId: String, content: String) {
            val intent = Intent(activity, ConfideDetailActivity::class.java).apply {
                putExtra("keyConfideId", confideId)
                putExtra("keyContent", content)
            }
            activity.startActivity(intent)
        }
    }
}
