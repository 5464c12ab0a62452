/*
 * Gson-mapped app entry with id, small icon URI, installed flag and name. All fields are nullable;
 * isInstalled starts false, the others null.
 */
package com.obrinex.tvremotecontrol.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class App(
    @SerializedName("appId")
    var appId: String? = null,
    @SerializedName("iconArtSmallUri")
    var iconArtSmallUri: String? = null,
    @SerializedName("isInstalled")
    var isInstalled: Boolean? = false,
    @SerializedName("name")
    var name: String? = null
)
