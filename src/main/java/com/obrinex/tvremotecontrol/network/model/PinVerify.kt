/*
 * PIN verification body; pinCode is sent under the JSON key pin.
 */
package com.obrinex.tvremotecontrol.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PinVerify(
    @SerializedName("pin")
    var pinCode: String? = null
)
