package channels

/**
 * Holds a value, or a [b_2] / [a_2] marker for a failed or closed result.
 */
@JvmInline
value class j_2<out T>(@PublishedApi internal val a: Any?) {
    companion object {
        @JvmField
        val b = b_2()
    }

    open class b_2 {
        override fun toString(): String = "Failed"
    }

    class a_2(@JvmField val a: Throwable?) : b_2() {
        /**
         * Closed results are equal when their causes are equal; a null cause hashes to 0.
         */
        override fun equals(other: Any?): Boolean = other is a_2 && a == other.a
        override fun hashCode(): Int = a.hashCode()
        override fun toString(): String = "Closed($a)"
    }

    override fun toString(): String = when (a) {
        is a_2 -> a.toString()
        else -> "Value($a)"
    }
}
