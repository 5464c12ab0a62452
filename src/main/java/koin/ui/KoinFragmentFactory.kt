/*
 * Builds fragments by asking Koin for the requested class, from the given scope or else the root
 * scope. When Koin returns null, it falls back to FragmentFactory's reflective construction.
 */
package koin.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import koin.component.KoinProvider
import koin.context.LazyUtils
import koin.core.Koin
import koin.scope.KoinScope

class KoinFragmentFactory(@JvmField val koin: KoinScope?) : FragmentFactory(), KoinProvider {

    override
    /**
     * Throws when no global Koin instance is set, so instantiate with a null scope fails before
     * building anything.
     */
    fun getKoin(): Koin = LazyUtils.KOrThrow ?: throw IllegalStateException("KoinApplication has not been started")

    override
    fun instantiate(classLoader: ClassLoader, className: String): Fragment = Class.forName(className).kotlin.run {
        // Only the root scope is asked when no scope was given
        (if (koin != null) koin.get<Fragment>(null, this, null) else getKoin().scopeRegistry.rootScope.get<Fragment>(null, this, null))
            ?: super.instantiate(classLoader, className)
    }
}
