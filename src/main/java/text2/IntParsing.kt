/*
 * Parses the whole string as a base-10 Int. It returns null for empty input, a lone sign, any
 * non-digit character or overflow.
 */
package text2

fun String.parseIntOrNull(): Int? {
    a.a_2.K(10)

    val length = length
    if (length == 0) return null

    val start: Int
    val isNegative: Boolean
    val limit: Int
    val firstChar = this[0]
    // Any character below '0' is treated as a possible sign, and only '-' and '+' are accepted.
    if (firstChar < '0') {
        // A leading sign needs at least one digit after it
        if (length == 1) return null
        start = 1
        when {
            firstChar == '-' -> {
                isNegative = true
                limit = Integer.MIN_VALUE
            }

            firstChar == '+' -> {
                isNegative = false
                limit = -Integer.MAX_VALUE
            }

            else -> return null
        }
    } else {
        start = 0
        isNegative = false
        limit = -Integer.MAX_VALUE
    }

    // The value is accumulated negatively so that Integer.MIN_VALUE fits
    val minMultiplicationLimit = limit / 10
    var result = 0
    var i = start
    while (i < length) {
        val digit = Character.digit(this[i], 10)
        if (digit < 0) return null
        // Rejects the input before multiplying whenever result * 10 would go past the limit.
        if (result < minMultiplicationLimit) return null
        result *= 10
        if (result < limit + digit) return null
        result -= digit
        i++
    }
    return if (isNegative) result else -result
}
