/*
 * Decides where the app goes after launch. Setup clears the stored location, fetches the push
 * token, creates the location manager and starts observing the current-user request. A permission
 * request then runs, and only once it is granted does the screen ask for a location and, if
 * online, check the saved login token. A stored token is verified through GetUserMeVM and the
 * reply either saves or clears the session user, while a missing token clears it at once. Every
 * outcome ends in handleOpenApp, which opens a home screen after a two-second delay.
 */
package vn.bridelor.truyencuoi.ui.activity

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import butterknife.OnClick
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.normal.TedPermission
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.getViewModel
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.core.BaseActivity
import vn.bridelor.truyencuoi.model.LatLngModel
import vn.bridelor.truyencuoi.pref.DataConstantsManager
import vn.bridelor.truyencuoi.pref.SessionManager
import vn.bridelor.truyencuoi.ui.view_model.user.GetUserMeVM
import vn.bridelor.truyencuoi.utils.ChatManager
import vn.bridelor.truyencuoi.utils.LocationManager
import vn.bridelor.truyencuoi.utils.initLayout
import vn.bridelor.truyencuoi.utils.showSnackBar
import vn.pelnovia.simple1.network.utils_network.Resource
import vn.pelnovia.simple1.network.utils_network.getResponse

class SplashActivity : BaseActivity() {

    /**
     * Pending callback for the current location request; set by getCurrentLocation and cleared by
     * the first result forwarded to it.
     */
    private var listener: LocationManager.EventGetLocation? = null
    private lateinit var locationManager: LocationManager
    /**
     * A Lazy wrapper, so the view model is obtained from Koin on the first access of value, which
     * happens in initAPI.
     */
    private var getUserMeVM = lazy { getViewModel<GetUserMeVM>() }
    private var notificationDataString = ""


    override fun getContentView(): Int = R.layout.activity_splash

    override fun initValue(savedInstanceState: Bundle?, intent: Intent?) {
        super.initValue(savedInstanceState, intent)

        initLayout()

        // Order matters: init creates locationManager and initAPI attaches the observer, both
        // before the permission callbacks can request a location or call the API.
        init()
        initAPI()

        // Below Android 13 (TIRAMISU) only location is requested. From that level the request adds
        // POST_NOTIFICATIONS and READ_MEDIA_AUDIO, which exist only there. Both branches handle
        // the result the same way.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            TedPermission.create()
                .setPermissionListener(object : PermissionListener {
                    override fun onPermissionGranted() {

                        // Asks for a location without a loading indicator. Only a non-null result
                        // is stored in the session; a failure leaves the location cleared.
                        getCurrentLocation(object : LocationManager.EventGetLocation {
                            override fun onSuccess(latLng: LatLng?) {
                                if (latLng != null) {
                                    SessionManager.getInstance()
                                        .setSessionLocation(
                                            LatLngModel(
                                                lat = latLng.latitude.toString(),
                                                lng = latLng.longitude.toString()
                                            )
                                        )
                                }
                            }

                            override fun onComplete() {

                            }

                            override fun onFailed(message: String?) {
                            }
                        }, false)


                        // Runs right after the location request starts, without waiting for its
                        // result. When offline, the error layout and a snackbar are shown and the
                        // flow stops until the retry button is tapped.
                        if (isNetworkConnected()) {
                            findViewById<LinearLayout>(R.id.lnErrorInternet).visibility = View.GONE
                            handleCheckToken()
                        } else {
                            findViewById<LinearLayout>(R.id.lnErrorInternet).visibility =
                                View.VISIBLE
                            showSnackBar(
                                this@SplashActivity,
                                getString(R.string.internet_not_found)
                            )
                        }
                    }

                    // Refusing the requested permissions closes the splash, so the app goes no
                    // further.
                    override fun onPermissionDenied(deniedPermissions: MutableList<String>?) {
                        finish()
                    }

                }).setPermissions(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ).check()
        } else {
            // Same flow as the branch above; only the permission list differs.
            TedPermission.create()
                .setPermissionListener(object : PermissionListener {
                    override fun onPermissionGranted() {
                        getCurrentLocation(object : LocationManager.EventGetLocation {
                            override fun onSuccess(latLng: LatLng?) {
                                if (latLng != null) {
                                    SessionManager.getInstance()
                                        .setSessionLocation(
                                            LatLngModel(
                                                lat = latLng.latitude.toString(),
                                                lng = latLng.longitude.toString()
                                            )
                                        )
                                }
                            }

                            override fun onComplete() {

                            }

                            override fun onFailed(message: String?) {
                            }
                        }, false)

                        if (isNetworkConnected()) {
                            findViewById<LinearLayout>(R.id.lnErrorInternet).visibility = View.GONE
                            handleCheckToken()
                        } else {
                            findViewById<LinearLayout>(R.id.lnErrorInternet).visibility =
                                View.VISIBLE
                            showSnackBar(
                                this@SplashActivity,
                                getString(R.string.internet_not_found)
                            )
                        }
                    }

                    override fun onPermissionDenied(deniedPermissions: MutableList<String>?) {
                        finish()
                    }

                }).setPermissions(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.POST_NOTIFICATIONS,
                    Manifest.permission.READ_MEDIA_AUDIO
                ).check()
        }

    }

    private fun init() {

        // Cleared on each launch so a location from an earlier run does not carry over; it is set
        // again only by a non-null result in the permission callback.
        SessionManager.getInstance().clearSessionLocation()

        // The token fetch is asynchronous and nothing waits for it. On failure a warning is logged
        // and no token is stored.
        FirebaseMessaging.getInstance().token.addOnCompleteListener(OnCompleteListener { task ->
            if (!task.isSuccessful) {
                Log.w("Firebase Messaging", "Fetching FCM registration token failed", task.exception)
                return@OnCompleteListener
            }
            // Get new FCM registration token
            val token = task.result
            DataConstantsManager.setFcmToken(token)
        })

        // The manager gets one fixed callback that forwards each result to whatever listener is
        // pending and then nulls it. This means each request's listener hears at most one of
        // onComplete, onSuccess or onFailed. For example, if onSuccess arrives and then
        // onComplete, the second finds listener null and is dropped.
        locationManager = LocationManager.getInstance(this, object : LocationManager.EventGetLocation {
            override fun onComplete() {
                if (listener != null) {
                    listener!!.onComplete()
                    listener = null
                }
            }

            override fun onSuccess(latLng: LatLng?) {
                if (listener != null) {
                    listener!!.onSuccess(latLng)
                    listener = null
                }
            }

            override fun onFailed(message: String?) {
                if (listener != null) {
                    listener!!.onFailed(message)
                    listener = null
                }
            }
        })
    }

    /**
     * Sets the listener before starting the request. A second call made before a result arrives
     * replaces the first listener, which then never hears back.
     */
    private fun getCurrentLocation(event: LocationManager.EventGetLocation, showLoading: Boolean) {
        this.listener = event
        locationManager.handleGetCurrentLocation(showLoading)
    }

    private fun handleCheckToken() {
        // A non-empty token is checked with the server, and the observer in initAPI takes over
        // from there. An empty token clears the user and opens the app without any request.
        if (SessionManager.getInstance().getToken().isNotEmpty()) {
            getUserMeVM.value.callApi(SessionManager.getInstance().getToken())
        } else {
            SessionManager.getInstance().clearSessionUser()
            handleOpenApp()
        }
    }

    private fun initAPI() {
        // Statuses other than ERROR and SUCCESS are ignored here, so only those two move the app
        // past the splash.
        getUserMeVM.value.response.observe(this) {
            when (it.status) {
                Resource.ERROR -> {
                    // A failed check is treated as logged out: the user is cleared and the app
                    // still opens.
                    SessionManager.getInstance().clearSessionUser()
                    handleOpenApp()
                    hideLoading()
                }
                Resource.SUCCESS -> {
                    hideLoading()
                    // The first lambda keeps the user only when the returned token is non-empty,
                    // and the second clears it; both end in handleOpenApp.
                    getResponse(it, {
                        if (it.data.token.isNotEmpty()) {
                            SessionManager.getInstance().setSessionUser(it.data)
                            // The user is also written to ChatManager's list before navigation.
                            ChatManager.ListUser.writeUser(it.data)
                            handleOpenApp()
                        } else {
                            SessionManager.getInstance().clearSessionUser()
                            handleOpenApp()
                        }
                    }, {
                        SessionManager.getInstance().clearSessionUser()
                        handleOpenApp()
                    })
                }
            }
        }
    }
    // Holds the delayed opening of the home screen, which onDestroy cancels.
    private val openAppHandler = Handler()

    /**
     * Called from the token check and from the API observer; each call posts its own delayed task
     * on openAppHandler.
     */
    fun handleOpenApp(){

        // Delay in milliseconds, so the home screen opens two seconds after this call.
        val splashTime = 2000L
        openAppHandler.postDelayed({
            // Uses the device default language, not a stored preference: "vi" opens HomeVNActivity
            // and anything else opens HomeActivity. Either way the splash finishes, so pressing
            // back does not return to it.
            val locale = Locale.getDefault().language
            if(locale.contentEquals("vi")) {
                startActivity(Intent(this, HomeVNActivity::class.java))
                finish()

            }else{
                startActivity(Intent(this, HomeActivity::class.java))
                finish()

            }

        }, splashTime)
    }

    override fun onDestroy() {
        // A splash left during the delay opens no home screen.
        openAppHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    @OnClick(R.id.btnTryConnect)
    fun onClickView(view: View) {
        when (view.id) {
            // Retries the network check after the error layout has been shown; while still
            // offline, only the snackbar appears again.
            R.id.btnTryConnect -> {
                if (isNetworkConnected()) {
                    findViewById<LinearLayout>(R.id.lnErrorInternet).visibility = View.GONE
                    handleCheckToken()
                } else {
                    showSnackBar(this, getString(R.string.internet_not_found))
                }
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every activity result to the location manager. This relies on init having run,
        // since locationManager is lateinit.
        locationManager.handleResult(requestCode, resultCode)
    }

}
