/*
 * Registration screen that checks a name, phone number and password, posts them with device
 * details through PostRegisterPhoneVM, and on success opens LoginActivity and closes itself. At
 * startup it asks LocationManager for the current position and saves it in the session as strings.
 * Location results reach the activity through one callback created in init, which hands each
 * result to whatever one-shot listener getCurrentLocation last stored and then clears it. Clicks
 * arrive through a single ButterKnife handler, and every activity result is passed to the Google
 * sign-in manager and then to the location manager.
 */
package vn.bridelor.truyencuoi.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Html
import android.view.View

import androidx.core.content.ContextCompat

import butterknife.OnClick

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.maps.model.LatLng

import kotlinx.android.synthetic.main.activity_dangky.*

import org.koin.androidx.viewmodel.ext.android.viewModel

import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.core.BaseActivity
import vn.bridelor.truyencuoi.model.LatLngModel
import vn.bridelor.truyencuoi.model.data_api.DataLoginPostAPI
import vn.bridelor.truyencuoi.pref.DataConstantsManager
import vn.bridelor.truyencuoi.pref.SessionManager
import vn.bridelor.truyencuoi.ui.view_model.user.PostRegisterPhoneVM
import vn.bridelor.truyencuoi.utils.LocationManager
import vn.bridelor.truyencuoi.utils.LoginFbGoogleManager
import vn.bridelor.truyencuoi.utils.checkNull
import vn.bridelor.truyencuoi.utils.initLayout
import vn.bridelor.truyencuoi.utils.toast
import vn.pelnovia.simple1.network.utils_network.Resource
import vn.pelnovia.simple1.network.utils_network.getResponse

class DangkyActivity : BaseActivity() {
    private val postRegisterPhoneVM by viewModel<PostRegisterPhoneVM>()
    private lateinit var locationManager: LocationManager
    private lateinit var loginFbGoogleManager: LoginFbGoogleManager

    /**
     * Pending one-shot receiver for the next location result; null means no caller is waiting, so
     * a result that arrives then is dropped.
     */
    private var listener: LocationManager.EventGetLocation? = null
    override fun getContentView() = R.layout.activity_dangky
    /**
     * The order matters here: init must run before getCurrentLocation, because init assigns the
     * lateinit locationManager that getCurrentLocation uses.
     */
    override fun initValue(savedInstanceState: Bundle?, intent: Intent?) {
        super.initValue(savedInstanceState, intent)
        initLayout()
        init()
        initAPI()
        getCurrentLocation(object : LocationManager.EventGetLocation {
            override fun onComplete() {
            }

            // A null position leaves the stored session location unchanged; otherwise both
            // coordinates are saved as decimal strings, for example 21.0278 and 105.8342.
            override fun onSuccess(latLng: LatLng?) {
                if (latLng != null)
                    SessionManager.getInstance().setSessionLocation(
                        LatLngModel(
                            latLng.latitude.toString(),
                            latLng.longitude.toString()
                        )
                    )
            }

            override fun onFailed(message: String?) {
                toast(message.checkNull())
            }

        }, true)
    }

    private fun init() {
        // The light status bar flag gives the status bar dark icons, which stay visible against
        // the white status bar color set on the next line.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorWhite)
        // The azure color resource is placed in a font tag, so only the terms phrase is colored
        // and the app name is shown in bold.
        tvTermsOfUseRegister.text = Html.fromHtml("Tôi đã đọc kỹ và đồng ý với các <font color='${resources.getColor(R.color.colorAzureRadiance)}'>Điều khoản sử dụng</font> của <b>Ứng Dụng </b>")

        // This single callback is shared by all requests. Each branch forwards to the pending
        // listener and then clears it, so a caller gets at most one of onComplete, onSuccess or
        // onFailed, even if the manager reports more than once.
        locationManager = LocationManager.getInstance(this, object : LocationManager.EventGetLocation {
            override fun onComplete() {
                listener?.run {
                    onComplete()
                    listener = null
                }
            }

            override fun onSuccess(latLng: LatLng?) {
                listener?.run {
                    onSuccess(latLng)
                    listener = null
                }
            }

            override fun onFailed(message: String?) {
                listener?.run {
                    onFailed(message)
                    listener = null
                }
            }
        })

        // Every activity result also goes to Google sign-in (see onActivityResult). This form
        // shows no Google button, so only a failed or cancelled sign-in is reported.
        loginFbGoogleManager = LoginFbGoogleManager(this, object : LoginFbGoogleManager.CallBackLoginFB {
            override fun onSuccess_LoginGoogle(account: GoogleSignInAccount?) {
            }

            override fun onError_LoginGoogle() {
                toast("Login Google Error")
            }

            override fun onCancel() {
                toast("Login Cancelled")
            }
        })
    }

    private fun initAPI() {
        postRegisterPhoneVM.apply {
            // LOADING shows the spinner, and both SUCCESS and ERROR hide it again. On SUCCESS,
            // getResponse gets two handlers: the first confirms the sign-up, opens LoginActivity
            // and calls finish so Back does not return to this form, and the second shows the
            // data_null message.
            response.observe(this@DangkyActivity) {
                when (it.status) {
                    Resource.SUCCESS -> {
                        hideLoading()
                        it.getResponse({ loginResponse ->
                            toast("Đăng ký thành công!")
                            val intent = Intent(this@DangkyActivity, LoginActivity::class.java)
                            startActivity(intent)
                            finish()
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
            }
        }
    }

    /**
     * Replaces any listener still waiting, so an earlier caller's callback is never invoked.
     * isRequired is passed to the manager unchanged.
     */
    private fun getCurrentLocation(listener: LocationManager.EventGetLocation, isRequired: Boolean) {
        this@DangkyActivity.listener = listener
        locationManager.handleGetCurrentLocation(isRequired)
    }

    @OnClick(
            value = [
                R.id.Dangkybtn,
                R.id.tvTermsOfUseRegister,
                R.id.arrowbackregister
            ]
    )
    fun onClickView(view: View) {
        when (view.id) {
            R.id.arrowbackregister -> this@DangkyActivity.finish()
            R.id.layoutLoginGoogle -> {
                if (!cbTermsOfUseRegister.isChecked) {
                    toast("Vui lòng chấp nhận điều khoản sử dụng!")
                    return
                }
                loginFbGoogleManager.handleLoginGoogle(this)
            }
            R.id.layoutLoginFacebook -> {
                if (!cbTermsOfUseRegister.isChecked) {
                    toast("Vui lòng chấp nhận điều khoản sử dụng!")
                }
            }
            R.id.tvTermsOfUseRegister -> {
                val openURL = Intent(Intent.ACTION_VIEW)
                openURL.data = Uri.parse("https://app.example/dieukhoan.html")
                startActivity(openURL)
            }
            // The checks run in order: terms checkbox, name, phone and password. The first one
            // that fails shows its message and returns, so the user sees one error at a time and
            // no request is made.
            R.id.Dangkybtn -> {
                if (!cbTermsOfUseRegister.isChecked) {
                    toast("Vui lòng chấp nhận điều khoản sử dụng!")
                    return
                }
                if (tvusername.text.toString().trim().isEmpty()) {
                    toast("Họ và tên không hợp lệ!")
                    return
                }
                // The length check counts the trimmed text, so " 012345678 " has 9 characters
                // after trimming and is rejected, while "0901234567" has 10 and passes.
                if (tvphone.text.toString().trim().length < 10) {
                    toast("Số điện thoại không hợp lệ!")
                    return
                }
                if (tvpassword.text.toString().trim().isEmpty()) {
                    toast("Mật khẩu không đúng!")
                    return
                }
                // The ANDROID_ID setting is sent as deviceCode, alongside the stored FCM token.
                val m_androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
                val phone = tvphone.text.toString()
                val password = tvpassword.text.toString()
                val username = tvusername.text.toString()
                val fcmToken = DataConstantsManager.getFcmToken()

                // Each tap that passes validation sends a new request. The observer in initAPI
                // handles the outcome, so this method does not wait for a response.
                postRegisterPhoneVM.callApi(
                    DataLoginPostAPI(
                        deviceCode = m_androidId,
                        deviceOS = "android",
                        fcmToken = fcmToken,
                        phone = phone,
                        password = password,
                        full_name = username
                    )
                )
            }
        }
    }

    /**
     * Each result goes first to the Google sign-in handler and then to the location handler. Both
     * receive the request and result codes, and nothing here decides which of them the result
     * belongs to.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        loginFbGoogleManager.handleResultGoogle(requestCode, resultCode, data)

        locationManager.handleResult(requestCode, resultCode)
    }
}
