package app.di

import app.onboarding2.TurnOnWifiFragment
import df.a_2
import gf.i_2

object FourthFragmentFactory: (i_2, a_2) -> TurnOnWifiFragment{
    /**
     * Both arguments are ignored, and each call builds a new TurnOnWifiFragment.
     */
    override fun invoke(p1: i_2, p2: a_2): TurnOnWifiFragment {
        return TurnOnWifiFragment()
    }
}
