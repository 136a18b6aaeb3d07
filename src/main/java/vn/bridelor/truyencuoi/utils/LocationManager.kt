package vn.bridelor.truyencuoi.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.LatLng

/**
 * Gets the device's current position from Android's location service and hands it on as a LatLng.
 * Each screen gets its own instance, bound to that screen and its listener. A request ends with
 * onSuccess or onFailed, followed by onComplete.
 *
 * When location is switched off, the system location settings are opened; the screen must pass its
 * activity results to handleResult so the request carries on when the user comes back.
 */
class LocationManager private constructor(
    private val activity: Activity?,
    private val listener: EventGetLocation
) {
    companion object {
        private const val REQUEST_CODE_LOCATION_SETTINGS = 1225
        /** A request with no position after this long fails. */
        private const val TIMEOUT_MILLIS = 15_000L

        fun getInstance(activity: Activity?, listener: EventGetLocation): LocationManager {
            return LocationManager(activity, listener)
        }
    }

    private val handler = Handler(Looper.getMainLooper())
    private var loadingDialog: Dialog? = null
    private var showLoading = false
    private var updatesListener: LocationListener? = null
    private var timeout: Runnable? = null

    /** Starts a request; with showLoading a spinner covers the screen until it ends. */
    fun handleGetCurrentLocation(showLoading: Boolean) {
        this.showLoading = showLoading
        val act = activity
        if (act == null) {
            finish(null, "No screen to get the location for")
            return
        }
        if (!hasPermission(act)) {
            finish(null, "Location permission not granted")
            return
        }
        val service = act.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager
        val providers = service.getProviders(true).filter { it != android.location.LocationManager.PASSIVE_PROVIDER }
        if (providers.isEmpty()) {
            // Location is off: ask the user to turn it on; handleResult carries on from there.
            act.startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_CODE_LOCATION_SETTINGS)
            return
        }
        requestLocation(service, providers)
    }

    /**
     * Pass every onActivityResult here. Only the return from the location settings is handled: the
     * request is tried again, and fails if location is still off. The settings screen gives no
     * result code, so resultCode is not looked at.
     */
    fun handleResult(requestCode: Int, resultCode: Int) {
        if (requestCode != REQUEST_CODE_LOCATION_SETTINGS) return
        val act = activity ?: return
        val service = act.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager
        val providers = service.getProviders(true).filter { it != android.location.LocationManager.PASSIVE_PROVIDER }
        if (providers.isEmpty() || !hasPermission(act)) {
            finish(null, "Location is turned off")
        } else {
            requestLocation(service, providers)
        }
    }

    private fun hasPermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    /** Uses the newest last-known fix if there is one, else waits for the first new fix. */
    @SuppressLint("MissingPermission")
    private fun requestLocation(service: android.location.LocationManager, providers: List<String>) {
        val lastKnown = providers.mapNotNull { service.getLastKnownLocation(it) }.maxByOrNull { it.time }
        if (lastKnown != null) {
            finish(lastKnown, null)
            return
        }
        if (showLoading && loadingDialog == null) loadingDialog = CommonUtils.showLoadingDialog(activity)
        stopUpdates(service)
        val updates = LocationListener { location ->
            stopUpdates(service)
            finish(location, null)
        }
        updatesListener = updates
        providers.forEach { service.requestLocationUpdates(it, 0L, 0f, updates, Looper.getMainLooper()) }
        timeout = Runnable {
            stopUpdates(service)
            finish(null, "Could not get the current location")
        }.also { handler.postDelayed(it, TIMEOUT_MILLIS) }
    }

    private fun stopUpdates(service: android.location.LocationManager) {
        updatesListener?.let { service.removeUpdates(it) }
        updatesListener = null
        timeout?.let { handler.removeCallbacks(it) }
        timeout = null
    }

    private fun finish(location: Location?, error: String?) {
        loadingDialog?.let { if (it.isShowing) it.cancel() }
        loadingDialog = null
        if (location != null) {
            listener.onSuccess(LatLng(location.latitude, location.longitude))
        } else {
            listener.onFailed(error)
        }
        listener.onComplete()
    }

    interface EventGetLocation {
        fun onSuccess(latLng: LatLng?)

        fun onFailed(message: String?)

        fun onComplete()
    }
}
