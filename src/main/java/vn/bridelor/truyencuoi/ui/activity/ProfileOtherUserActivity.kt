/*
 * Shows another user's profile: it reads a user id from the launching intent, asks the view model
 * for that user's details, and fills the text views, the toolbar title and a three-column photo
 * grid when the response arrives. initValue runs setup in a fixed order. init reads the id and the
 * socket, initAPI registers the observer, and initRCVPhoto creates the adapter, all before
 * callApiGetData sends the request, so initDataUser finds adapterPhotoUser ready. The chat button
 * asks for microphone and camera permissions and, once both are granted, emits a call event on the
 * session socket with names and avatars cached from the loaded profile.
 */
package vn.bridelor.truyencuoi.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import butterknife.OnClick
import com.permissionx.guolindev.PermissionX
import io.socket.client.Socket
import kotlinx.android.synthetic.main.activity_profile_other_user.*
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.adapter.Adapter_RCV_PhotoUser
import vn.bridelor.truyencuoi.core.BaseActivity
import vn.bridelor.truyencuoi.model.FeatureImagesModel
import vn.bridelor.truyencuoi.model.UserModel
import vn.bridelor.truyencuoi.pref.DataConstantsManager
import vn.bridelor.truyencuoi.pref.SessionManager
import vn.bridelor.truyencuoi.ui.dialog.ImageViewDialog
import vn.bridelor.truyencuoi.ui.view_model.user.GetUserDetailMeVM
import vn.bridelor.truyencuoi.utils.CommonUtils
import vn.bridelor.truyencuoi.utils.ImageLoader
import vn.bridelor.truyencuoi.utils.TimeUtils
import vn.bridelor.truyencuoi.utils.checkNull
import vn.bridelor.truyencuoi.utils.initLayout
import vn.bridelor.truyencuoi.utils.toast
import vn.bridelor.truyencuoi.utils.common.GridSpaceItemDecoration
import vn.bridelor.truyencuoi.views.ToolbarCustomView
import vn.pelnovia.simple1.network.utils_network.Resource
import vn.pelnovia.simple1.network.utils_network.getResponse

class ProfileOtherUserActivity : BaseActivity() {
    private var dialogImageView: ImageViewDialog? = null
    private val getUserDetailMeVM by lazy { getViewModel<GetUserDetailMeVM>() }
    /**
     * Holds the id of the profile to show, read from the "keyUserId" extra; 0 is treated as no
     * user found.
     */
    private var idUser = 0
    private lateinit var adapterPhotoUser: Adapter_RCV_PhotoUser
    override fun getContentView(): Int {
        return R.layout.activity_profile_other_user
    }

    /**
     * The order matters: the observer and the adapter must exist before callApiGetData starts the
     * request, because the success branch calls initDataUser, which writes into adapterPhotoUser.
     */
    override fun initValue(savedInstanceState: Bundle?, intent: Intent?) {
        super.initValue(savedInstanceState, intent)
        initLayout(this)
        init()
        initAPI()
        initRCVPhoto()
        callApiGetData()
    }

    private var mSocket: Socket? = null
    /**
     * nameUser and imgAvaRe start empty and are overwritten on each successful load; the chat
     * payload reads whatever they hold when the button is pressed.
     */
    private var nameUser: String? = ""
    private var imgAvaRe: String? = ""
    private var imgAvaSender = ""
    @SuppressLint("SetTextI18n")
    private fun initDataUser(userData: UserModel?) {
        try {
            ImageLoader.load(userData?.fullPath, imgAva)
            tvDescription.text = userData?.about
            tvFullName.text = userData?.fullName
            userData?.gender?.let {
                tvGender.text = DataConstantsManager.getGenderById(it).value
            }
            tvBirthDay.text = TimeUtils.formatDateTime(userData?.birthDay)
            tvAddress.text = userData?.address
            userData?.job?.let {
                tvJob.text = DataConstantsManager.getJobById(it).value
            }
            userData?.level?.let {
                tvLevel.text = DataConstantsManager.getLevelById(it).value
            }
            // The interests text is replaced only when the server sends a value, so a null leaves
            // the view's existing text in place.
            if (userData?.interests != null) {
                tvInterests.text = userData.interests
            }
            userData?.relationship?.let {
                tvRelationship.text = DataConstantsManager.getRelationshipById(it).value
            }
            userData?.featureImages?.let {
                adapterPhotoUser.setData(it)
            }
            // The values are cached here so the chat call can send the receiver's name and avatar
            // without reloading the profile.
            toolbar.setTitle(userData?.fullName)
            nameUser = userData?.fullName
            imgAvaRe = userData?.fullPath
        } catch (e: Exception) {
            toast(checkNull(e.message))
        }
    }

    private fun init() {

        mSocket = SessionManager.getInstance().socket

        // Pushes the toolbar down by the status bar height, so its content starts below the status
        // bar.
        val params = toolbar.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(0, CommonUtils.getStatusBarHeight(baseContext), 0, 0)

        toolbar.setListener(object : ToolbarCustomView.EventClickView {
            override fun onClickIconLeft() {
                finish()
            }
        })
        // Shows a toast and closes the screen when the extra is missing or holds 0.
        if (intent.hasExtra("keyUserId")) {
            idUser = intent.getIntExtra("keyUserId", 0)
            if (idUser == 0) {
                toast(getString(R.string.khong_tim_thay_du_lieu))
                finish()
            }
        } else {
            toast(getString(R.string.khong_tim_thay_du_lieu))
            finish()
        }
    }

    private fun initAPI() {
        // The observer is tied to this activity's lifecycle. LOADING shows the progress bar, and
        // both SUCCESS and ERROR hide it. On SUCCESS, getResponse runs its first lambda with the
        // payload and its second lambda otherwise, which shows the data_null message.
        getUserDetailMeVM.response.observe(this) {
            when (it.status) {
                Resource.SUCCESS -> {
                    it.getResponse({ response ->
                        initDataUser(response.data)
                    }) {
                        toast(getString(R.string.data_null))
                    }
                    pgbLoading.visibility = View.GONE
                }
                Resource.LOADING -> {
                    pgbLoading.visibility = View.VISIBLE
                }
                Resource.ERROR -> {
                    pgbLoading.visibility = View.GONE
                    toast(checkNull(it.message))
                }
            }
        }
    }

    private fun callApiGetData() {
        getUserDetailMeVM.callApi(idUser)
    }

    private fun initRCVPhoto() {
        // The grid has three columns and scrolls vertically; nested scrolling is turned off on the
        // list below.
        val layoutManager = GridLayoutManager(baseContext, 3, GridLayoutManager.VERTICAL, false)
        rcvPhoto.layoutManager = layoutManager
        rcvPhoto.setHasFixedSize(true)
        rcvPhoto.isNestedScrollingEnabled = false

        // The 5 is converted with CommonUtils.dpFromPx and truncated to an int before it is used
        // as the gap between cells.
        val spacingInPixels = CommonUtils.dpFromPx(5f, baseContext).toInt()
        rcvPhoto.addItemDecoration(GridSpaceItemDecoration(3, spacingInPixels, true))

        adapterPhotoUser = Adapter_RCV_PhotoUser(baseContext, object : Adapter_RCV_PhotoUser.EventRecyclerView {
            override fun onItemClicked(data: FeatureImagesModel, position: Int) {
                // Dismisses any open viewer before making a new one, so at most one is shown. The
                // new viewer gets the adapter's full list and the tapped position, so it opens on
                // that photo.
                dialogImageView?.dismiss()
                dialogImageView = ImageViewDialog.newInstance(adapterPhotoUser.listData, position)
                dialogImageView?.show(supportFragmentManager)
            }
        })
        rcvPhoto.adapter = adapterPhotoUser
    }

    /**
     * Bound through ButterKnife's OnClick to the three listed view ids; only tvSeeMorePhoto and
     * btnChat have a branch, so clicks on viewProfileOtherUserExtra do nothing.
     */
    @SuppressLint("MissingPermission")
    @OnClick(R.id.tvSeeMorePhoto, R.id.btnChat, R.id.viewProfileOtherUserExtra)
    public fun onClickView(view: View) {
        when (view.id) {
            R.id.tvSeeMorePhoto -> {
                startActivity(Intent(this, ListPhotoProfileActivity::class.java))
            }
            R.id.btnChat -> {
                // The call event is emitted only when both RECORD_AUDIO and CAMERA are granted; if
                // either is denied, a toast appears instead.
                PermissionX.init(this)
                    .permissions(
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA
                    )
                    .request { allGranted, grantedList, deniedList ->

                        if (allGranted) {

                            val data = JSONObject()
                            data.put("senderId", SessionManager.getInstance().sessionUser.id)
                            data.put("senderName", SessionManager.getInstance().sessionUser.fullName)
                            data.put("receiverId", idUser)
                            data.put("receiverName", nameUser)
                            data.put("receiverimgAvaRe", imgAvaRe)
                            data.put("imgAvaSender", SessionManager.getInstance().sessionUser.fullPath)

                            // The not-null assertion throws if SessionManager returned no socket
                            // in init.
                            mSocket!!.emit("call_to_user", data)

                        } else {
                            Toast.makeText(
                                this,
                                "you should accept all permissions",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
            }

        }
    }

    companion object {
        /**
         * Puts the id under "keyUserId", the key that init reads, so callers should open this
         * screen through this helper.
         */
        fun startProfileOtherUserActivity(activity: Activity, idUser: Int) {
            val intent = Intent(activity, ProfileOtherUserActivity::class.java)
            intent.putExtra("keyUserId", idUser)
            activity.startActivity(intent)
        }
    }
}
