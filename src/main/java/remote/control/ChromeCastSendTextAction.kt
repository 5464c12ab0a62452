/*
 * Sends two strings to the TV through a SendTextTask that runs on a newly started thread. When
 * castController is null, nothing is sent.
 */
package remote.control

import androidtv.SendTextTask

class ChromeCastSendTextAction(private val fragment: RemoteChromeCastFragment) :
    (String, String) -> Unit {
    override fun invoke(string1: String, string2: String) {
        fragment.castController?.let {
            Thread(SendTextTask(it, string1, string2)).start()
        }
    }
}
