package vn.bridelor.truyencuoi.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.JsonParseException
import org.json.JSONObject
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.model.NotificationModel
import vn.bridelor.truyencuoi.pref.DataConstantsManager
import vn.bridelor.truyencuoi.ui.activity.ConfideDetailActivity
import vn.bridelor.truyencuoi.ui.activity.SplashActivity

class MyFirebaseMessagingService : FirebaseMessagingService() {

    private val TAG = "MyFirebaseMsgService"
    /**
     * Both branches of sendNotification assign this before the builder reads it.
     */
    lateinit var pendingIntent: PendingIntent

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.e("caca","remoteMessage>>"+remoteMessage.data["id"])
        var remoteMessageData = remoteMessage.data


        // Messages without a data payload produce no notification here.
        if (!remoteMessageData.isNullOrEmpty()) {
            var remoteJson: JSONObject? = null

            try {
                // FCM data values are strings. Gson still fills numeric fields from numeric
                // strings. If the conversion here or the parse below fails, no notification is
                // shown.
                remoteJson = JSONObject(remoteMessage.data)
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }

            if (remoteJson != null) {
                val strRemoteJson = remoteJson.toString()
                if (strRemoteJson.isNotEmpty()) {
                    val gson = Gson()
                    var fcmModel: NotificationModel = try {
                        gson.fromJson(strRemoteJson, NotificationModel::class.java)
                    } catch (ex: JsonParseException) {
                        ex.printStackTrace()
                        return
                    }
                    sendNotification(fcmModel)
                }
            }

        }

    }

    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token: $token")
        sendRegistrationToServer(token)
    }

    private fun sendRegistrationToServer(token: String) {
        // The token reaches the server as fcm_token with the next login, register or new confide.
        DataConstantsManager.setFcmToken(token)

    }

    /**
     * Create and show a simple notification containing the received FCM message.
     */
    private fun sendNotification(fcmModel: NotificationModel) {

        // A nonzero id opens the confide detail screen directly, passing the id as a string. Any
        // other id opens the splash screen with the whole model as JSON under
        // KEY_DATA_NOTIFICATION.
        if(fcmModel.id!=0){
            //mở confide detail
            val intent = Intent(baseContext, ConfideDetailActivity::class.java)
            intent.putExtra("keyConfideId", fcmModel.id.toString())
            intent.putExtra("keyContent", fcmModel.content)


            // The request code is the confide id, so each confide's notification keeps its own
            // intent, and a newer message for the same confide updates it.
            pendingIntent = PendingIntent.getActivity(this, fcmModel.id, intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        }else{

                val intent = Intent(baseContext, SplashActivity::class.java)

                // If SplashActivity is already on top, it receives this intent in its existing
                // instance.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)

                intent.putExtra(KEY_DATA_NOTIFICATION, Gson().toJson(fcmModel))

                // The newest message's payload replaces the one of the notification it replaces.
                pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)


        }



        val channelId = getString(R.string.default_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setContentTitle(fcmModel.title)
            .setContentText(fcmModel.content)
            .setStyle(NotificationCompat.BigTextStyle().bigText(fcmModel.content))
            .setSmallIcon(R.drawable.ic_notification_app)
            .setColor(ContextCompat.getColor(baseContext,R.color.colorNotification))
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)
            .setGroup("groupKey")

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android O and later, the channel must exist before notify. Recreating an existing
            // channel id does not change it.
            val channel = NotificationChannel(channelId,
                getString(R.string.channel_title),
                NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
        }

        // The notification id is fcmModel.id, so a later message with the same id replaces the
        // earlier notification. Every id-0 message shares one slot.
        notificationManager.notify(fcmModel.id, notificationBuilder.build())
    }

    companion object {
        /**
         * The splash screen must read the serialized model under this same key.
         */
        const val KEY_DATA_NOTIFICATION = "DataNotification"
    }
}
