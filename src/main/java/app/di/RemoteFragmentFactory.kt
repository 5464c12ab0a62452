package app.di

import app.remote.ui.ChannelLgFragment
import df.a_2
import gf.i_2

object RemoteFragmentFactory:(i_2, a_2) -> ChannelLgFragment{
    override fun invoke(p1: i_2, p2: a_2): ChannelLgFragment {
        // Despite the object's name, each call builds a new ChannelLgFragment.
        return ChannelLgFragment()
    }
}
