package remote.firetv

/**
 * The Fire TV session state of this process, shared by the Fire TV screens and their actions.
 * deviceId and the two ports are read once from NativeLib (while deviceId is still empty); token is
 * the client token the TV handed out after a verified PIN ("" when there is none).
 */
object LazyUtils {
    /** The id (API key) sent with every call; empty until NativeLib has been read. */
    var deviceId: String = ""

    /** The TV's plain HTTP port, used to reach it before pairing. */
    var httpPort: String = ""

    /** The TV's HTTPS port of the remote API. */
    var httpsPort: String = ""

    /** The client token of the current session; empty when not paired. */
    var token: String = ""

    /** True once the TV answered on its HTTP port. */
    var isConnected: Boolean = false

    /** True while the session holds a token the TV accepted (PIN verified or token restored). */
    var isAuthenticated: Boolean = false

    /** The id used when opening apps on the TV: the same id as deviceId. */
    var appId: String
        get() = deviceId
        set(value) {
            deviceId = value
        }

    /** Another name for isAuthenticated, used by the screens that speak of authorisation. */
    var isAuthorized: Boolean
        get() = isAuthenticated
        set(value) {
            isAuthenticated = value
        }

    /** Another name for isAuthenticated: the PIN was verified and the token is held. */
    var isVerified: Boolean
        get() = isAuthenticated
        set(value) {
            isAuthenticated = value
        }

    /** Another name for isAuthenticated: the verified token has been saved. */
    var isTokenSaved: Boolean
        get() = isAuthenticated
        set(value) {
            isAuthenticated = value
        }

    /** True while a Fire TV failure dialog is up; the dialogs clear it before showing again. */
    var isDialogShowing: Boolean = false

    /** True while a reload of the Fire TV remote waits for the PIN result. */
    var isReloadPending: Boolean = false
}
