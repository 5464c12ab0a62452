/*
 * Gson media-control payload: speed, a nested key action, a duration in seconds and a direction
 * string, all nullable and null by default.
 */
package com.obrinex.tvremotecontrol.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MediaControl(
    @SerializedName("speed")
    var speed: Int? = null,
    @SerializedName("keyAction")
    var keyAction: MediaControlKey? = null,
    @SerializedName("durationInSeconds")
    var durationInSeconds: Int? = null,
    @SerializedName("direction")
    var direction: String? = null
)
