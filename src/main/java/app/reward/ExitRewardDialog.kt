/*
 * Shows a full-screen-free, non-cancelable dialog built from the dialog_out_reward layout, whose
 * close and resume buttons both just dismiss it. When showExitText is true, onCreate swaps the
 * content text for the exit-confirmation string.
 */
package app.reward

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.TextView
import com.obrinex.ads.R

class ExitRewardDialog(context: Context, private val showExitText: Boolean) : AlertDialog(context) {

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps are ignored, so the two buttons are the only way to close
        // it.
        this@ExitRewardDialog.setCancelable(false)
        window?.let {
            it.setBackgroundDrawable(ColorDrawable(0))
        }
        setContentView(R.layout.dialog_out_reward)
        findViewById<TextView>(R.id.btn_close_ad).setOnClickListener { this@ExitRewardDialog.dismiss() }
        if (showExitText){
            findViewById<TextView>(R.id.content).text = context.getString(R.string.are_you_sure_exit_reward_inter)
        }
        findViewById<TextView>(R.id.btn_resume).setOnClickListener{
            this@ExitRewardDialog.dismiss()
        }
    }

    companion object{
        const val defaultState = 0
    }
}
