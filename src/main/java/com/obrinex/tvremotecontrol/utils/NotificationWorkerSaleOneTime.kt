/*
 * Posts a high-priority sale-offer notification from a background worker whenever a run finds no
 * purchase. Unlike the special-offer worker it keeps no counter, so every unpurchased run posts
 * again. Tapping the notification opens PaywallOfferActivity marked as coming from a notification.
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
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.screen.iap.PaywallOfferActivity
import com.obrinex.tvremotecontrol.screen.trans_activity.LocalDirectionalActivity

class NotificationWorkerSaleOneTime(appContext: Context, worker_param: WorkerParameters) : Worker(appContext, worker_param) {
    override fun doWork(): Result {

        if (BillingManager.instance == null) {
            BillingManager.instance = BillingManager()
        }
        // Checked before any notification work, so purchasers see nothing.
        if (BillingManager.instance!!.isPurchased)
            return Result.success()

        val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from Android O, and the builder below must use this same id.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("remote_id_offer_paywall", "Remote Offer", NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(channel)
        }

        if (BillingManager.instance == null) {
            BillingManager.instance = BillingManager()
        }
        // Purchasers have already returned, so this reads false unless the purchase state changes
        // between the two checks. In that case, tapping opens LocalDirectionalActivity instead.
        val notificationIntent = if (BillingManager.instance!!.isPurchased) Intent(applicationContext, LocalDirectionalActivity::class.java).apply {
            this.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
            this.flags = this.flags or Intent.FLAG_ACTIVITY_SINGLE_TOP
            this.putExtra("FROM_REMOTE", false)
        } else Intent(applicationContext, PaywallOfferActivity::class.java).apply {
            this.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra("PREFS_IS_FROM_NOTY", true)
        }

        // API 31 and later require a mutability flag, hence FLAG_IMMUTABLE. Older versions update
        // any existing intent with request code 0.
        val pendingIntent = if (Build.VERSION.SDK_INT >= 31) {
            PendingIntent.getActivity(applicationContext, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE)
        } else {
            PendingIntent.getActivity(applicationContext, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        }

        // Public visibility shows the full content on the lock screen. Auto-cancel removes the
        // notification once it is tapped.
        val notification = NotificationCompat.Builder(applicationContext, "remote_id_offer_paywall")
            .setSmallIcon(R.drawable.ic_small_icon_noty)
            .setContentTitle(applicationContext.getString(R.string.message_title_offer_paywall))
            .setContentText(applicationContext.getString(R.string.message_des_offer_paywall))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .build()

        // Id 4 replaces the previous sale notification without touching ids 2 and 3.
        notificationManager.notify(4, notification)

        return Result.success()

    }
}
