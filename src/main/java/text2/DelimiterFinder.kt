/*
 * Wraps sb.m_2.r0 as a function that returns the found index paired with 1, or null when that
 * index is negative.
 */
package text2

import za.f_2

internal class DelimiterFinder(
    private val chars: CharArray,
    private val ignoreCase: Boolean,
) : (CharSequence, Int) -> f_2<Int, Int>? {

    override fun invoke(input: CharSequence, start: Int): f_2<Int, Int>? {
        val index = sb.m_2.r0(start, input, ignoreCase, chars)
        return if (index < 0) null else f_2(index, 1)
    }
}
