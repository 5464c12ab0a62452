package app.di

import app.roku.remote.ChannelRokuFragment
import df.a_2
import gf.i_2

object ScreenFragmentFactory :(i_2, a_2) -> ChannelRokuFragment{
    override fun invoke(p1: i_2, p2: a_2): ChannelRokuFragment {
        // Each call constructs a new ChannelRokuFragment, and nothing is taken from the resolver.
        return ChannelRokuFragment()
    }
}
