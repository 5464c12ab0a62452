package util

/**
 * The extension of a path or URL without the dot ("jpg"), or "" when it has none.
 */
fun String.extensionOf(): String {
    val name = substringBefore('?').substringAfterLast('/')
    val dot = name.lastIndexOf('.')
    return if (dot >= 0 && dot < name.length - 1) name.substring(dot + 1).lowercase() else ""
}
