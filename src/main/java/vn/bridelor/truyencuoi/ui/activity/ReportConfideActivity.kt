/*
 * Shows a screen where a logged-in user picks one reason from a chip list, optionally types
 * details, and sends a report about the item whose id arrives in the launch intent. The id is read
 * and login is checked first; a guest is offered a login screen or the screen is closed. A single
 * view model carries the request: the button click calls it and the observer set up in initAPI
 * reacts to its loading, success and error states. The reason chosen in the chip list is kept in
 * reportValue until the button is pressed.
 */
package vn.bridelor.truyencuoi.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer

import butterknife.OnClick

import eu.fiskur.chipcloud.ChipCloud
import eu.fiskur.chipcloud.ChipListener

import kotlinx.android.synthetic.main.activity_report_confide.*

import org.koin.androidx.viewmodel.ext.android.viewModel

import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.core.BaseActivity
import vn.bridelor.truyencuoi.model.data_api.DataReportPostAPI
import vn.bridelor.truyencuoi.pref.SessionManager
import vn.bridelor.truyencuoi.ui.view_model.report.PostReportVM
import vn.bridelor.truyencuoi.utils.AppMessage
import vn.bridelor.truyencuoi.utils.CommonUtils
import vn.bridelor.truyencuoi.utils.checkNull
import vn.bridelor.truyencuoi.utils.initLayout
import vn.bridelor.truyencuoi.utils.showMessage
import vn.bridelor.truyencuoi.utils.showMessageConfirm
import vn.bridelor.truyencuoi.utils.toast
import vn.bridelor.truyencuoi.views.ToolbarCustomView
import vn.pelnovia.simple1.network.utils_network.Resource
import vn.pelnovia.simple1.network.utils_network.getResponse

class ReportConfideActivity : BaseActivity() {

    /**
     * Shared by initAPI, which observes its responses, and onClickView, which starts the request.
     */
    private val postReportVM : PostReportVM by viewModel()
    /**
     * An empty value means no chip is selected, and onClickView refuses to send in that state.
     */
    private var reportValue: String = ""
    private var newId: String = ""

    override fun getContentView(): Int {
        return R.layout.activity_report_confide
    }

    /**
     * The steps run in this order even when init calls finish, because finish does not stop the
     * remaining calls.
     */
    override fun initValue(savedInstanceState: Bundle?, intent: Intent?) {
        super.initValue(savedInstanceState, intent)
        initLayout(this)
        init()
        initAPI()
        initChipCloud()
    }

    private fun init() {
        (toolbar.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, CommonUtils.getStatusBarHeight(baseContext), 0, 0)
        toolbar.setListener(object : ToolbarCustomView.EventClickView {
            override fun onClickIconLeft() {
                finish()
            }
        })
        // The key must match the one written by startReportConfideActivity.
        newId = intent.getStringExtra("keyConfideId").checkNull()
        // An empty id closes the screen, but execution goes on to the login check below.
        if (newId.isEmpty()) {
            toast(getString(R.string.khong_tim_thay_du_lieu))
            finish()
        }
        // For a guest, confirming opens the login screen with request code 1996, and cancelling
        // closes this screen.
        if (!SessionManager.getInstance().isLogged) {
            showMessageConfirm(this) {
                title = getString(R.string.yeu_cau_dang_nhap)
                message = getString(R.string.ban_hay_dang_nhap_de_tiep_tuc)
                setListener(object : AppMessage.EventMessage {
                    override fun onClickConfirm() {
                        super.onClickConfirm()
                        // 1996: login request, checked in onActivityResult
                        startActivityForResult(Intent(this@ReportConfideActivity, LoginActivity::class.java), 1996)
                    }

                    override fun onClickCancel() {
                        super.onClickCancel()
                        finish()
                    }
                })
            }

        }

    }

    private fun initAPI() {
        // The observer is tied to this activity's lifecycle, so it stops once the screen is
        // destroyed.
        postReportVM.getResponse().observe(this, Observer {
            when (it.status) {
                Resource.SUCCESS -> {
                    hideLoading()
                    // The first lambda shows the success dialog, which closes the screen on
                    // confirm; the second lambda shows a data_null toast.
                    it.getResponse({ _ ->
                        showMessage(this) {
                            title = getString(R.string.thong_bao)
                            message = getString(R.string.content_report_success)
                            setListener(object : AppMessage.EventMessage {
                                override fun onClickConfirm() {
                                    super.onClickConfirm()
                                    finish()
                                }

                                override fun onClickCancel() {
                                    super.onClickCancel()
                                }
                            })
                        }
                    }, {
                        toast(getString(R.string.data_null))
                    })
                }
                Resource.LOADING -> {
                    showLoading()
                }
                // The server message is shown before the loading indicator is hidden.
                Resource.ERROR -> {
                    toast(it.message.checkNull())
                    hideLoading()
                }
                else -> {
                }
            }

        })
    }

    private fun initChipCloud() {
        // The list order sets the chip index, so the chip at index 2 maps to the third label here;
        // the localized label text is what gets sent as the reason.
        val listLabel = mutableListOf(
            getString(R.string.noi_dung_spam), getString(R.string.day_la_tin_gia), getString(R.string.noi_dung_gay_roi),
            getString(R.string.noi_dung_kich_dong_thu_dich),
            getString(R.string.noi_dung_khieu_dam),
            getString(R.string.noi_dung_gay_hieu_lam_hoac_lua_dao),
            getString(R.string.khac)
        )
        // Clears any earlier chips so that building again does not add a second set.
        chipCloud.removeAllViews()
        ChipCloud.Configure()
            .chipCloud(chipCloud)
            .deselectedColor(Color.parseColor("#F5F5F7"))
            .deselectedFontColor(Color.parseColor("#D93F3356"))
            .selectedColor(Color.parseColor("#0094FF"))
            .selectedFontColor(Color.parseColor("#FFFFFF"))
            .deselectTransitionMS(50)
            .selectTransitionMS(50)
            .mode(ChipCloud.Mode.SINGLE)
            .labels(listLabel.toTypedArray())
            .chipListener(object : ChipListener {
                override fun chipSelected(index: Int) {
                    reportValue = listLabel[index]

                }

                override fun chipDeselected(index: Int) {
                    // Deselecting the current chip clears the reason, which blocks sending until
                    // another chip is chosen.
                    reportValue = ""

                }
            })
            .build()
    }

    @OnClick(R.id.btnReport)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.btnReport -> {
                if (reportValue.isEmpty()) {
                    toast(getString(R.string.ban_chua_chon_noi_dung_bao_cao))
                    return
                }
                // Only the typed details are trimmed, and an empty value is still sent.
                val content = edtContent.text.toString().trim()
                // The payload holds the device ANDROID_ID, the reason label, the item id, the
                // details and the session token.
                postReportVM.callApi(
                    DataReportPostAPI(
                        Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID),
                        reportValue,
                        newId,
                        content,
                        SessionManager.getInstance().token
                    )
                )
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This check ignores resultCode, so the screen stays open only if the session is logged in
        // after the login screen returns.
        if (requestCode == 1996 && !SessionManager.getInstance().isLogged)
            finish()

    }

    companion object {

        fun startReportConfideActivity(activity: Activity, newId: String) {
            val i = Intent(activity, ReportConfideActivity::class.java)
            i.putExtra("keyConfideId", newId)
            activity.startActivity(i)
        }

    }

}
