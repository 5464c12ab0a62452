package model

/**
 * One shortcut of the Samsung channel list: the icon shown, the Tizen app id to launch and the
 * analytics event logged when it is tapped.
 */
data class ChannelItem(val icon: Int, val appId: String, val event: String)
