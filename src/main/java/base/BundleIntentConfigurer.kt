package base

import android.content.Intent
import android.os.Bundle

/**
 * Configures an Intent by applying a Bundle's extras.
 */
internal class BundleIntentConfigurer(
    private val bundle: Bundle
) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        // Extras already on the intent with the same keys are overwritten.
        intent.putExtras(bundle)
    }
}
