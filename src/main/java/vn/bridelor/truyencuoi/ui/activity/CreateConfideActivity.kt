/*
 * Runs a screen for writing a new confide post or editing an existing one, and the mode comes from
 * the intent extras that startCreateConfideActivity sets. initValue builds the layout first, then
 * init, which fills the form in edit mode and asks for login if needed, then initAPI, which
 * observes the add and update view models and turns their responses into loading state and toasts.
 * The submit button goes through validateInput to either the add or the update request. imageId is
 * shared state: it is seeded from the edited post or from the background chooser's result, and it
 * is cleared after a successful add.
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

import butterknife.OnClick

import com.google.gson.Gson

import kotlinx.android.synthetic.main.activity_create_confide.*

import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel

import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.core.BaseActivity
import vn.bridelor.truyencuoi.model.EventBusUpdateConfideModel
import vn.bridelor.truyencuoi.model.PostsConfidedModel
import vn.bridelor.truyencuoi.model.data_api.DataAddConfidePostAPI
import vn.bridelor.truyencuoi.model.data_api.DataUpdateConfidePostAPI
import vn.bridelor.truyencuoi.pref.DataConstantsManager
import vn.bridelor.truyencuoi.pref.SessionManager
import vn.bridelor.truyencuoi.ui.view_model.news.PostAddConfideVM
import vn.bridelor.truyencuoi.ui.view_model.news.PostUpdateConfideVM
import vn.bridelor.truyencuoi.utils.AppMessage
import vn.bridelor.truyencuoi.utils.CommonUtils
import vn.bridelor.truyencuoi.utils.checkNull
import vn.bridelor.truyencuoi.utils.initLayout
import vn.bridelor.truyencuoi.utils.showMessageConfirm
import vn.bridelor.truyencuoi.utils.toast
import vn.bridelor.truyencuoi.utils.ImageLoader
import vn.bridelor.truyencuoi.views.ToolbarCustomView
import vn.pelnovia.simple1.network.utils_network.GithubAPI
import vn.pelnovia.simple1.network.utils_network.Resource
import vn.pelnovia.simple1.network.utils_network.getResponse

class CreateConfideActivity : BaseActivity() {

    /**
     * Koin resolves both view models lazily, and each button press calls only one of them,
     * depending on isEdit.
     */
    private val postAddConfideVM : PostAddConfideVM by viewModel()
    private val postUpdateConfideVM : PostUpdateConfideVM by viewModel()

    /**
     * An empty string means no background has been picked yet, and validateInput refuses to submit
     * until it is filled.
     */
    private var imageId = ""

    private var isEdit = false
    private var dataConfide : PostsConfidedModel? = null

    companion object{
        /**
         * The post is passed as JSON under "keyData" because the Intent carries it as a string.
         * init parses it back only when isEdit is true, so in create mode the passed model is
         * never read.
         */
        fun startCreateConfideActivity(activity : Activity, isEdit : Boolean, data : PostsConfidedModel){
            activity.startActivity(
                Intent(activity, CreateConfideActivity::class.java).also {
                    it.putExtra("keyIsEdit", isEdit)
                    it.putExtra("keyData", Gson().toJson(data))
                }
            )
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_create_confide
    }

    override fun initValue(savedInstanceState: Bundle?, intent: Intent?) {
        super.initValue(savedInstanceState, intent)
        // Order matters: init reads the intent extras and fills the views, and initAPI attaches
        // the observers before any click can start a request.
        this.initLayout()
        this.init()
        this.initAPI()
    }

    private fun init() {
        (toolbar.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, CommonUtils.getStatusBarHeight(baseContext), 0, 0)
        toolbar.setListener(object : ToolbarCustomView.EventClickView {
            override fun onClickIconLeft() {
                finish()
            }
        })
        // The login check does not stop the rest of init, so the form is still filled. The dialog
        // then decides whether the screen stays, and request code 1996 is handled in
        // onActivityResult.
        if(!SessionManager.getInstance().isLogged()){
            this.showMessageConfirm()
                .setTitle(getString(R.string.yeu_cau_dang_nhap))
                .setMessage(getString(R.string.ban_hay_dang_nhap_de_tiep_tuc))
                .setListener(object : AppMessage.EventMessage{
                    override fun onClickConfirm() {
                        super.onClickConfirm()
                        startActivityForResult(
                            Intent(this@CreateConfideActivity, LoginActivity::class.java),
                            1996
                        )
                    }

                    override fun onClickCancel() {
                        super.onClickCancel()
                        finish()
                    }

                })
                .build()
        }
        // Defaults to false, so a missing extra means create mode.
        isEdit = intent.getBooleanExtra("keyIsEdit", false)
        if(isEdit){
            val json = intent.getStringExtra("keyData").checkNull()
            // Gson rebuilds the model from the JSON written by startCreateConfideActivity.
            dataConfide = Gson().fromJson<PostsConfidedModel>(json, PostsConfidedModel::class.java)
            tabName.setNameValue(dataConfide?.aName.checkNull())
            // In edit mode the name is shown dimmed and disabled, because DataUpdateConfidePostAPI
            // is built without aName, so a changed name would not be sent.
            tabName.alpha = 0.4f
            tabName.setEnableView(false)
            tabTitle.setNameValue(dataConfide?.title.checkNull())
            edtContent.setText(dataConfide?.content.checkNull())

            val imgUrl = dataConfide?.fullPath.checkNull()
            ImageLoader.load(imgUrl, imgBackground)
            // Seeds imageId from the post so the existing background passes validateInput without
            // being chosen again.
            imageId = dataConfide?.imageId.toString()
            btnCreateConfide.text = getString(R.string.cap_nhat)
            toolbar.title = getString(R.string.chinh_sua_tam_su)
        }
    }

    private fun initAPI() {
        // Each observer is bound to this activity's lifecycle, so responses arrive only while the
        // screen is active.
        postAddConfideVM.response.observe(this, Observer {
            when (it.status) {
                Resource.SUCCESS -> {
                    hideLoading()
                    // The first lambda gets the response on success, and the second shows the
                    // data_null toast instead.
                    it.getResponse({ response ->
                        toast(getString(R.string.dang_bai_tam_su_thanh_cong))
                        // After a successful add the whole form resets, including imageId, so
                        // another post needs a new background choice.
                        tabName.setNameValue("")
                        tabTitle.setNameValue("")
                        edtContent.setText("")
                        imageId = ""
                        imgBackground.setImageDrawable(ContextCompat.getDrawable(baseContext, R.drawable.ic_default_315x192))
                    }, {
                        toast(getString(R.string.data_null))
                    })
                }
                Resource.LOADING -> {
                    showLoading()
                }
                Resource.ERROR -> {
                    toast(it.message.checkNull())
                    hideLoading()
                }
            }
        })

        postUpdateConfideVM.response.observe(this, Observer {
            when (it.status) {
                Resource.SUCCESS -> {
                    hideLoading()
                    it.getResponse({ response ->
                        toast(getString(R.string.cap_nhat_bai_viet_thanh_cong))
                        // Sends the updated data through EventBus so subscribers can refresh,
                        // while this screen stays open.
                        EventBus.getDefault().post(EventBusUpdateConfideModel(response.data))
                    }, {
                        toast(getString(R.string.data_null))
                    })
                }
                Resource.LOADING -> {
                    showLoading()
                }
                Resource.ERROR -> {
                    toast(it.message.checkNull())
                    hideLoading()
                }
            }
        })
    }

    @OnClick(R.id.imgBackground, R.id.btnCreateConfide)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.imgBackground -> {
                // The chooser's result comes back to onActivityResult under
                // ChooseBGConfideActivity.keyRequestCode.
                ChooseBGConfideActivity.startChooseBGConfideActivity(this, imageId)
            }

            R.id.btnCreateConfide -> {
                if(isEdit) handleUpdateConfide()
                else handleAddConfide()
            }
        }
    }

    private fun handleUpdateConfide() {
        val aName = tabName.getNameValue().trim()
        val title = tabTitle.getNameValue().trim()
        val content = edtContent.text.toString().trim()
        // The device's ANDROID_ID is sent with the request alongside the session token.
        val deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

        validateInput(aName, title, content) {
            // An update needs the post id. Without one the request is skipped and a not-found
            // toast is shown.
            if(dataConfide?.id != null){
                postUpdateConfideVM.callApi(
                    DataUpdateConfidePostAPI(
                        deviceId, imageId, content, SessionManager.getInstance().token,
                        dataConfide?.id.toString(), title
                    )
                )
            }else toast(getString(R.string.khong_tim_thay_du_lieu))
        }
    }

    private fun handleAddConfide() {
        val aName = tabName.getNameValue().trim()
        val title = tabTitle.getNameValue().trim()
        val content = edtContent.text.toString().trim()
        val deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

        // aName is checked here and also sent in the add request, unlike the update path.
        validateInput(aName, title, content) {
            postAddConfideVM.callApi(
                DataAddConfidePostAPI(
                    deviceId, aName, imageId, content, SessionManager.getInstance().token,
                    DataConstantsManager.fcmToken, title
                )
            )
        }
    }

    /**
     * The checks run in order: first the empty text fields, then the background, and the callback
     * runs only if both pass. For example, a title of "  " trims to "" and fails the first check
     * even when a background is set.
     */
    private fun validateInput(aName: String, title: String, content: String, callback: () -> Unit) {
        if (aName.isEmpty() || title.isEmpty() || content.isEmpty()) {
            toast(getString(R.string.hay_nhap_day_du_cac_thong_tin_o_tren))
            return
        }
        if (imageId.isEmpty()) {
            toast(getString(R.string.ban_hay_chon_mot_hinh_nen_cho_tam_su_cua_ban))
            return
        }
        callback()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK with data applies a new background, so cancelling the chooser keeps the
        // previous imageId.
        if (requestCode == ChooseBGConfideActivity.keyRequestCode && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                imageId = data.getStringExtra("keyImageId").checkNull()
                val url = data.getStringExtra("keyUrlImage").checkNull()
                // The returned url is relative and is loaded after GithubAPI.apiBaseUrl is put in
                // front of it.
                ImageLoader.load("${GithubAPI.apiBaseUrl}${url}", imgBackground)
            }
        }else if(requestCode == 1996){
            if(!SessionManager.getInstance().isLogged()){
                finish()
            }
        }
    }

}
