package remote.control

import app.binding.PlayerLayoutBinding

class SetModeThreeAction(@JvmField val menuLayout: PlayerLayoutBinding,
    @JvmField val presenter: RemoteChromeCastFragment) : () -> Unit {
    override fun invoke() {
        // clickCount resets only on a real theme change; reselecting theme 3 keeps it.
        if (presenter.themeType != 3) {
            presenter.clickCount = 0
        }
        presenter.themeType = 3
        RemoteChromeCastFragment.applyThemeAndLayout(menuLayout, presenter)
        presenter.remoteActivity?.setRemoteTheme(presenter.themeType)
    }
}
