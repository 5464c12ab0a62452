package adconfig

/**
 * The in-house list-of-apps ad config, which stands in listappad; this name is the one the
 * settings screen imports.
 */
typealias EcoAdConfig = listappad.EcoAdConfig
