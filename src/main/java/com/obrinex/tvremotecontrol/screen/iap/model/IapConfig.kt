/*
 * Describes one paywall product as Gson reads it from the keys named in each SerializedName.
 */
package com.obrinex.tvremotecontrol.screen.iap.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so keys missing from the JSON leave null strings and false flags.
 */
@Keep
data class IapConfig(
    @Expose @SerializedName("productID") val productID: String? = null,
    @Expose @SerializedName("time") val time: String? = null,
    @Expose @SerializedName("type") val type: String? = null,
    @Expose @SerializedName("isHighLight") val isHighLight: Boolean = false,
    @Expose @SerializedName("isShow") val isShow: Boolean = false
)
