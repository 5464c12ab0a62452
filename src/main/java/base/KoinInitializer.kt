package base

import androidx.activity.ComponentActivity
import app.di.AppModules
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication

/**
 * Koin start block: registers the application context and loads the app modules.
 */
internal class KoinInitializer(
    private val activity: ComponentActivity
) : (KoinApplication) -> Unit {

    override fun invoke(koin: KoinApplication) {
        // The application context is used so Koin does not hold the activity past its lifetime.
        koin.androidContext(activity.applicationContext)
        koin.modules(AppModules.MODULES)
    }
}
