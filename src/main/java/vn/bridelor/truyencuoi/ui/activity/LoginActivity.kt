/*
 * Runs the login screen, which offers Google sign-in and phone/password login, each allowed only
 * after the terms-of-use box is ticked. initValue styles the window and builds the location and
 * Google managers in init. It then subscribes to the three login view models in initAPI and asks
 * for the current location, whose coordinates go into SessionManager and ride along on later login
 * requests. Every response observer shows a loader while loading and toasts on error. On success
 * it stores the user, writes it to ChatManager, posts an "EventLoginSuccess" EventBus event and
 * finishes the activity; onActivityResult passes results on to both managers.
 */
package vn.bridelor.truyencuoi.ui.activity

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import butterknife.OnClick

import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.maps.model.LatLng

import kotlinx.android.synthetic.main.activity_login.*

import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.getViewModel

import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.core.BaseActivity
import vn.bridelor.truyencuoi.model.EventBusModel
import vn.bridelor.truyencuoi.model.LatLngModel
import vn.bridelor.truyencuoi.model.data_api.DataLoginPostAPI
import vn.bridelor.truyencuoi.pref.DataConstantsManager
import vn.bridelor.truyencuoi.pref.SessionManager
import vn.bridelor.truyencuoi.ui.view_model.user.PostLoginPhoneVM
import vn.bridelor.truyencuoi.ui.view_model.user.PostLoginVM
import vn.bridelor.truyencuoi.ui.view_model.user.PostLoginWithFacebookVM
import vn.bridelor.truyencuoi.utils.ChatManager
import vn.bridelor.truyencuoi.utils.LocationManager
import vn.bridelor.truyencuoi.utils.LoginFbGoogleManager
import vn.bridelor.truyencuoi.utils.checkNull
import vn.bridelor.truyencuoi.utils.initLayout
import vn.bridelor.truyencuoi.utils.toast
import vn.pelnovia.simple1.network.utils_network.Resource
import vn.pelnovia.simple1.network.utils_network.getResponse

class LoginActivity : BaseActivity() {
    /**
     * Assigned in init; the Google click branch and onActivityResult both read it, so they rely on
     * init having run first.
     */
    private lateinit var loginFbGoogleManager: LoginFbGoogleManager
    private lateinit var locationManager: LocationManager
    /**
     * Holds the caller of the one location request in flight: getCurrentLocation sets it and
     * locationManager's forwarding callback clears it after the first event.
     */
    private var listener: LocationManager.EventGetLocation? = null
    private var signInRequest: BeginSignInRequest? = null
    /**
     * Lazy, so Koin resolves each view model on first use, which is the observe call in initAPI.
     */
    private val postLoginVM by lazy { getViewModel<PostLoginVM>() }
    private val postLoginPhoneVM by lazy { getViewModel<PostLoginPhoneVM>() }
    private val postLoginWithFacebookVM by lazy { getViewModel<PostLoginWithFacebookVM>() }

    override fun getContentView(): Int
        = R.layout.activity_login

    /**
     * The order matters: init must run before getCurrentLocation, because getCurrentLocation calls
     * the lateinit locationManager that init assigns.
     */
    override fun initValue(
        savedInstanceState: Bundle?,
        intent: Intent?
    ) {
        super.initValue(savedInstanceState, intent)

        initLayout(this)
        init()
        initAPI()
        // The true flag is passed on as isRequired to locationManager.handleGetCurrentLocation.
        getCurrentLocation(object : LocationManager.EventGetLocation {
            override fun onSuccess(latLng: LatLng?) {
                // A null fix leaves the earlier sessionLocation untouched, so login requests then
                // send whatever latitude and longitude it already held.
                if (latLng != null) {
                    // Coordinates are stored as strings, for example 21.0285 becomes "21.0285",
                    // and are read back as lat and lng when a login request is built.
                    SessionManager.instance.sessionLocation = LatLngModel(
                        latLng.latitude.toString(), latLng.longitude.toString()
                    )
                }
            }

            override fun onFailed(message: String?) {
                this@LoginActivity.toast(message.checkNull())

            }

            override fun onComplete() {

            }

        }, true)

        // Only report whether a token is present, never the token itself
        Log.e(
            "caca",
            "fcm_token>>${if (DataConstantsManager.fcmToken.isNullOrEmpty()) "empty" else "set"}"
        )
    }

    private fun init() {
        with(window) {
            // Assigning this single flag replaces any other system UI flags and switches to dark
            // status bar icons, which stay readable on the white bar set next.
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
            statusBarColor = ContextCompat.getColor(this@LoginActivity, R.color.colorWhite)
        }
        tvTermsOfUseRegister.text = (Html.fromHtml(
            "Tôi đã đọc kỹ và đồng ý với các <font color='"
                    + resources.getColor(R.color.colorAzureRadiance)
                    + "'>Điều khoản sử dụng</font> của <b>Ứng Dụng </b>"
        ))
        // The language in sessionDataCustomModel picks the text: "vi" and "ja" have their own
        // strings, and any other value, null included, falls to the English one. This assignment
        // replaces the text set just above.
        tvTermsOfUseRegister.text = (Html.fromHtml(
            when (SessionManager.instance.sessionDataCustomModel.language) {
                "vi" -> ("Tôi đã đọc kỹ và đồng ý với các <a href='https://app.example/dieukhoan.html'><font color='"
                        + resources.getColor(R.color.colorAzureRadiance)
                        + "'>Điều khoản sử dụng</font></a> của <b>Ứng Dụng</b>")
                "ja" -> "私は注意深く読んで、同意します <a href='https://app.example/dieukhoan.html'><font color='" + resources.getColor(
                    R.color.colorAzureRadiance
                ) + "'>利用条件</font></a> の <b>アプリケーション</b>"
                else -> ("I have read and agree to the <a href='https://app.example/dieukhoan.html'><font color='"
                        + resources.getColor(R.color.colorAzureRadiance)
                        + "'>Terms of Use</font></a> of <b>App</b>")
            }
        ))

        // Without LinkMovementMethod the anchor would show as link text but would not respond to
        // taps.
        tvTermsOfUseRegister.movementMethod = LinkMovementMethod.getInstance()

        val act = this
        // Forwards location events to the pending listener once, then clears it
        locationManager = LocationManager.getInstance(act,
            object : LocationManager.EventGetLocation {
                override fun onSuccess(latLng: LatLng?) {
                    // Because the listener is cleared after whichever event comes first, a caller
                    // gets only one of onSuccess, onFailed or onComplete. For example, if
                    // onSuccess fires and then onComplete, the caller's onComplete never runs.
                    if (listener != null) {
                        this@LoginActivity.listener!!.onSuccess(latLng)
                        this@LoginActivity.listener = null
                    }
                }

                override fun onFailed(message: String?) {
                    if (listener != null) {
                        this@LoginActivity.listener!!.onFailed(message)
                        this@LoginActivity.listener = null
                    }
                }

                override fun onComplete() {
                    if (listener != null) {
                        this@LoginActivity.listener!!.onComplete()
                        this@LoginActivity.listener = null
                    }
                }

            })

        val androidID =
            Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        loginFbGoogleManager =
            LoginFbGoogleManager(act, object : LoginFbGoogleManager.CallBackLoginFB {
                // A null account only shows a toast. Otherwise the server auth code, the device's
                // ANDROID_ID, the FCM token and the stored location go into one DataLoginPostAPI
                // request.
                override fun onSuccess_LoginGoogle(account: GoogleSignInAccount?) {
                    if (account != null) {
                        postLoginVM.callApi(
                            DataLoginPostAPI(
                                googleAuthCode = account.serverAuthCode.checkNull(),
                                deviceCode = Settings.Secure.getString(
                                    act.contentResolver,
                                    Settings.Secure.ANDROID_ID
                                ),
                                deviceOS = "android",
                                fcmToken = DataConstantsManager.fcmToken,
                                latitude = SessionManager.instance.sessionLocation.lat,
                                longitude = SessionManager.instance.sessionLocation.lng
                            )
                        )

                    } else act.toast("Login Failed")
                }

                override fun onError_LoginGoogle() {
                    this@LoginActivity.toast("Login Google Error")
                }

                override fun onCancel() {
                    this@LoginActivity.toast("Login Cancelled")
                }
            })
    }

    private fun initAPI() {
        val activity = this
        // Observing with the activity as lifecycle owner means updates arrive only while it is
        // started, and the observer is dropped when it is destroyed.
        postLoginVM.response.observe(this, Observer {
            when (it.status) {
                Resource.LOADING -> showLoading()
                Resource.ERROR -> {
                    toast(it.message.checkNull())
                    hideLoading()
                }
                // hideLoading runs before getResponse, so the loader is cleared whichever of its
                // two lambdas runs.
                Resource.SUCCESS -> {
                    hideLoading()
                    // The first lambda handles a response carrying data, and the second shows the
                    // data_null toast.
                    it.getResponse({ response ->
                        SessionManager.instance.sessionUser = response.data
                        ChatManager.ListUser.writeUser(response.data)
                        // Subscribers elsewhere react to this event string, and finish then closes
                        // the login screen so the user returns to the previous one.
                        EventBus.getDefault().post(EventBusModel("EventLoginSuccess"))
                        activity.finish()
                    }, {
                        activity.toast(getString(R.string.data_null))
                    })
                }
                else -> {}
            }
        })

        //Login facebook
        postLoginWithFacebookVM.response.observe(this) {
            // Same handling as the Google login observer above, so a change to the success flow
            // must be made in all three observers.
            when (it.status) {
                Resource.LOADING -> showLoading()
                Resource.ERROR -> {
                    toast(it.message.checkNull())
                    hideLoading()
                }
                Resource.SUCCESS -> {
                    hideLoading()
                    it.getResponse({ response ->
                        SessionManager.instance.sessionUser = response.data
                        ChatManager.ListUser.writeUser(response.data)
                        EventBus.getDefault().post(EventBusModel("EventLoginSuccess"))
                        activity.finish()
                    }, {
                        activity.toast(getString(R.string.data_null))
                    })
                }
                else -> {}
            }

        }

        //Login phone
        postLoginPhoneVM.response.observe(this) {
            // Handles the result of the phone/password request sent from the loginbtn click, in
            // the same way as the other two observers.
            when (it.status) {
                Resource.LOADING -> showLoading()
                Resource.ERROR -> {
                    toast(it.message.checkNull())
                    hideLoading()
                }
                Resource.SUCCESS -> {
                    hideLoading()
                    it.getResponse({ response ->
                        SessionManager.instance.sessionUser = response.data
                        ChatManager.ListUser.writeUser(response.data)
                        EventBus.getDefault().post(EventBusModel("EventLoginSuccess"))
                        activity.finish()
                    }, {
                        activity.toast(getString(R.string.data_null))
                    })
                }
                else -> {}
            }

        }
    }

    /**
     * Replaces any pending listener, so if a second request starts before the first reports, the
     * first caller is never notified.
     */
    private fun getCurrentLocation(
        listener: LocationManager.EventGetLocation,
        isRequired: Boolean
    ) {
        this.listener = listener
        locationManager.handleGetCurrentLocation(isRequired)
    }

    /**
     * Taps on these six views all come to this method and are told apart by view id.
     */
    @OnClick(R.id.layoutLoginGoogle, R.id.layoutLoginFacebook, R.id.imgBack, R.id.tvTermsOfUseRegister, R.id.loginbtn, R.id.tv_dang_ky)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.imgBack -> finish()
            R.id.layoutLoginFacebook -> {
                if (!cbTermsOfUseRegister.isChecked) {
                    toast(
                        resources.getString(R.string.chap_nhap_dieu_khoan)
                    )
                    return
                }
            }
            R.id.layoutLoginGoogle -> {
                // The terms checkbox is checked before sign-in begins, so an unticked box ends the
                // handler with a toast.
                if (!cbTermsOfUseRegister.isChecked) {
                    toast(
                        resources.getString(R.string.chap_nhap_dieu_khoan)
                    )
                    return
                }
                loginFbGoogleManager.handleLoginGoogle(this)
            }
            R.id.loginbtn -> {
                if (!cbTermsOfUseRegister.isChecked) {
                    toast(
                        getString(R.string.chap_nhap_dieu_khoan)
                    )
                    return
                }
                // Checks the trimmed length: "090123456" (9 chars) is rejected and "0901234567"
                // passes. The request below sends username.text untrimmed.
                if (username.text.trim().toString().length < 10) {
                    toast(
                        getString(R.string.phone_khong_hop_le)
                    )
                    return
                }
                // A password made only of spaces trims to empty and is rejected here.
                if (password.text.trim().toString().isEmpty()) {
                    toast(
                        getString(R.string.mat_khau_khong_dung)
                    )
                    return
                }
                // Phone login sends the same device, FCM and location fields as the Google path,
                // plus the phone number and password instead of an auth code.
                postLoginPhoneVM.callApi(DataLoginPostAPI(
                    phone = username.text.toString(),
                    password = password.text.toString(),
                    deviceCode = Settings.Secure.getString(
                        contentResolver,
                        Settings.Secure.ANDROID_ID
                    ),
                    deviceOS = "android",
                    fcmToken = DataConstantsManager.fcmToken,
                    latitude = SessionManager.instance.sessionLocation.lat,
                    longitude = SessionManager.instance.sessionLocation.lng
                ))
            }
            R.id.tv_dang_ky -> {
                // The login screen is not finished here, so pressing back on the registration
                // screen returns to it.
                val intent = Intent(this, DangkyActivity::class.java)
                startActivity(intent)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Every activity result goes to both managers in turn, the Google manager first and then
        // the location manager with requestCode and resultCode only.
        loginFbGoogleManager.handleResultGoogle(requestCode, resultCode, data)

        locationManager.handleResult(requestCode, resultCode)
    }
}
