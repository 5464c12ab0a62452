/*
 * Posts a high-priority special-offer notification from a background worker, but only when the
 * user has not purchased. A run counter in SharedPreferences limits how often it fires. Tapping
 * the notification opens BillActivity with the source "special" and a from-notification flag.
 * Every path returns success.
 */
package com.obrinex.tvremotecontrol.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.remoteconfig.BillingManager
import app.remoteconfig.PreferencesHelper
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.iap.BillActivity
import com.obrinex.tvremotecontrol.screen.trans_activity.LocalDirectionalActivity

class NotificationWorkerPaywallSpecial(appContext: Context, worker_param: WorkerParameters) : Worker(appContext, worker_param) {
    override fun doWork(): Result {
        if (BillingManager.instance == null) {
            BillingManager.instance = BillingManager()
        }
        // Purchasers return before the counter is read or written, so their count stays unchanged.
        if (BillingManager.instance!!.isPurchased)
            return Result.success()

        val prefs = PreferencesHelper.preferences

        // PreferencesHelper.preferences must already be set, or the assertion throws. A missing
        // key counts as 0.
        var todaySize = prefs!!.getInt("COUNT_DAY_SHOW_NOTIFY_SPECIAL", 0)

        // Notify on counts 0 to 2 and on count 7; otherwise only advance the counter up to 8
        return if(todaySize in 0..2 || todaySize == 7){
            // Starting from 0, the runs go like this: counts 0, 1 and 2 notify and store 1, 2 and
            // 3. Counts 3 to 6 advance silently. Count 7 notifies and stores 8. At 8 nothing
            // changes, so exactly four notifications are ever shown.
            todaySize++
            val editor = prefs.edit()
            editor.putInt("COUNT_DAY_SHOW_NOTIFY_SPECIAL", todaySize).apply()
            val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Channels exist only from Android O. Creating the same id again on each run is
            // allowed.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel("remote_id_2", "Remote Special", NotificationManager.IMPORTANCE_HIGH)
                notificationManager.createNotificationChannel(channel)
            }

            if (BillingManager.instance == null) {
                BillingManager.instance = BillingManager()
            }
            val notificationIntent = if (BillingManager.instance!!.isPurchased) Intent(applicationContext, LocalDirectionalActivity::class.java).apply {
                this.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                // SINGLE_TOP is ORed in, so the CLEAR_TASK flag set just above is kept.
                this.flags = this.flags or Intent.FLAG_ACTIVITY_SINGLE_TOP
                this.putExtra("FROM_REMOTE", false)
            } else Intent(applicationContext, BillActivity::class.java).apply {
                this.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                putExtra("PREFS_IAP_SHOW_FROM", "special")
                putExtra("PREFS_IS_FROM_NOTY", true)
            }

            // API 31 and later require a mutability flag, hence FLAG_IMMUTABLE. Older versions
            // update any existing intent with request code 0.
            val pendingIntent = if (Build.VERSION.SDK_INT >= 31) {
                PendingIntent.getActivity(applicationContext, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE)
            } else {
                PendingIntent.getActivity(applicationContext, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT)
            }

            val notification = NotificationCompat.Builder(applicationContext, "remote_id_2")
                .setSmallIcon(R.drawable.ic_small_icon_noty)
                .setContentTitle(applicationContext.getString(R.string.message_title_d7))
                .setContentText(applicationContext.getString(R.string.message_des_d7))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build()

            // Id 2 replaces this worker's earlier notification without touching the ids 3 and 4
            // used by the other workers.
            notificationManager.notify(2, notification)

            return Result.success()
        }else{
            if(todaySize < 8){
                val editor = prefs.edit()
                editor.putInt("COUNT_DAY_SHOW_NOTIFY_SPECIAL", ++todaySize).apply()
            }

            return Result.success()
        }
    }
}
