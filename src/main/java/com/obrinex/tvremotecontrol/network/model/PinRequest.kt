/*
 * PIN request body; the Kotlin name nameDevice is sent as JSON friendlyName.
 */
package com.obrinex.tvremotecontrol.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PinRequest(
    @SerializedName("friendlyName")
    var nameDevice: String? = null
)
