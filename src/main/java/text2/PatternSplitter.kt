/*
 * Splits text around every match of a compiled regex and keeps empty pieces, including leading and
 * trailing ones.
 */
package text2

import java.io.Serializable
import java.util.regex.Pattern

class PatternSplitter(pattern: String) : Serializable {
    private val nativePattern: Pattern
    init {
        nativePattern = Pattern.compile(pattern)
    }

    fun split(input: CharSequence): List<String> {
        sb.m_2.A0(0)
        var index = 0
        val matcher = nativePattern.matcher(input)

        // Without a match the whole input is the only element
        if (!matcher.find()) return q3.d_2.I(input.toString())

        val list = ArrayList<String>(10)

        do {
            list.add(input.subSequence(index, matcher.start()).toString())
            index = matcher.end()
        } while (matcher.find())
        // The text after the last match is always appended, so n matches give n+1 elements. For
        // example, "a,b," split on "," yields "a", "b" and "".
        list.add(input.subSequence(index, input.length).toString())

        return list
    }

    override fun toString(): String = nativePattern.toString()
}
