package app.remoteconfig

import android.text.Html

/**
 * Turns the price and period texts of the billing library's offers into plain text for the
 * paywalls: Play may hand them with HTML entities (e.g. "&#8364;" or "&nbsp;"), which are decoded
 * here and surrounding blanks dropped. A missing text gives "", which the callers read as "no
 * price".
 */
object PriceFormatter {

    @JvmStatic
    fun format(text: String?): String {
        if (text.isNullOrEmpty()) return ""
        return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY).toString().trim()
    }

    @JvmStatic
    fun formatPrice(price: String?): String = format(price)

    @JvmStatic
    fun convertHtmlPrice(price: String?): String = format(price)

    @JvmStatic
    fun cleanPrice(price: String?): String = format(price)

    @JvmStatic
    fun stripTags(price: String?): String = format(price)

    /** A billing period such as "P3D" or "P1W", as plain text. */
    @JvmStatic
    fun formatPeriod(period: String?): String = format(period)

    @JvmStatic
    fun convertHtmlPeriod(period: String?): String = format(period)

    @JvmStatic
    fun formatTrialPeriod(period: String?): String = format(period)
}

/** PriceFormatter.formatPrice for a price text at hand (e.g. an offer's formattedPrice). */
fun String?.formatPrice(): String = PriceFormatter.formatPrice(this)
