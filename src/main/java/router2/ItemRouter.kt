/*
 * Holds one router entry; connection state and IP address are mutable.
 */
package router2

data class ItemRouter(
    val itemId: String,
    val redId: Int,
    val itemName: String,
    val description: String,
    var stateConnect: Int,
    var ipAddress: String?
)
