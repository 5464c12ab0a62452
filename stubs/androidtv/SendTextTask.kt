// Stand-in for androidtv.SendTextTask of the Android TV remote-protocol controller (absent from the
// first commit): brings the TV's text field from the text it had to the text the user has typed
// now, by deleting what differs at the end and typing the rest (see AndroidTvRemoteController).
package androidtv

class SendTextTask(
    private val controller: AndroidTvRemoteController,
    private val before: String,
    private val after: String,
) : Runnable {
    override fun run() {
        val common = before.commonPrefixWith(after).length
        controller.deleteText(before.length - common)
        controller.commitText(after.substring(common))
    }
}
