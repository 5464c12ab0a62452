/*
 * Shared helpers: a cache of found TVs, brand checks on the connected device, a one-time copy of a
 * bundled asset to disk, and a feedback email. The three brand checks all search the text from
 * servicesText, so with no connected device each returns false. copyAssetIfMissing copies only
 * when the target file is absent, and copyAsset records every IO failure to Crashlytics instead of
 * throwing. sendFeedbackEmail tries three intents in turn and moves on only when starting the
 * previous one throws.
 */
package app.remoteconfig

import com.obrinex.tvremotecontrol.screen.start.StartActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import android.content.Intent
import android.net.Uri
import base.BaseActivity
import com.connectsdk.device.ConnectableDevice
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object AppUtils {
    /** The TVs found by the last discovery; cleared when a device disconnects or a scan restarts. */
    @JvmStatic
    var cachedDevices: MutableList<ConnectableDevice>? = null

    /**
     * The device's friendly name with blanks as underscores ("Samsung TV" -> "Samsung_TV"), which
     * the brand checks match against labels such as "SAMSUNG_TV", "TCL_TV" or "SONY_TV"; "" when
     * there is no device.
     */
    @JvmStatic
    fun deviceName(device: ConnectableDevice?): String =
        device?.friendlyName?.trim()?.replace(' ', '_') ?: ""

    /**
     * Joins the device's service list, as its toString, with its service id, or a blank for a null
     * id. The brand checks search this text ignoring case, so a match in either part counts.
     */
    private fun servicesText(activity: BaseActivity<*>): String {
        val device = activity.connectedDevice() ?: return ""
        return device.services.toString() + " " + (device.serviceId ?: "")
    }

    /** Fire TV: its service is "FireTV" (the Fire TV REST remote). */
    @JvmStatic
    fun isFire(activity: BaseActivity<*>): Boolean =
        servicesText(activity).contains("FireTV", true)

    /** LG TVs speak webOS or, the older sets, Netcast. */
    @JvmStatic
    fun isLg(activity: BaseActivity<*>): Boolean {
        val text = servicesText(activity)
        return text.contains("webOS", true) || text.contains("Netcast", true)
    }

    /** Android TV / Google TV sets, found under the "AndroidTV" service. */
    @JvmStatic
    fun isAndroidTv(activity: BaseActivity<*>): Boolean =
        servicesText(activity).contains("AndroidTV", true)

    /**
     * Turns on owner execute, read and write only where each is missing. The results of the set
     * calls are not read.
     */
    @JvmStatic
    fun makeAccessible(dir: File) {
        if (!dir.canExecute()) dir.setExecutable(true)
        if (!dir.canRead()) dir.setReadable(true)
        if (!dir.canWrite()) dir.setWritable(true)
    }

    /**
     * Streams the named asset into path/fileName in 1024-byte chunks, replacing any file already
     * there. Every IOException, including one from opening the asset, is recorded to Crashlytics
     * and not rethrown, so the call returns normally either way.
     */
    @JvmStatic
    fun copyAsset(activity: StartActivity, fileName: String?, path: String?) {
        val assetManager = activity.assets
        val `in`: InputStream
        val out: OutputStream
        try {
            `in` = assetManager.open(fileName)
            val dir = File(path)
            makeAccessible(dir)
            val newFileName = File(path, fileName)
            makeAccessible(newFileName)
            // If the output file can't be opened, the input is closed before the error reaches the
            // outer handler.
            out = try { FileOutputStream(newFileName) } catch (e: IOException) { `in`.close(); throw e }
            val buffer = ByteArray(1024)
            var read: Int
            try {
                while (`in`.read(buffer).also { read = it } != -1) {
                    out.write(buffer, 0, read)
                }
            } catch (e: IOException) {
                // a failed copy closes the streams and removes the partial file
                `in`.close()
                out.close()
                newFileName.delete()
                throw e
            }
            `in`.close()
            out.flush()
            out.close()
        } catch (e: IOException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    @JvmStatic
    fun copyAssetIfMissing(context: StartActivity, fileName: String?, path: String?) {
        // Checks the same path/fileName target that copyAsset writes, so a file already there is
        // never replaced.
        if (!File("$path/$fileName").exists()) {
            try {
                copyAsset(context, fileName, path)
            } catch (e: IOException) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * Makes three attempts in turn: a send intent pinned to one mail app's package, then a chooser
     * over message/rfc822 handlers, then a chooser for a multiple-send intent. Each later attempt
     * runs only when starting the one before throws, and an exception from the third reaches the
     * caller. The subject is set and the body left empty each time.
     */
    @JvmStatic
    fun sendFeedbackEmail(context: BaseActivity<*>, subject: String?) {
        var i = Intent(Intent.ACTION_SEND)
        i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        i.type = "plain/text"
        i.setPackage("com.google.android.gm")
        i.putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@support.example"))
        i.putExtra(Intent.EXTRA_SUBJECT, subject)
        i.putExtra(Intent.EXTRA_TEXT, "")
        try {
            context.startActivity(i)
        } catch (e: Exception) {
            i = Intent(Intent.ACTION_SEND)
            i.putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@support.example"))
            i.type = "message/rfc822"
            i.putExtra(Intent.EXTRA_SUBJECT, subject)
            i.putExtra(Intent.EXTRA_TEXT, "")
            try {
                context.startActivity(Intent.createChooser(i, "Send email..."))
            } catch (e2: Exception) {
                val send = Intent(Intent.ACTION_SEND_MULTIPLE)
                send.data = Uri.parse("mailto:")
                send.putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@support.example"))
                send.type = "text/plain"
                send.putExtra(Intent.EXTRA_SUBJECT, subject)
                send.putExtra(Intent.EXTRA_TEXT, "")
                context.startActivity(Intent.createChooser(send, "Send mail:"))
            }
        }
    }
}
