/*
 * Creates threads that all share the given name and daemon flag.
 */
package concurrent

import java.util.concurrent.ThreadFactory

class NamedThreadFactory(private val name: String, private val daemon: Boolean) : ThreadFactory {

    override fun newThread(r: Runnable): Thread {
        return Thread(r, name).apply { isDaemon = daemon }
    }
}
