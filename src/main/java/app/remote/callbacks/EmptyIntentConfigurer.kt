/*
 * A no-op intent configurer, used where no extras are needed.
 */
package app.remote.callbacks

import android.content.Intent

val EmptyIntentConfigurer: (Intent) -> Unit = { }
