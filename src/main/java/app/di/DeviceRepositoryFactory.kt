package app.di

import com.obrinex.tvremotecontrol.base.BaseActivity
import app.remote.dialog.AllowMediaDialog
import df.a_2
import gf.i_2

object DeviceRepositoryFactory:(i_2, a_2) -> AllowMediaDialog{
    override fun invoke(p1: i_2, p2: a_2): AllowMediaDialog {
        // A BaseActivity must be resolvable from the scope requesting this dialog.
        return AllowMediaDialog(p1.a<BaseActivity>(null, BaseActivity::class, null))
    }
}
