package app.di

import df.a_2
import gf.i_2
import remote.control.RemoteChromeCastFragment

object RemoteControlFragmentFactory:(i_2, a_2) -> RemoteChromeCastFragment{
    override fun invoke(p1: i_2, p2: a_2): RemoteChromeCastFragment {
        // The resolver is not used, and each call yields a new RemoteChromeCastFragment.
        return RemoteChromeCastFragment()
    }
}
