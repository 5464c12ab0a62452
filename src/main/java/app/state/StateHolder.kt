/*
 * Holds, as read-only properties, a KClass for T and a ViewModelStore, plus an optional
 * repository, Bundle provider, argument provider and owner.
 */
package app.state

import android.os.Bundle
import androidx.lifecycle.ViewModelStore
import kotlin.reflect.KClass

class StateHolder<T : Any>(
    val initializer: KClass<T>,
    val repository: ef.a_2?,
    val savedState: (() -> Bundle)?,
    val argsProvider: (() -> df.a_2)?,
    val viewModelStore: ViewModelStore,
    val owner: o2.e?,
)
