package router2

/**
 * Equality and hashCode include the mutable stateConnect and ipAddress.
 */
data class ItemRouter(
    val id: String,
    val redId: Int,
    val name: String,
    val description: String,
    var stateConnect: Int,
    var ipAddress: String?
)
