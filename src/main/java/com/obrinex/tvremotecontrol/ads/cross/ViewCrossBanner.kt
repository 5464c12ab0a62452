/*
 * Inflates a text-and-icon layout into itself and handles two taps. Tapping the text checks
 * whether the package named by R.string.package_cast is installed. If it is, a confirm dialog
 * appears whose yes action opens that package; if not, the package is passed to
 * ActionViewUtils.openApp. Tapping the icon first reveals an info label, then opens a policy page
 * on later taps.
 */
package com.obrinex.tvremotecontrol.ads.cross

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.binding.TextIconBinding
import com.obrinex.tvremotecontrol.R
import app.remote.dialog.OpenAppCrossDialog
import app.remote.view.setOnClickAction
import app.remoteconfig.ActionViewUtils
import app.remoteconfig.OpenAppAction

class ViewCrossBanner : FrameLayout {

    /**
     * Inflated with no parent; each constructor attaches its root with addView.
     */
    private val bindingLazy = lazy { TextIconBinding.inflate(LayoutInflater.from(context)) }
    /**
     * Only the installed branch creates this; the other branch calls the companion openApp.
     */
    private val actionViewUtilsLazy = lazy { ActionViewUtils() }

    private val binding: TextIconBinding get() = bindingLazy.value
    private val actionViewUtils: ActionViewUtils get() = actionViewUtilsLazy.value

    /**
     * INVISIBLE keeps the label's space, and the icon click reads this visibility as its state.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Trạng thái mặc định: Ẩn chữ thông báo
        binding.tvAdsInfo.visibility = View.INVISIBLE
        addView(binding.root)

        setupClickListeners()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding.tvAdsInfo.visibility = View.INVISIBLE
        addView(binding.root)

        setupClickListeners()
    }

    private fun setupClickListeners() {
        // 1. NÚT MỞ CAST (Nhấn vào chữ)
        binding.btOpenAds.setOnClickAction {
            val castPackage = context.resources.getString(R.string.package_cast)

            // Kiểm tra xem đã cài ứng dụng cast chưa
            val isInstalled = try {
                context.packageManager.getPackageInfo(castPackage, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }

            if (isInstalled) {
                // Nếu cài rồi thì hiện OpenAppCrossDialog
                val crossDialog = OpenAppCrossDialog(context)
                actionViewUtils.dialog = crossDialog
                val redirects = context.getString(R.string.redirects)
                val contentRedirect = context.getString(R.string.content_redirect_cast)
                crossDialog.binding.txtTitle.text = redirects
                crossDialog.binding.txtContent.text = contentRedirect
                actionViewUtils.dialog?.onYesCallback = OpenAppAction(context, castPackage)
                actionViewUtils.dialog?.show()
            } else {
                ActionViewUtils.openApp(context, castPackage)
            }
        }

        // 2. NÚT CHÍNH SÁCH QUẢNG CÁO (Nhấn vào icon i)
        binding.ivAdsInfo.setOnClickAction {
            // The first tap only shows the label; while it is visible, each later tap opens the
            // page.
            if (binding.tvAdsInfo.visibility == View.VISIBLE) {
                context.startActivity(Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("https://policy.publisher.example/inhouse-ads")
                })
            } else {
                binding.tvAdsInfo.visibility = View.VISIBLE
            }
        }
    }
}
