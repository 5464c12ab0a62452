// Stand-in for com.obrinex.nativefiretvlib.NativeLib, the maker's JNI wrapper around its native
// library "nativefiretvlib", which hides the Fire TV remote's values. Nothing is decoded here: each
// value is a plain placeholder from the stand-in TVs' setting, so the app reaches the stand-in Fire TV.
//   f1(): the device id / API key the remote sends: system property tvremote.firetv.deviceId
//         (default standin-firetv-key); the stand-in Fire TV expects the same
//   f2(): the TV's plain HTTP port: the first port of the first Fire TV in tvremote.standin.tvs (8080)
//   f3(): the TV's HTTPS port of the remote API: that entry's second port (8443)
// e.g. -Dtvremote.standin.tvs="Den|Fire TV|127.0.0.3|8080,8443"
package com.obrinex.nativefiretvlib

import com.connectsdk.device.StandInFireTv

class NativeLib {

    /** The id (API key) this remote presents to the TV. */
    fun f1(): String = StandInFireTv.deviceId()

    /** The port of the TV's plain HTTP service. */
    fun f2(): String = StandInFireTv.httpPort(StandInFireTv.first()).toString()

    /** The port of the TV's HTTPS remote API. */
    fun f3(): String = StandInFireTv.httpsPort(StandInFireTv.first()).toString()
}
