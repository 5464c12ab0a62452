package applite

/**
 * The apps of an in-house "list of apps (lite)" ad, in the order they are shown: each with its
 * name, icon address, the link a tap opens and its store rating.
 */
class AppLiteAdList(apps: List<App> = emptyList()) : ArrayList<AppLiteAdList.App>(apps) {
    data class App(
        val name: String? = null,
        val icon: String? = null,
        val link: String? = null,
        val rating: Float? = null,
    )
}
