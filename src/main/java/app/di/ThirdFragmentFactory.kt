package app.di

import app.onboarding2.SelectTvFragment
import df.a_2
import gf.i_2

object ThirdFragmentFactory :
    (i_2, a_2) -> SelectTvFragment{
    /**
     * No dependencies are resolved, and every call constructs a separate SelectTvFragment.
     */
    override fun invoke(p1: i_2, p2: a_2): SelectTvFragment {
        return SelectTvFragment()
    }

}
