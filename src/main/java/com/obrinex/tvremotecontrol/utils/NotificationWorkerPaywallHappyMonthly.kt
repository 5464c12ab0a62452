/*
 * A WorkManager worker that, when it runs on a Monday for a user who is not pro, posts a
 * high-priority notification whose tap opens a paywall screen. doWork first makes sure a
 * PurchaseHelper instance exists, then checks pro status and the weekday. It then registers the
 * notification channel, picks the target activity, wraps it in a PendingIntent and posts the
 * notification. Both return paths report success, so a skipped day is not retried.
 */
package com.obrinex.tvremotecontrol.utils

import android.app.Notification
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
import com.obrinex.tvremotecontrol.screen.iap.BillActivity
import com.obrinex.tvremotecontrol.screen.iap.HappyMonthlyPaywallActivity
import com.obrinex.tvremotecontrol.screen.trans_activity.LocalDirectionalActivity
import billing.PurchaseHelper
import java.util.Calendar

class NotificationWorkerPaywallHappyMonthly(context: Context, workerParameters: WorkerParameters) :
	Worker(context, workerParameters) {

	override fun doWork(): Result {
		// Creates the shared helper if it is missing so that the isPro check below runs with an
		// instance in place.
		if (PurchaseHelper.instance == null) {
			PurchaseHelper.instance = PurchaseHelper()
		}
		// Day of week 2 is Monday
		if (!PurchaseHelper.isPro() && (Calendar.getInstance()[Calendar.DAY_OF_WEEK] == 2)) {
			val systemService = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE)
			val notificationManager = systemService as NotificationManager
			val sdk = Build.VERSION.SDK_INT
			val notificationChannel = NotificationChannel(
				"remote_id_happy_monday",
				"Remote Happy Monday",
				NotificationManager.IMPORTANCE_HIGH)
			// Re-registering an existing channel id does not add a duplicate channel, so this call
			// can run on every qualifying Monday.
			notificationManager.createNotificationChannel(notificationChannel)

			if (PurchaseHelper.instance == null) {
				PurchaseHelper.instance = PurchaseHelper()
			}
			// Branches are tried in order: pro, then Monday, then a fallback. For example, a
			// non-pro user on a Monday gets HappyMonthlyPaywallActivity with IS_FROM_NOTIFY set to
			// true.
			val intent = when {
				PurchaseHelper.isPro() -> {
					Intent(applicationContext, LocalDirectionalActivity::class.java).apply {
						flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
						flags = flags or Intent.FLAG_ACTIVITY_SINGLE_TOP
						putExtra("FROM_REMOTE", false)
					}
				}
				Calendar.getInstance()[Calendar.DAY_OF_WEEK] == 2 -> {
					Intent(applicationContext, HappyMonthlyPaywallActivity::class.java).apply {
						flags =
							Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
						putExtra("IS_FROM_NOTIFY", true)
					}
				}
				else -> {
					Intent(applicationContext, BillActivity::class.java).apply {
						flags =
							Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
						putExtra("PREFS_IAP_SHOW_FROM", "inapp")
						putExtra("PREFS_IS_FROM_NOTY", true)
					}
				}
			}
			// From API 31, a PendingIntent must declare its mutability. Below that level,
			// FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with request
			// code 0.
			val activity = if (sdk >= 31) {
				PendingIntent.getActivity(
					applicationContext,
					0,
					intent,
					PendingIntent.FLAG_IMMUTABLE
				)
			} else {
				PendingIntent.getActivity(
					applicationContext,
					0,
					intent,
					PendingIntent.FLAG_UPDATE_CURRENT
				)
			}

			val builder =
				NotificationCompat.Builder(applicationContext, "remote_id_happy_monday")
			builder.setSmallIcon(R.drawable.ic_small_icon_noty)
			builder.setContentTitle(applicationContext.getString(R.string.message_title_happy_monday))
			builder.setContentText(applicationContext.getString(R.string.message_des_happy_monday))
			builder.setPriority(NotificationCompat.PRIORITY_HIGH)
			builder.setContentIntent(activity)
			// Tapping the notification dismisses it.
			builder.setAutoCancel(true)

			val generatedNotification: Notification = builder.build()
			// The fixed id 1 makes each new post replace the previous one instead of stacking.
			notificationManager.notify(1, generatedNotification)

			return Result.success()
		} else {
			return Result.success()
		}
	}
}
