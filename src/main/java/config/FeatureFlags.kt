package config

/**
 * Per-screen feature switches. The base screen creates one lazily; no switch is read yet.
 */
class FeatureFlags
