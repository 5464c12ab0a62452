/*
 * Returns the value from its ThreadLocalRandomHolder's get, cast to java.util.Random, on each
 * call.
 */
package random

import java.util.Random

class ThreadLocalRandomProvider : RandomProvider() {
    private val threadRandom = ThreadLocalRandomHolder()
    
    override fun currentRandom(): Random {
        val threadLocal = threadRandom.get()
        return threadLocal as Random
    }
}
