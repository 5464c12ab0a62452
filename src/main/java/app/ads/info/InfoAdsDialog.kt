/*
 * Plain Dialog version of the ads info prompt, with the whole UI built in the constructor. The
 * close icon and the remove option both notify callback and dismiss, while the about link opens
 * the policy page. show then sets the window to 85% of the screen width.
 */
package app.ads.info

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.widget.AppCompatImageView
import app.ads.AdCallback
import app.image.loadImage
import com.obrinex.ads.R

class InfoAdsDialog(context: Context) : Dialog(context) {

    var callback: AdCallback? = null

    companion object {
        const val NONE: Int = 0
    }

    init {
        // requestFeature has to run before setContentView below, or the platform throws; the
        // transparent background lets the layout draw its own shape.
        window?.apply {
            requestFeature(Window.FEATURE_NO_TITLE)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_info_ads, null)
        setContentView(contentView)

        contentView.findViewById<AppCompatImageView>(R.id.ivClose)?.let { ivClose ->
            ivClose.loadImage(R.drawable.ic_cross_close, null)
            ivClose.setOnClickListener { dismissAndNotify() }
        }

        contentView.findViewById<View>(R.id.tvAboutAds)?.setOnClickListener {
            openPolicyPage()
        }

        contentView.findViewById<View>(R.id.tvRemoveAds)?.setOnClickListener {
            dismissAndNotify()
        }
    }

    override fun show() {
        super.show()

        val screenWidth = context.resources.displayMetrics.widthPixels
        // Sizing is applied after super.show so the window exists. On a 1080 px wide screen the
        // dialog is 918 px wide, and its height wraps the content.
        val dialogWidth = (screenWidth * 0.85f).toInt()
        window?.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun dismissAndNotify() {
        callback?.onDismissed()
        dismiss()
    }

    private fun openPolicyPage() = runCatching {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.vendor.example/inhouse-ads"))
        context.startActivity(intent)
        dismiss()
    }
}
