package com.obrinex.tvremotecontrol.screen.trans_activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.obrinex.tvremotecontrol.screen.start.StartActivity

/**
 * Tap target of the app's notifications (the messaging service and the reminder workers). It has
 * no screen of its own: it opens the app at its start screen, hands on the notification's extras
 * (FROM_REMOTE, PREFS_IS_FROM_NOTY, ...) marked IS_FROM_NOTIFY, and closes.
 */
class LocalDirectionalActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val start = Intent(this, StartActivity::class.java)
        intent?.extras?.let { start.putExtras(it) }
        start.putExtra("IS_FROM_NOTIFY", true)
        start.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(start)
        finish()
    }
}
