package app.di

import app.onboarding2.HiThereFragment
import df.a_2
import gf.i_2

object FirstFragmentFactory :
    (i_2, a_2) -> HiThereFragment {
    /**
     * Both resolver arguments are ignored, and each call returns a new fragment.
     */
    override fun invoke(p1: i_2, p2: a_2): HiThereFragment {
        return HiThereFragment()
    }
}
