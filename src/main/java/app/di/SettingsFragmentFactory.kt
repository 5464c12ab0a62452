package app.di

import df.a_2
import gf.i_2
import ui.crosscast.CrossCastFragment

object SettingsFragmentFactory:(i_2, a_2) -> CrossCastFragment{
    override fun invoke(p1: i_2, p2: a_2): CrossCastFragment {
        // Despite the name, this returns a new CrossCastFragment with no dependencies.
        return CrossCastFragment()
    }
}
