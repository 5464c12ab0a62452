package app.di

import app.roku.remote.RokuRemoteFragment
import df.a_2
import gf.i_2

object DeviceFragmentFactory:(i_2, a_2) -> RokuRemoteFragment{
    override fun invoke(p1: i_2, p2: a_2): RokuRemoteFragment {
        // The name says device, but each call builds a new RokuRemoteFragment.
        return RokuRemoteFragment()
    }
}
