/*
 * Keeps the signed-in session for the app in one shared instance. It stores the user, custom data,
 * theme, location, anonymous name, tutorial flag and find-crush settings in SharedPreferences,
 * with objects saved as Gson JSON. init must run first, since the preferences, editor, Gson and
 * context are lateinit and any property read before it throws. init also opens a socket.io
 * connection and listens for incoming call events, starting the call screen when the event names
 * the stored user. Reads always parse fresh from preferences and writes commit at once, so every
 * property reflects the latest stored value.
 */
package vn.bridelor.truyencuoi.pref

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.util.Log
import com.codewithkael.webrtcprojectforrecord.models.CallToUserModel
import com.google.gson.Gson
import io.socket.client.IO
import io.socket.client.Socket
import java.net.URISyntaxException
import vn.bridelor.truyencuoi.model.DataCustomModel
import vn.bridelor.truyencuoi.model.LatLngModel
import vn.bridelor.truyencuoi.model.SettingsFindCrushModel
import vn.bridelor.truyencuoi.model.UserModel
import vn.bridelor.truyencuoi.ui.webrtcprojectforrecord.MainCallActivity
import vn.bridelor.truyencuoi.utils.checkNull

class SessionManager {
    private val PREF_NAME = "SessionManager"
    private val USER = "SessionUser"
    private val CUSTOM = "SessionCustom"
    private val ThemeDark = "SessionThemDark"
    private val Location = "SessionLocation"
    private val AnonymousName = "SessionAnonymousName"
    private val isTutorialDone = "IsTutorialDone"
    private val settingsFindCrush = "SettingsFindCrush"

    /**
     * Set only by init; touching any stored property earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mPref: SharedPreferences
    private lateinit var mEditor: SharedPreferences.Editor
    private lateinit var mGson: Gson
    // The application context, which opens the call screen when a call arrives.
    private lateinit var mContext: Context
    private var mSocket: Socket? = null
    @JvmName("getSocketFn")
    fun getSocket(): Socket? {
        return mSocket
    }

    // Property form of getSocket().
    val socket: Socket?
        get() = mSocket

    fun init(context: Context) {
        mPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        // One editor is reused for every write; each setter commits right after putting its key.
        mEditor = mPref.edit()
        mGson = Gson()
        // The application context outlives screens, and because it is not an Activity, the launch
        // below needs FLAG_ACTIVITY_NEW_TASK.
        mContext = context.applicationContext
        try {
            // The chat server URL is the system property "truyencuoi.chat.url".
            mSocket = IO.socket(System.getProperty("truyencuoi.chat.url", "https://chat.example"))
            mSocket!!.connect()
        } catch (e: URISyntaxException) {
            // A malformed URL turns into an unchecked RuntimeException, so init stops before the
            // call listener is registered.
            throw RuntimeException()
        }

        mSocket!!.on("call_to_user") { args: Array<Any> ->
            try {
                // The first event argument is the JSON text of the call, parsed into
                // CallToUserModel.
                val callToUser: CallToUserModel =
                        Gson().fromJson(args[0].toString(), CallToUserModel::class.java)
                Log.e("caca", "call_to_user>" + args[0])
                Log.e("caca", "call_to_user>" + getSessionUser().id)
                // Both ids go through toInt() before comparing, and the call screen opens only
                // when the receiver id equals the stored user's id.
                if (callToUser.receiverId?.toInt() == getSessionUser().id?.toInt()) {
                    mContext.startActivity(Intent(mContext, MainCallActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            } catch (e: Exception) {
                Log.e("caca", "Exception>" + e.message)
                e.printStackTrace()
            }
        }
    }

    @JvmName("isLoggedFn")
    fun isLogged(): Boolean {
        val sessionUserModel = sessionUser
        // Logged in means the stored user's token has at least one character.
        return if (sessionUserModel != null && sessionUserModel.token?.length!! > 0) {
            true
        } else false
    }

    // Property form of isLogged().
    val isLogged: Boolean
        get() = isLogged()

    val token: String
        get() {
            val sessionUserModel = sessionUser
            return if (sessionUserModel != null) sessionUserModel.token.checkNull() else ""
        }
    val userId: String
        get() {
            val sessionUserModel = sessionUser
            return if (sessionUserModel != null) sessionUserModel.id.toString().checkNull() else ""
        }
    var sessionUser: UserModel
        get() {
            // A missing or empty entry gives a new UserModel instead of null. Otherwise the JSON
            // is parsed again on each read, so changes to the returned object are not saved until
            // it is assigned back.
            val value = mPref.getString(USER, "")
            return if (value == null || value == "" || value.isEmpty()) {
                UserModel()
            } else mGson.fromJson(value, UserModel::class.java)
        }
        set(userModel) {
            val value = mGson.toJson(userModel)
            mEditor.putString(USER, value)
            // commit writes synchronously on the calling thread; its boolean result is not
            // checked.
            mEditor.commit()
        }

    // Call forms of the session properties.
    @JvmName("getTokenFn")
    fun getToken(): String = token

    @JvmName("getSessionUserFn")
    fun getSessionUser(): UserModel = sessionUser

    @JvmName("setSessionUserFn")
    fun setSessionUser(userModel: UserModel) {
        sessionUser = userModel
    }

    @JvmName("setSessionLocationFn")
    fun setSessionLocation(latLngModel: LatLngModel) {
        sessionLocation = latLngModel
    }

    @JvmName("setSessionDataCustomModelFn")
    fun setSessionDataCustomModel(custom: DataCustomModel) {
        sessionDataCustomModel = custom
    }

    @JvmName("setSessionSettingsFindCrushFn")
    fun setSessionSettingsFindCrush(settingsFindCrushModel: SettingsFindCrushModel) {
        sessionSettingsFindCrush = settingsFindCrushModel
    }

    /**
     * Logout resets only the user and find-crush settings; location, custom data, theme, anonymous
     * name and tutorial flag stay stored.
     */
    fun clearSessionUser() {
        sessionUser = UserModel()
        sessionSettingsFindCrush = SettingsFindCrushModel()
    }

    //Custom
    var sessionDataCustomModel: DataCustomModel
        get() {
            val value = mPref.getString(CUSTOM, "")
            return if (value == null || value == "" || value.isEmpty()) {
                DataCustomModel()
            } else mGson.fromJson(value, DataCustomModel::class.java)
        }
        set(custom) {
            val value = mGson.toJson(custom)
            mEditor.putString(CUSTOM, value)
            mEditor.commit()
        }
    var sessionThemDark: String
        get() {
            // Falls back to "default" both when the key is unset and when an empty string was
            // stored.
            val value = mPref.getString(ThemeDark, "default")
            return if (value == null || value == "" || value.isEmpty()) {
                "default"
            } else value
        }
        set(type) {
            mEditor.putString(ThemeDark, type)
            mEditor.commit()
        }
    var sessionLocation: LatLngModel
        get() {
            val value = mPref.getString(Location, "")
            return if (value == null || value == "" || value.isEmpty()) {
                LatLngModel()
            } else mGson.fromJson(value, LatLngModel::class.java)
        }
        set(userModel) {
            val value = mGson.toJson(userModel)
            mEditor.putString(Location, value)
            mEditor.commit()
        }

    fun clearSessionLocation() {
        sessionLocation = LatLngModel()
    }

    var sessionAnonymousName: String
        get() = mPref.getString(AnonymousName, "").checkNull()
        set(anonymousName) {
            mEditor.putString(AnonymousName, anonymousName)
            mEditor.commit()
        }
    var sessionIsTutorialDone: Boolean
        get() = mPref.getBoolean(isTutorialDone, false)
        set(isTutorialDone) {
            // this.isTutorialDone is the key field, distinct from the setter parameter that shares
            // its name.
            mEditor.putBoolean(this.isTutorialDone, isTutorialDone)
            mEditor.commit()
        }
    var sessionSettingsFindCrush: SettingsFindCrushModel
        get() {
            val value = mPref.getString(settingsFindCrush, "")
            return if (value == null || value == "" || value.isEmpty()) {
                SettingsFindCrushModel()
            } else mGson.fromJson(value, SettingsFindCrushModel::class.java)
        }
        set(settingsFindCrushModel) {
            val value = mGson.toJson(settingsFindCrushModel)
            mEditor.putString(settingsFindCrush, value)
            mEditor.commit()
        }

    companion object {
        @JvmStatic
        val instance: SessionManager
            get() = Holder.INSTANCE

        // Call form of instance.
        @JvmName("getInstanceFn")
        fun getInstance(): SessionManager = instance
    }

    private object Holder {
        /**
         * Created once, on the first read of instance, when the JVM initializes Holder; init is
         * still a separate call.
         */
        val INSTANCE = SessionManager()
    }
}
