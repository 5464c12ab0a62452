package app.di

import app.onboarding2.ScanningFragment
import df.a_2
import gf.i_2

object SecondFragmentFactory:
    (i_2, a_2) -> ScanningFragment{
    /**
     * Nothing is taken from p1 or p2, and each call returns a new ScanningFragment.
     */
    override fun invoke(p1: i_2, p2: a_2): ScanningFragment {
        return ScanningFragment()
    }

}
