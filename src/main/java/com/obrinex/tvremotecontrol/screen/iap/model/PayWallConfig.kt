/*
 * Holds the top-level paywall configuration read by Gson: a position string, the paywall UI
 * variant (2 when the key is absent) and a nullable list of IapConfig products.
 */
package com.obrinex.tvremotecontrol.screen.iap.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class PayWallConfig(
    @Expose @SerializedName("position") val position: String? = null,
    @Expose @SerializedName("ui_paywall") val uiPaywall: Int = 2,
    @Expose @SerializedName("products") val products: List<IapConfig>? = null
)
