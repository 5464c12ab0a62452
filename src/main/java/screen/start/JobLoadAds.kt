/*
 * Runs a repeating tick on an IO coroutine and passes each tick's rising index to a callback on
 * the main thread. startJob launches collection of loopingFlow, which emits and then waits
 * loopDelay milliseconds. cancelJob cancels that coroutine and resets the counter. Both lock on
 * this instance, so incrementing and resetting cannot interleave.
 */
package screen.start

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class JobLoadAds {
    /**
     * This is only read here: startJob returns early when it is true, and nothing in this class
     * sets it.
     */
    var started: Boolean = false
    private var job: Job? = null
    val scope: CoroutineScope by lazy { CoroutineScope(Dispatchers.IO) }
    var adIndex: Int = -1

    /**
     * It is read on every pass, so changing it alters the later waits of a loop that is already
     * running.
     */
    var loopDelay: Long = 20L

    val loopingFlow = flow {
        while (true) {
            emit(Unit)
            delay(loopDelay)
        }
    }

    fun startJob(callBack: (Int) -> Unit) {
        if (started) return
        cancelJob()
        job = scope.launch(Dispatchers.IO) {
            loopingFlow.collect {
                // The counter starts at -1, so the first tick yields 0, then 1, 2 and so on.
                val index = synchronized(this@JobLoadAds) {
                    // Checking cancellation under the lock keeps a tick that arrives after
                    // cancelJob from advancing the reset counter.
                    if (!isActive) return@collect
                    ++adIndex
                }
                withContext(Dispatchers.Main) { callBack(index) }
            }
        }
    }

    fun cancelJob() {
        synchronized(this) {
            job?.cancel()
            adIndex = -1
        }
    }
}
