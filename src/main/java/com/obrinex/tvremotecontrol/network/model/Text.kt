/*
 * Gson wrapper carrying a single nullable string under the JSON key text.
 */
package com.obrinex.tvremotecontrol.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Text(
    @SerializedName("text")
    var text: String? = null
)
