/*
 * Produces random integers: subclasses supply raw bits, full ints and bounded ints, and
 * nextIntRange derives a value in [from, until) from them. The companion forwards every call to
 * one provider chosen when it initialises: ThreadLocalJdkRandom when the SDK version is null or at
 * least 34, and ThreadLocalRandomProvider otherwise.
 */
package random

import java.io.Serializable
import jdkrandom.ThreadLocalJdkRandom
import platform.SdkInfo

abstract class RandomSource {

    abstract fun nextBits(bitCount: Int): Int

    abstract fun nextInt(): Int

    abstract fun nextIntUntil(until: Int): Int

    /**
     * Returns an [Int] number between [from] (inclusive) and [until] (exclusive).
     */
    open fun nextIntRange(from: Int, until: Int): Int {
        val until1: Int = until
        val from1: Int = from
        // The range must be non-empty, so from equal to until throws as well.
        if (!(until1 > from1)) {
            val s = "Random range is empty: [$from1, $until1)."
            throw IllegalArgumentException(s)
        }
        val n: Int = until - from
        // n is positive when the width fits in an Int, and Int.MIN_VALUE means a width of exactly
        // 2^31, which the power-of-two path covers with 31 bits.
        if (n > 0 || n == Int.MIN_VALUE) {
            var r: Int
            if (n and -n == n) {  // n is a power of 2
                // For n = 8 there are 28 leading zeros, so nextBits(3) gives a value in 0..7.
                r = nextBits(31 - n.countLeadingZeroBits())
            } else {
                // Reject over-represented candidates
                var bits: Int
                do {
                    bits = nextInt() ushr 1
                    r = bits % n
                } while (bits - r + (n - 1) < 0)  // Ignore results near overflow
            }
            return from + r
        } else {
            // Range wider than Int.MAX_VALUE
            var rnd: Int
            do {
                // For from = -2_000_000_000 and until = 2_000_000_000, n overflows to a negative
                // value, so full ints are drawn until one lands in range.
                rnd = nextInt()
            } while (rnd < from || rnd >= until)
            return rnd
        }
    }

    companion object SerializedRandom : RandomSource(), Serializable {

        /**
         * The default platform-specific implementation of the [RandomSource] class.
         */
        private val IMPLEMENTATION: RandomProvider =
            SdkInfo.Version.sdkInt.let { sdkVersion ->
                if (sdkVersion == null || sdkVersion >= 34) {
                    ThreadLocalJdkRandom()
                } else {
                    ThreadLocalRandomProvider()
                }
            }

        override fun nextBits(bitCount: Int): Int =
            IMPLEMENTATION.nextBits(bitCount)

        override fun nextInt(): Int =
            IMPLEMENTATION.nextInt()

        override fun nextIntUntil(until: Int): Int =
            IMPLEMENTATION.nextIntUntil(until)

        override fun nextIntRange(from: Int, until: Int): Int =
            IMPLEMENTATION.nextIntRange(from, until)
    }
}
