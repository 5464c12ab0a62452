/*
 * Defers one of several fixed actions as a Runnable. The constructor captures a target and up to
 * two values, and run picks the action by kind and casts those fields to the types it needs. Kinds
 * 6 and 7 do not act at once: they post a second runnable through BaseActivity.postDelayed, so the
 * real work happens later in that action.
 */
package app.dispatch

import android.content.Intent

import app.remote.actions.DismissThenAction
import app.remote.actions.SamsungRemote
import app.remote.actions.SendKeyAction

import base.BaseActivity

import com.connectsdk.service.webos.lgcast.common.connection.ConnectionManager
import com.connectsdk.service.webos.lgcast.remotecamera.service.CameraService
import com.connectsdk.service.webos.lgcast.screenmirroring.service.MirroringService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.EnhancedIntentService

import org.json.JSONObject

/**
 * The meaning of each field depends entirely on kind. For example, kind 4 expects a String
 * argument and an Intent extra, while kind 7 expects a remote object and a key String.
 */
class DispatchRunnable(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
    @JvmField val argument: Any?,
    @JvmField val extra: Any?,
) : Runnable {
    /**
     * Kinds 3, 4, 5 and 8 pass all three fields to a static helper of the target's class.
     */
    override fun run() {
        when (kind) {
            0 -> {
                throw NullPointerException()
            }

            1 -> {
                val self = target as u1.g_2
                self.c()
            }

            2 -> {
                i1.m_2.a
                throw NullPointerException()
            }

            3 -> {
                ConnectionManager.g(target as ConnectionManager, argument as JSONObject, extra as JSONObject)
            }

            4 -> {
                CameraService.b(target as CameraService, argument as String, extra as Intent)
            }

            5 -> {
                MirroringService.a(target as MirroringService, argument as String, extra as Intent)
            }

            6 -> {
                val self = target as BaseActivity
                val remote = argument as String
                val onDone = extra as lb.a_2

                val samsung = SamsungRemote
                // Schedules a DismissThenAction holding the remote string and the onDone callback,
                // with the 200 delay given to postDelayed.
                self.postDelayed(200L, DismissThenAction(remote, onDone))
            }

            7 -> {
                val self = target as BaseActivity
                val remote = argument as SamsungRemote
                val key = extra as String

                // Same 200 delay; the action sends the key through the remote and keeps the
                // activity as its context.
                self.postDelayed(200L, SendKeyAction(self, remote, key))
            }

            8 -> {
                EnhancedIntentService.b(target as EnhancedIntentService, argument as Intent, extra as TaskCompletionSource<*>)
            }

            else -> {
                // Reached by every kind not listed above. The target's enclosing instance and the
                // throwable go to b on the argument.
                val outer = target as of.`h_2$a_2$a`
                val tags = argument as of.d_2
                val throwable = extra as Throwable
                tags.b(outer.`this$0`, throwable)
            }
        }
    }
}
