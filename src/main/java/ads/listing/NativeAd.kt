package ads.listing

/**
 * A native ad of the in-house ad server, as handed to EcoNativeAdView and EcoMediaView. The
 * callers only pass it along, so it carries nothing yet.
 */
class NativeAd
