package app.di

import df.a_2
import gf.i_2
import remote.firetv.RemoteFireTvFragment

object PairingFragmentFactory :(i_2, a_2) -> RemoteFireTvFragment{
    override fun invoke(p1: i_2, p2: a_2): RemoteFireTvFragment {
        // Each call returns a new RemoteFireTvFragment, and p1 and p2 are ignored.
        return RemoteFireTvFragment()
    }
}
