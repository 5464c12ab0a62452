package remote.control

import app.binding.PlayerLayoutBinding

class SetModeTwoAction(@JvmField val menuLayout: PlayerLayoutBinding, @JvmField val presenter: RemoteChromeCastFragment) : () -> Unit {
    override fun invoke() {
        // clickCount resets only on a real theme change; reselecting theme 2 keeps it.
        if (presenter.themeType != 2) {
            presenter.clickCount =  0
        }
        presenter.themeType = 2
        RemoteChromeCastFragment.applyThemeAndLayout(menuLayout, presenter)
        presenter.remoteActivity?.setRemoteTheme(presenter.themeType)
    }
}
