/*
 * Supplies the client name that goes into the TV connection URL, computed once through
 * SamsungRemote's lazy clientName.
 */
package app.remote.actions

import android.util.Base64

class ClientNameEncoder : () -> String {
    override fun invoke(): String =
        Base64.encodeToString("Remote9".toByteArray(), Base64.DEFAULT)
}
