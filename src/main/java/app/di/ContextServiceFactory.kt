/*
 * Builds WhatHappenDialog within the OnboardActivity scope, passing a Context resolved from that
 * scope; a Context definition must be reachable there.
 */
package app.di

import android.content.Context
import app.feedback.dialog.WhatHappenDialog
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ContextServiceFactory :(Scope, ParametersHolder) -> WhatHappenDialog{
    override fun invoke(p1: Scope, p2: ParametersHolder): WhatHappenDialog {
        return WhatHappenDialog(p1.get<Context>(Context::class, null, null))
    }
}
