package app.di

import app.remote.actions.ChannelFragment
import df.a_2
import gf.i_2

object RemoteConfigFragmentFactory : (i_2, a_2) -> ChannelFragment{
    override fun invoke(p1: i_2, p2: a_2): ChannelFragment {
        // Despite the name, this returns a new ChannelFragment and reads no arguments.
        return ChannelFragment()
    }

}
