/*
 * Static screen with instructions for adding coins, labelled from the logged-in session user's id.
 * The back icon closes it.
 */
package vn.bridelor.truyencuoi.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import butterknife.OnClick
import kotlinx.android.synthetic.main.activity_nap_tien.*
import org.koin.androidx.viewmodel.ext.android.getViewModel
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.core.BaseActivity
import vn.bridelor.truyencuoi.pref.SessionManager
import vn.bridelor.truyencuoi.ui.view_model.user.postAddXuVM
import vn.bridelor.truyencuoi.utils.initLayout

class NapTienActivity : BaseActivity() {
    private val postAddXuVM: postAddXuVM by lazy { getViewModel() }

    override fun getContentView(): Int {
        return R.layout.activity_nap_tien
    }

    override fun initValue(savedInstanceState: Bundle?, intent: Intent?) {
        super.initValue(savedInstanceState, intent)
        initLayout(this)
        init()
        initDataLogged()
    }

    /**
     * The ButterKnife click binding only handles img_quay_lai, which finishes the activity.
     */
    @OnClick(R.id.img_quay_lai)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.img_quay_lai -> {
                finish()
            }
        }
    }

    private fun initDataLogged() {
        val data = SessionManager.instance.getSessionUser()
        // The sample text joins the user id with a fixed suffix, so id 42 shows "Vd : 42_10.000".
        tv_noidung.text = "Vd : " + data.id + "_10.000"
        tv_id_cua_ban.text = "ID CỦA BẠN LÀ : " + data.id
    }

    private fun init() {

    }
}
