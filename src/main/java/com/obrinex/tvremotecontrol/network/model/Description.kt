/*
 * Gson wrapper holding one nullable string under the JSON key description.
 */
package com.obrinex.tvremotecontrol.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Description(
    @SerializedName("description")
    var description: String? = null
)
