/*
 * Collects a four-digit pin in a bottom sheet and passes it to pinListener on send. Each digit
 * button appends to pinDigits and fills the box at the matching position. Delete pops the last
 * digit and clears its box. Send acts only when exactly four digits are held: it dismisses first
 * and then invokes the listener. All handlers share pinDigits and binding, so binding must be
 * inflated in onCreateView before onViewCreated wires them.
 */
package remote.firetv

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager
import com.obrinex.tvremotecontrol.app.binding.PinBottomSheetBinding
import app.remote.view.setOnClickAction
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics

class PinBottomSheetFragment : BottomSheetDialogFragment() {

    lateinit var binding : PinBottomSheetBinding

    /**
     * Digits entered so far, in order. Its size, from 0 to 4, picks which box the next digit fills
     * and which box delete clears.
     */
    val pinDigits = ArrayList<String>()

    /**
     * Invoked with the entered pin when it is sent.
     */
    var pinListener : ((String) -> Unit)? = null

    private fun setupDigitButton(button: AppCompatTextView) {
        button.setOnClickAction {
            // Presses after the fourth digit are ignored. With two digits held, for example, a
            // press writes tvPin3 and then the size becomes three.
            if (pinDigits.count() != 4) {
                if (pinDigits.count() == 3) {
                    binding.tvPin4.text = button.text.toString()
                } else if (pinDigits.count() == 2) {
                    binding.tvPin3.text = button.text.toString()
                } else if (pinDigits.count() == 1) {
                    binding.tvPin2.text = button.text.toString()
                } else if (pinDigits.count() == 0) {
                    binding.tvPin1.text = button.text.toString()
                }

                pinDigits.add(button.text.toString())
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
    }

    companion object{
        private const val INITIAL_STATE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = PinBottomSheetBinding.inflate(inflater)
        return binding.root
    }

    /**
     * Method invoked when [PinBottomSheetFragment] view is created.
     * Set up digit controls.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupDigitButton(binding.tvNumber0)
        setupDigitButton(binding.tvNumber1)
        setupDigitButton(binding.tvNumber2)
        setupDigitButton(binding.tvNumber3)
        setupDigitButton(binding.tvNumber4)
        setupDigitButton(binding.tvNumber5)
        setupDigitButton(binding.tvNumber6)
        setupDigitButton(binding.tvNumber7)
        setupDigitButton(binding.tvNumber8)
        setupDigitButton(binding.tvNumber9)

        // Delete takes back the last held digit and empties its box; with none held it does nothing.
        binding.btnDelete.setOnClickListener {
            if (pinDigits.isNotEmpty()) {
                listOf(binding.tvPin1, binding.tvPin2, binding.tvPin3, binding.tvPin4)[pinDigits.size - 1].text = ""
                pinDigits.removeAt(pinDigits.size - 1)
            }
        }

        binding.tvCancel.setOnClickAction {
            dismiss()
        }

        binding.tvSend.setOnClickAction {
            if (pinDigits.count() == 4) {
                dismiss()
                // Joined in entry order, so presses of 1, 2, 3, 4 give the pin "1234".
                val pin = pinDigits[0] + pinDigits[1] + pinDigits[2] + pinDigits[3]
                pinListener?.invoke(pin)
            }
        }
    }

    /**
     * Adds the sheet with a commit that tolerates state loss, so showing it after the host has
     * saved its state does not throw. An IllegalStateException from the transaction is recorded to
     * Crashlytics instead of crashing.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            ft.add(this, null)
            ft.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }

    }

}
