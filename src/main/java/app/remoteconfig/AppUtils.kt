package app.remoteconfig

import com.obrinex.tvremotecontrol.screen.start.StartActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import android.content.Intent
import android.net.Uri
import base.BaseActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object AppUtils {
    @JvmStatic
    fun makeAccessible(dir: File) {
        if (!dir.canExecute()) dir.setExecutable(true)
        if (!dir.canRead()) dir.setReadable(true)
        if (!dir.canWrite()) dir.setWritable(true)
    }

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
            out = FileOutputStream(newFileName)
            val buffer = ByteArray(1024)
            var read: Int
            try {
                while (`in`.read(buffer).also { read = it } != -1) {
                    out.write(buffer, 0, read)
                }
            } catch (e: IOException) {
                // a failed copy is ignored; the streams are still closed below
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
        if (!File("$path/$fileName").exists()) {
            try {
                copyAsset(context, fileName, path)
            } catch (e: IOException) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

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
