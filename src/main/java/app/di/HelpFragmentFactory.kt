package app.di

import df.a_2
import gf.i_2
import remote.firetv.FireTvRemoteFragment

object HelpFragmentFactory : (i_2, a_2)-> FireTvRemoteFragment{
    override fun invoke(p1: i_2, p2: a_2): FireTvRemoteFragment {
        // Each call builds a new FireTvRemoteFragment, and no dependencies are resolved.
        return FireTvRemoteFragment()
    }

}
