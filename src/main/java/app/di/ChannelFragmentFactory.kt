package app.di

import app.remote.actions.SamsungRemoteFragment
import df.a_2
import gf.i_2

object ChannelFragmentFactory :(i_2, a_2) -> SamsungRemoteFragment{
    override fun invoke(p1: i_2, p2: a_2): SamsungRemoteFragment {
        // This returns SamsungRemoteFragment despite the name, and p1 and p2 are never read.
        return SamsungRemoteFragment()
    }
}
