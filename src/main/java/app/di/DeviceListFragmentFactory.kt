package app.di

import df.a_2
import gf.i_2
import remote.control.ChromeCastChannelFragment

object DeviceListFragmentFactory :(i_2, a_2) -> ChromeCastChannelFragment{
    override fun invoke(p1: i_2, p2: a_2): ChromeCastChannelFragment {
        // This builds a ChromeCastChannelFragment, not a list, and resolves no dependencies.
        return ChromeCastChannelFragment()
    }

}
