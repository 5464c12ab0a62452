/*
 * Turns incoming FCM notification payloads into a local system notification. On Android O and
 * later a high-importance channel is registered before the notification is built. The notification
 * plays the default sound, cancels itself when tapped, and opens LocalDirectionalActivity with
 * FROM_REMOTE set to false. Every posted notification reuses one id.
 */
package com.obrinex.tvremotecontrol.firebase_message

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.trans_activity.LocalDirectionalActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService: FirebaseMessagingService() {


    override fun onNewToken(token: String) {

    }

    /**
     * FCM routes notification messages here only while the app is in the foreground.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        if (remoteMessage?.notification != null) {
            val title: String? = remoteMessage.notification?.title
            val mess: String? = remoteMessage.notification?.body
            // Title and body must both be non-null and non-empty; a title-only message shows
            // nothing.
            if (!title.isNullOrEmpty() && !mess.isNullOrEmpty()) {
                val notificationChannelId = "Remote9_mess"
                val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                // Channels exist only from API 26; re-creating an existing channel id leaves its
                // importance unchanged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val channel = NotificationChannel(
                        notificationChannelId,
                        "Remote9",
                        NotificationManager.IMPORTANCE_HIGH
                    )
                    notificationManager.createNotificationChannel(channel)
                }
                val notificationIntent = Intent(applicationContext, LocalDirectionalActivity::class.java)
                // setFlags replaces any earlier flags before SINGLE_TOP is added.
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                notificationIntent.putExtra("FROM_REMOTE", false)
                // API 31 and later require a declared mutability flag; below that,
                // FLAG_UPDATE_CURRENT swaps the extras into any existing PendingIntent with
                // request code 0.
                val pendingIntent: PendingIntent? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.getActivity(applicationContext, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE)
                } else {
                    PendingIntent.getActivity(
                        applicationContext,
                        0,
                        notificationIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                }
                val notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                val mBuilder = NotificationCompat.Builder(this, notificationChannelId)
                mBuilder.setSmallIcon(R.drawable.ic_small_icon_noty)
                mBuilder.setContentTitle(title)
                mBuilder.setContentText(mess)
                mBuilder.setAutoCancel(true)
                mBuilder.setSound(notificationSound)
                mBuilder.setContentIntent(pendingIntent)
                mBuilder.setPriority(NotificationManager.IMPORTANCE_HIGH)
                val noti = mBuilder.build()
                // Fixed id 88: a second message replaces the first notification instead of adding
                // another.
                notificationManager.notify(88, noti)
            }
        }
    }

}
