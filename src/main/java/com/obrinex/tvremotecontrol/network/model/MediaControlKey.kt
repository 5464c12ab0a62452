/*
 * Wraps the keyActionType string nested inside MediaControl's keyAction field.
 */
package com.obrinex.tvremotecontrol.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MediaControlKey(
    @SerializedName("keyActionType")
    var keyActionType: String? = null
)
