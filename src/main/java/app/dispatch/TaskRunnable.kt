/*
 * Runs the deferred task selected by kind. The main branch, kind 5, reads a Boolean reschedule
 * flag from a finished future. Under the target's lock it then removes the target's entry for that
 * work id, but only if that entry is still the same object, logs the result and notifies every
 * listener. Kind 6 and the default branch forward their fields to ConnectionManager and to the
 * remote-config parameter handler. Kind 2 has no branch, so it reaches the default.
 */
package app.dispatch

import com.connectsdk.service.webos.lgcast.common.connection.ConnectionManager
import com.connectsdk.service.webos.lgcast.common.connection.ConnectionManagerError
import com.google.android.gms.common.util.BiConsumer
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler

import d3.s0_2

import java.util.ArrayList
import java.util.concurrent.ExecutionException

class TaskRunnable(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
    @JvmField val argument: Any?,
    @JvmField val extra: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val code = argument as ImmutableList.Builder<*>
                code.build()
                throw NullPointerException()
            }

            1 -> {
                throw NullPointerException()
            }

            3 -> {
                val callback = argument as q2.e
                callback.c()
                throw NullPointerException()
            }

            4 -> {
                throw NullPointerException()
            }

            5 -> {
                val self = target as d3.r_2
                val future = argument as ListenableFuture<*>
                val workSpec = extra as s0_2

                // Defaults to true, so if the future is interrupted or fails, the listeners are
                // told to reschedule.
                var needsScheduling = true
                try {
                    needsScheduling = future.get() as Boolean
                } catch (e: InterruptedException) {
                    // Do nothing
                } catch (e: ExecutionException) {
                    // Do nothing
                }

                // The lookup, the removal and the listener calls all run under self.k, so another
                // thread cannot change the entry between the check and the removal.
                synchronized(self.k) {
                    val workGenerationId = q3.d_2.y(workSpec.d)
                    val workSpecId: String = workGenerationId.a
                    // Identity check: the mapping is removed only while it still holds this exact
                    // work object, so a newer entry with the same id stays in place.
                    if (self.c(workSpecId) === workSpec) {
                        self.b(workSpecId)
                    }

                    androidx.work.m_2.d().a(
                        d3.r_2.l,
                        d3.r_2::class.java.simpleName +
                                " " + workSpecId + " executed; reschedule = " + needsScheduling
                    )

                    @Suppress("UNCHECKED_CAST")
                    val listeners = self.j as ArrayList<d3.d_2>
                    // Each listener receives the generation id and the reschedule flag while the
                    // lock is still held.
                    for (listener in listeners) {
                        listener.d(workGenerationId, needsScheduling)
                    }
                }
            }

            6 -> {
                ConnectionManager.s(target as ConnectionManager, argument as ConnectionManagerError, extra as String)
            }

            else -> {
                // Also reached by kind 2 and by any other value not listed.
                ConfigGetParameterHandler.a(target as BiConsumer<*, *>, argument as String, extra as ConfigContainer)
            }
        }
    }
}
