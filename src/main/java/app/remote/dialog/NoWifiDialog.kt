/*
 * Tells the user Wi-Fi is off and offers a connect action. That action logs an event and asks the
 * activity's discovery repository to open Wi-Fi settings, leaving the dialog open. The binding is
 * lazy, so the layout is inflated and checked only when onCreate first reads it. show logs its
 * event before calling super.show, which runs onCreate on the first call.
 */
package app.remote.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import analytics.Analytics
import app.binding.FrameImageTextBinding
import app.remote.view.loadImageResource
import app.remote.view.setOnClickAction
import base.BaseActivity
import base.BaseDialog
import com.obrinex.tvremotecontrol.R
import util.ViewFinder

class NoWifiDialog(
    private val activity: BaseActivity<*>
) : BaseDialog(activity) {
    /**
     * by lazy inflates once, on first access, and reuses the same views after that.
     */
    private val binding: FrameImageTextBinding by lazy {
        val root = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_wifi_off, null, false)
        bindViews(root)
    }

    // Looks up the required views and fails with the missing view's resource name.
    private fun bindViews(root: View): FrameImageTextBinding {
        // id follows the current lookup so the thrown message names the first missing view;
        // txt_content and txt_title are only checked for presence.
        var id = R.id.img
        val img = ViewFinder.findChildViewById(id, root) as AppCompatImageView?
        if (img != null) {
            // The root is cast before the remaining checks and fills two slots of the binding.
            val layout = root as FrameLayout
            id = R.id.txtConnect
            val txtConnect = ViewFinder.findChildViewById(id, root) as AppCompatTextView?
            if (txtConnect != null) {
                id = R.id.txt_content
                if ((ViewFinder.findChildViewById(id, root) as TextView?) != null) {
                    id = R.id.txt_title
                    if ((ViewFinder.findChildViewById(id, root) as AppCompatTextView?) != null) {
                        return FrameImageTextBinding(layout, img, layout, txtConnect)
                    }
                }
            }
        }
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(true)
        setContentView(binding.rootLayout)

        binding.iconView.loadImageResource(R.drawable.img_error_wifi)

        binding.labelView.setOnClickAction {
            if (Analytics.instance == null) {
                Analytics.instance = Analytics()
            }
            Analytics.instance!!.logEvent("NoWifiDlg_Connect_Clicked")
            activity.discoveryRepository.openWifiSettings(activity)
        }
        // The content frame gets a handler that does nothing, so taps on it trigger no action.
        binding.contentFrame.setOnClickAction(NoOpClickHandler)
    }

    override fun show() {
        if (Analytics.instance == null) {
            Analytics.instance = Analytics()
        }
        Analytics.instance!!.logEvent("NoWifiDlg_Show")
        super.show()
    }
}
