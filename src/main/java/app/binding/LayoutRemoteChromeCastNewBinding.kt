package app.binding

/**
 * The Chromecast remote layout (layout_remote_chrome_cast_new) under the name PaywallInflateListener3
 * gives it: its binding is PlayerLayoutBinding (made as RemoteChromeBinding), which
 * RemoteChromeCastFragment keeps in binding4.
 */
typealias LayoutRemoteChromeCastNewBinding = PlayerLayoutBinding
