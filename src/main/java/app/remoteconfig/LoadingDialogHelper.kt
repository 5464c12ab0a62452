/*
 * Keeps at most one loading dialog per helper. It is built on the first show request, with the
 * activity given then, and reused until a hide dismisses it.
 */
package app.remoteconfig

import android.os.Handler
import android.view.Window
import app.remote.dialog.LoadingDialog
import base.BaseActivity

class LoadingDialogHelper {
    private var dialog: LoadingDialog? = null

    fun toggleDialog(act: BaseActivity<*>, show: Boolean) {
        if (show) {
            if (dialog == null) {
                dialog = LoadingDialog(act).apply { requestWindowFeature(Window.FEATURE_NO_TITLE) }
            }
            if (dialog?.isShowing != true && act.isAlive()) {
                try {
                    dialog?.show()
                } catch (ex: Exception) {
                    // If showing throws, one retry runs 500 ms later on the calling thread's
                    // looper.
                    Handler().postDelayed({ dialog?.show() }, 500)
                }
            }
        } else {
            if (act.isAlive() && dialog != null && dialog!!.isShowing) {
                try {
                    dialog!!.dismiss()
                    // Clearing the reference makes the next show build a new dialog; if dismiss
                    // throws, the old one is kept.
                    dialog = null
                } catch (e: Exception) {
                }
            }
        }
    }
}
