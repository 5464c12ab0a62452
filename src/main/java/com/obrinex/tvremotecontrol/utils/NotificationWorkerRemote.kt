/*
 * Posts a persistent notification that opens the remote-control screen, from a background worker.
 * doWork creates the channel first, then showNotification logs an analytics event and posts the
 * notification. Any exception from that step is recorded in Crashlytics, and the work still
 * reports success.
 */
package com.obrinex.tvremotecontrol.utils

import analytics.Analytics
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.trans_activity.LocalDirectionalActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics

class NotificationWorkerRemote(appContext: Context, worker_param: WorkerParameters) : Worker(appContext, worker_param){

    /**
     * On Android O and later, the channel remote9_id_remote must already exist; doWork creates it
     * before calling this.
     */
    fun showNotification(notificationManager: NotificationManager){

        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        // The event is logged before the notification is built, so it counts even if posting fails
        // afterward.
        Analytics.instance!!.logEvent("Send_Notify_Remote")
        val notificationIntent = Intent(applicationContext, LocalDirectionalActivity::class.java)
        notificationIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
        // SINGLE_TOP is ORed in, so CLEAR_TASK from the line above stays set.
        notificationIntent.flags = notificationIntent.flags or Intent.FLAG_ACTIVITY_SINGLE_TOP
        notificationIntent.putExtra("FROM_REMOTE", true)
        val pendingIntent = if (Build.VERSION.SDK_INT >= 31) {
            PendingIntent.getActivity(applicationContext, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE)
        } else {
            PendingIntent.getActivity(applicationContext, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        }

        // The channel id must match the one created in doWork. With auto-cancel off, tapping the
        // notification leaves it in place.
        val notification = NotificationCompat.Builder(applicationContext, "remote9_id_remote")
            .setSmallIcon(R.drawable.ic_small_icon_noty)
            .setContentTitle(applicationContext.getString(R.string.cast_9_remote_control))
            .setContentText(applicationContext.getString(R.string.watch_tv_channels))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
            .setAutoCancel(false)
            .build()

        // Id 3 keeps this separate from the special-offer and sale notifications, and each run
        // replaces its previous one.
        notificationManager.notify(3, notification)
    }

    override fun doWork(): Result {

        val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("remote9_id_remote", "Remote9 Remote", NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(channel)
        }


        try{
            showNotification(notificationManager)
        }catch (e: Exception){
            // Only the message is wrapped into a new Throwable, so the report carries this catch
            // block's stack rather than the original one.
            FirebaseCrashlytics.getInstance().recordException(Throwable(e.message ?: "Send error"))
        }


        return Result.success()

    }
}
