/*
 * Shows the in-house ads info as a bottom sheet with two image buttons. One opens the ads policy
 * page through a view intent and closes the sheet. The other reports a dismissal through callback
 * and then closes the sheet. The theme is set in onCreate, before the dialog is built, and both
 * buttons are wired when the view is inflated; the lifecycle overrides only forward to the base
 * class.
 */
package app.ads.info

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentManager
import app.ads.AdCallback
import com.obrinex.ads.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class InfoAdsBottomSheet: BottomSheetDialogFragment() {

    var callback: AdCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, which is why it is called here and not
        // in onCreateView.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.bottom_sheet_info_ads, container, false)

        rootView.findViewById<AppCompatImageView>(R.id.ivAboutAds)?.setOnClickListener {
            openPolicyPage()
        }

        rootView.findViewById<AppCompatImageView>(R.id.ivRemoveAll)?.setOnClickListener {
            dismissAndNotify()
        }

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    /**
     * runCatching swallows a failed launch, such as no app to handle the link, and dismiss is then
     * skipped; callback is not notified on this path.
     */
    private fun openPolicyPage() = runCatching {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.vendor.example/inhouse-ads"))
        context?.startActivity(intent)
        dismiss()
    }

    /**
     * The callback is told first, then the sheet is dismissed.
     */
    private fun dismissAndNotify() {
        callback?.onDismissed()
        dismiss()
    }
}
