package screen.start

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Emits a tick every loopDelay ms and hands the running index to a callback on the main thread.
 */
class JobLoadAds {
    var started: Boolean = false
    private var job: Job? = null
    val scope: CoroutineScope by lazy { CoroutineScope(Dispatchers.IO) }
    var adIndex: Int = -1

    var loopDelay: Long = 20L

    val loopingFlow = flow {
        while (true) {
            emit(Unit)
            // loopDelay is read on each pass, so changing it takes effect from the next tick.
            delay(loopDelay)
        }
    }

    fun startJob(callBack: (Int) -> Unit) {
        if (started) return
        cancelJob()
        job = scope.launch(Dispatchers.IO) {
            loopingFlow.collect {
                // cancelJob resets this to -1, so the first callback after startJob receives 0.
                adIndex++
                withContext(Dispatchers.Main) { callBack(adIndex) }
            }
        }
    }

    fun cancelJob() {
        adIndex = -1
        job?.cancel()
        val isShareFlow = loopingFlow is SharedFlow<*>
    }
}
