package app.di

import app.remote.ui.LgRemoteFragment
import df.a_2
import gf.i_2

object ProfileFragmentFactory : (i_2, a_2)-> LgRemoteFragment{
    override fun invoke(p1: i_2, p2: a_2): LgRemoteFragment {
        // Each call returns a new LgRemoteFragment, and both arguments go unused.
        return  LgRemoteFragment()
    }
}
