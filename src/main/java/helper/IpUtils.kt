package helper

/**
 * Checks the dotted IPv4 form that discovery reports ("192.168.1.20"); anything else, such as
 * "null" or an empty string, is not a valid address.
 */
object IpUtils {
    fun isValidIp(ip: String): Boolean {
        val parts = ip.trim().split(".")
        if (parts.size != 4) return false
        return parts.all { part ->
            part.isNotEmpty() && part.length <= 3 && part.all { it.isDigit() } && part.toInt() in 0..255
        }
    }
}
