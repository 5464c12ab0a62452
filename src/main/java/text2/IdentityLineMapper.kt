/*
 * Maps each string to itself, for places that require a line transform.
 */
package text2

internal object IdentityLineMapper : (String) -> String {
    override fun invoke(line: String): String = line
}
