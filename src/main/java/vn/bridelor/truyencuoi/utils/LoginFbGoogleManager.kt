package vn.bridelor.truyencuoi.utils

import android.app.Activity
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import vn.bridelor.truyencuoi.R

/**
 * Google sign-in for the login screens. The account comes back with a server auth code for the
 * app's server client (R.string.default_web_client_id), which the login request sends on. The
 * screen must pass its activity results to handleResultGoogle.
 */
class LoginFbGoogleManager(
    private val activity: Activity,
    private val callback: CallBackLoginFB
) {
    companion object {
        private const val REQUEST_CODE_GOOGLE_SIGN_IN = 9001
    }

    /** Opens Google's account chooser; the answer arrives in handleResultGoogle. */
    fun handleLoginGoogle(activity: Activity) {
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestServerAuthCode(this.activity.getString(R.string.default_web_client_id))
            .build()
        val client = GoogleSignIn.getClient(activity, options)
        activity.startActivityForResult(client.signInIntent, REQUEST_CODE_GOOGLE_SIGN_IN)
    }

    /**
     * Other request codes are ignored. A signed-in account goes to onSuccess_LoginGoogle; backing
     * out of the chooser gives onCancel, and any other failure onError_LoginGoogle.
     */
    fun handleResultGoogle(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_CODE_GOOGLE_SIGN_IN) return
        val task = GoogleSignIn.getSignedInAccountFromIntent(data)
        if (task.isSuccessful) {
            callback.onSuccess_LoginGoogle(task.result)
        } else if (resultCode == Activity.RESULT_CANCELED ||
            (task.exception as? ApiException)?.statusCode == CommonStatusCodes.CANCELED
        ) {
            callback.onCancel()
        } else {
            callback.onError_LoginGoogle()
        }
    }

    interface CallBackLoginFB {
        fun onSuccess_LoginGoogle(account: GoogleSignInAccount?)

        fun onError_LoginGoogle()

        fun onCancel()
    }
}
