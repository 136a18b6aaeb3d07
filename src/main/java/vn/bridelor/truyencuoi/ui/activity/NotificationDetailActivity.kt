/*
 * Shows a single notification. startNotificationDetailActivity serializes a NotificationModel to
 * JSON and puts it in the intent. init parses it back and fills the title, content and formatted
 * date.
 */
package vn.bridelor.truyencuoi.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_notification_detail.*
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.core.BaseActivity
import vn.bridelor.truyencuoi.model.NotificationModel
import vn.bridelor.truyencuoi.utils.CommonUtils
import vn.bridelor.truyencuoi.utils.TimeUtils
import vn.bridelor.truyencuoi.utils.initLayout
import vn.bridelor.truyencuoi.utils.toast
import vn.bridelor.truyencuoi.views.ToolbarCustomView

class NotificationDetailActivity : BaseActivity() {

    override fun getContentView(): Int {
        return R.layout.activity_notification_detail
    }

    override fun initValue(savedInstanceState: Bundle?, intent: Intent?) {
        super.initValue(savedInstanceState, intent)
        initLayout(this)
        init()
    }

    private fun init() {
        (toolbar?.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, CommonUtils.getStatusBarHeight(baseContext), 0, 0)
        toolbar?.setListener(object : ToolbarCustomView.EventClickView {
            override fun onClickIconLeft() {
                finish()
            }
        })

        // The key must match the one written in startNotificationDetailActivity. Without the
        // extra, the screen shows an error toast and closes.
        if (intent.hasExtra("keyDataNotification")) {
            val json = intent.getStringExtra("keyDataNotification")
            // Gson rebuilds the model from the JSON string written by the companion function.
            val data = Gson().fromJson(json, NotificationModel::class.java)
            tvTitleNotification.text = data.title
            tvContent.text = data.content
            // createdAt is formatted by TimeUtils.formatDateTimeNotification2 before it is shown.
            tvDate.text = TimeUtils.formatDateTimeNotification2(data.createdAt)
        } else {
            toast(this, getString(R.string.da_co_loi_xay_ra))
            finish()
        }
    }

    companion object {
        /**
         * Passes the notification as a JSON string extra rather than a Parcelable. Any field Gson
         * serializes is carried to the detail screen.
         */
        fun startNotificationDetailActivity(activity: Activity, data: NotificationModel) {
            val intent = Intent(activity, NotificationDetailActivity::class.java)
            val json = Gson().toJson(data)
            intent.putExtra("keyDataNotification", json)
            activity.startActivity(intent)
        }
    }
}
