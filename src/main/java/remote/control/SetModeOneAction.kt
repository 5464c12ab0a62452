package remote.control

import app.binding.PlayerLayoutBinding

class SetModeOneAction(@JvmField val menuLayout: PlayerLayoutBinding,
    @JvmField val presenter: RemoteChromeCastFragment) : () -> Unit {
    override fun invoke() {
        // clickCount resets only on a real theme change; reselecting theme 1 keeps it.
        if (presenter.themeType != 1) {
            presenter.clickCount =  0
        }
        presenter.themeType = 1
        RemoteChromeCastFragment.applyThemeAndLayout(menuLayout, presenter)
        presenter.remoteActivity?.setRemoteTheme(presenter.themeType)
    }
}
