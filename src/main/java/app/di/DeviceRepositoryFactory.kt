/*
 * Builds AllowMediaDialog in the RemoteControlActivity scope from a BaseActivity resolved through
 * that scope, so the dialog gets the activity as a constructor argument.
 */
package app.di

import base.BaseActivity
import app.remote.dialog.AllowMediaDialog
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DeviceRepositoryFactory:(Scope, ParametersHolder) -> AllowMediaDialog{
    override fun invoke(p1: Scope, p2: ParametersHolder): AllowMediaDialog {
        return AllowMediaDialog(p1.get<BaseActivity<*>>(BaseActivity::class, null, null))
    }
}
