package channels

/**
 * Sends [element] through [j] and wraps the outcome; a thrown exception becomes a closed [j_2] result.
 */
internal suspend fun <E> u_2<E>.trySendBlocking(element: E): j_2<Unit> = runCatching {
    // runCatching catches every Throwable from j, cancellation included, and turns it into a
    // closed result.
    j(element)
}.fold( onSuccess = {
    j_2<Unit>(Unit)
}, onFailure = { exception -> j_2<Unit>(j_2.a_2(exception)) })
