// Stand-in for com.obrinex.nativefiretvlib.NativeLib, the maker's JNI wrapper around its native
// library "nativefiretvlib", which hides the Fire TV remote's values. Nothing is decoded here: each
// value is a plain placeholder read from a setting, so a run can point the app at a stand-in TV.
//   system property tvremote.firetv.deviceId   f1(): the device id / API key the remote sends
//   system property tvremote.firetv.httpPort   f2(): the TV's plain HTTP port
//   system property tvremote.firetv.httpsPort  f3(): the TV's HTTPS port of the remote API
// e.g. -Dtvremote.firetv.deviceId=standin-key -Dtvremote.firetv.httpPort=8080 -Dtvremote.firetv.httpsPort=8443
package com.obrinex.nativefiretvlib

class NativeLib {

    /** The id (API key) this remote presents to the TV. */
    fun f1(): String = System.getProperty(DEVICE_ID_PROPERTY, DEFAULT_DEVICE_ID) ?: DEFAULT_DEVICE_ID

    /** The port of the TV's plain HTTP service. */
    fun f2(): String = System.getProperty(HTTP_PORT_PROPERTY, DEFAULT_HTTP_PORT) ?: DEFAULT_HTTP_PORT

    /** The port of the TV's HTTPS remote API. */
    fun f3(): String = System.getProperty(HTTPS_PORT_PROPERTY, DEFAULT_HTTPS_PORT) ?: DEFAULT_HTTPS_PORT

    companion object {
        const val DEVICE_ID_PROPERTY = "tvremote.firetv.deviceId"
        const val HTTP_PORT_PROPERTY = "tvremote.firetv.httpPort"
        const val HTTPS_PORT_PROPERTY = "tvremote.firetv.httpsPort"

        const val DEFAULT_DEVICE_ID = "standin-firetv-key"
        const val DEFAULT_HTTP_PORT = "8080"
        const val DEFAULT_HTTPS_PORT = "8443"
    }
}
