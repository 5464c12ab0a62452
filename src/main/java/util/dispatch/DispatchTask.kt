/*
 * Runs one of several unrelated deferred jobs, chosen by an integer type code, and reads its
 * inputs by casting obj0, obj1 and obj2. Callers must pair each code with objects of the expected
 * types, or run throws ClassCastException. Any type outside 0 to 7 is treated as a Retrofit
 * executor callback delivery.
 */
package util.dispatch

import android.graphics.Rect
import android.view.View
import androidx.emoji2.text.DefaultEmojiCompatConfig
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.EmojiCompatInitializer
import androidx.emoji2.text.MetadataRepo
import androidx.fragment.app.FragmentTransitionImpl
import androidx.room.QueryInterceptorDatabase
import androidx.room.QueryInterceptorProgram
import androidx.sqlite.db.SupportSQLiteQuery
import base.BaseActivity
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import media.drm.DrmEventListener
import media.source.SourceEventListener
import media.track.TrackEventListener
import media.util.MediaUtil
import app.remote.actions.LaunchAppAction
import app.remote.actions.SamsungRemote
import retrofit2.Callback
import retrofit2.`DefaultCallAdapterFactory$ExecutorCallbackCall$1`
import retrofit2.Response
import sdk.SdkError
import java.io.IOException
import java.util.concurrent.ThreadPoolExecutor

class DispatchTask(val obj0: Any?, val type: Int, val obj1: Any?, val obj2: Any?) : Runnable {

    override
    fun run() {
        when (type) {
            // Loads EmojiCompat metadata on the given executor; every outcome reaches callback and
            // then shuts the executor down so its threads can end.
            0 -> {
                (this.obj0 as EmojiCompatInitializer.BackgroundDefaultLoader).apply {
                    val callback = this@DispatchTask.obj1 as EmojiCompat.MetadataRepoLoaderCallback
                    val executor = this@DispatchTask.obj2 as ThreadPoolExecutor
                    try {
                        // create returns null when no font provider is found, and that case
                        // becomes a thrown error handled by the catch below.
                        val config = DefaultEmojiCompatConfig.create(mContext)
                            ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                        config.setLoadingExecutor(executor)
                        // Wraps callback so that the executor is shut down in finally even if
                        // callback itself throws.
                        config.metadataRepoLoader.load(object : EmojiCompat.MetadataRepoLoaderCallback() {
                            override fun onLoaded(metadataRepo: MetadataRepo) {
                                try {
                                    callback.onLoaded(metadataRepo)
                                } finally {
                                    executor.shutdown()
                                }
                            }

                            override fun onFailed(throwable: Throwable?) {
                                try {
                                    callback.onFailed(throwable)
                                } finally {
                                    executor.shutdown()
                                }
                            }
                        })
                    } catch (error: Throwable){
                        callback.onFailed(error)
                        executor.shutdown()
                    }
                }
            }
            1 -> {
                this.obj0 as FragmentTransitionImpl
                FragmentTransitionImpl.j(this.obj2 as Rect, this.obj1 as View)
            }
            2 -> {
                this.obj0 as DrmEventListener.EventDispatcher
                MediaUtil.sdkInt
                throw NullPointerException()
            }
            3 -> {
                val exc = this.obj2 as Exception
                (this.obj0 as SourceEventListener.EventDispatcher).apply {
                    (this@DispatchTask.obj1 as SourceEventListener).onSourceError(0, null, exc)
                }
            }
            // obj2 must be an SdkError here, not a general exception.
            4 -> {
                val sdk = this.obj2 as SdkError
                (this.obj0 as TrackEventListener.EventDispatcher).apply {
                    (this@DispatchTask.obj1 as TrackEventListener).onTrackEvent(0, null, sdk)
                }
            }
            5 -> {
                this.obj2 as QueryInterceptorProgram
                (this.obj0 as QueryInterceptorDatabase).apply {
                    (this@DispatchTask.obj1 as SupportSQLiteQuery).sql
                    throw NullPointerException()
                }
            }
            // Hands postDelayed2 a 200L value and a LaunchAppAction built from the activity, the
            // remote in obj1 and the string in obj2.
            6 -> (this.obj0 as BaseActivity).let { it.postDelayed2(200L, LaunchAppAction(it, this.obj1 as SamsungRemote, this.obj2 as String)) }
            7 -> CrashlyticsCore.e(this.obj0 as CrashlyticsCore, this.obj1 as String, this.obj2 as String)
            else -> {
                // Takes the outer call from the Retrofit executor-callback wrapper, so the
                // callback receives that call rather than the wrapper.
                val call = (this.obj0 as `DefaultCallAdapterFactory$ExecutorCallbackCall$1`).`this$0`
                val callback = this.obj1 as Callback<Any?>
                val response = this.obj2 as Response<Any?>
                // Cancellation is checked at delivery time: a call cancelled after its response
                // arrived still reports IOException("Canceled") instead of the response.
                if (call.delegate.isCanceled) {
                    callback.onFailure(call, IOException("Canceled"))
                } else {
                    callback.onResponse(call, response)
                }
            }
        }
    }
}
