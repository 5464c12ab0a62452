package app.di

import android.content.Context
import app.feedback.dialog.WhatHappenDialog
import df.a_2
import gf.i_2

object ContextServiceFactory :(i_2, a_2) -> WhatHappenDialog{
    override fun invoke(p1: i_2, p2: a_2): WhatHappenDialog {
        // The scope that invokes this must be able to resolve a Context.
        return WhatHappenDialog(p1.a<Context>(null, Context::class, null))
    }
}
