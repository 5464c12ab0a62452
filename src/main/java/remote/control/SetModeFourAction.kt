package remote.control

import app.binding.PlayerLayoutBinding

class SetModeFourAction(@JvmField val menuLayout: PlayerLayoutBinding,
    @JvmField val presenter: RemoteChromeCastFragment) : () -> Unit {
    override fun invoke() {
        // clickCount resets only on a real theme change; reselecting theme 4 keeps it.
        if (presenter.themeType != 4) {
            presenter.clickCount = 0
        }
        presenter.themeType = 4
        RemoteChromeCastFragment.applyThemeAndLayout(menuLayout, presenter)
        presenter.remoteActivity?.setRemoteTheme(presenter.themeType)
    }
}
