/*
 * Reads paywall product settings from several Firebase Remote Config strings and sorts the
 * products into per-screen lists held in this singleton. Each load method takes its JSON from
 * Remote Config, then from text cached in PreferencesHelper, then from a bundled asset, writes the
 * chosen text back to preferences, and parses the array under "paywall" into PayWallConfig objects
 * with Gson. Every non-null product is appended to allProducts without duplicates, but only
 * products with isShow set go into the method's own list, usually filtered by the paywall's
 * position. Several branches also store the paywall's uiPaywall number in preferences for other
 * screens to read. loadPlanConfig is the only method that clears allProducts, so calling it after
 * the other loaders drops the products they added.
 */
package app.remoteconfig

import android.app.Activity
import android.text.TextUtils
import com.obrinex.tvremotecontrol.screen.iap.model.IapConfig
import com.obrinex.tvremotecontrol.screen.iap.model.PayWallConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import java.io.InputStream

/**
 * Every list below is process-wide shared state; each loader clears and refills its own list in
 * place, so any reference held elsewhere sees the new contents rather than a new list.
 */
object IapConfigLoader {

    var isLoaded = false
    var isInitialized = false

    /**
     * Boolean flags keyed by config name, typed as Any so values of other types could share the
     * map.
     */
    val defaults = hashMapOf<String, Any>(
        "is_show_dialog_scan_device_open_app" to true,
        "is_enable_paywall_connect_success" to true,
        "is_inter_channel_ignore_time_free" to false,
    )

    /**
     * Union of the products from every config loaded since the last loadPlanConfig; duplicates are
     * skipped by IapConfig equality, and only loadPlanConfig empties it.
     */
    val allProducts = ArrayList<IapConfig>()

    /**
     * Filled by loadPlanConfig with shown products whose paywall position is "onboarding".
     */
    val onboardingProducts = ArrayList<IapConfig>()

    /**
     * Filled by loadPlanConfig from the "inapp" position.
     */
    val inappProducts = ArrayList<IapConfig>()

    /**
     * Filled by loadPlanConfig from the "special" position.
     */
    val specialProducts = ArrayList<IapConfig>()

    /**
     * Filled by loadPlanConfig from the "app_open" position.
     */
    val appOpenProducts = ArrayList<IapConfig>()

    /**
     * Filled by loadFlashSaleConfig with every shown product, whatever the paywall position.
     */
    val flashSaleProducts = ArrayList<IapConfig>()
    /**
     * Filled only by loadConnectSuccessConfig, from the connect_success_onboarding positions;
     * loadPlanConfig does not touch it.
     */
    val planConfigProducts = ArrayList<IapConfig>()
    /**
     * Filled by loadConnectSuccessConfig from the connect_success_inapp positions.
     */
    val connectSuccessInappProducts = ArrayList<IapConfig>()
    /**
     * Filled by loadHowTrialConfig from the "how_trial" position.
     */
    val howTrialProducts = ArrayList<IapConfig>()
    /**
     * Filled by loadDialogLimitConfig from the "dialog_limit_1" position.
     */
    val dialogLimitProducts = ArrayList<IapConfig>()
    val dialogBlockChannelProducts = ArrayList<IapConfig>()
    val dialogBlockFeatureProducts = ArrayList<IapConfig>()

    /**
     * Reads the whole stream as UTF-8 text; use closes the reader, and with it the stream, even
     * when reading throws.
     */
    fun InputStream.readStream(): String = bufferedReader(Charsets.UTF_8).use { it.readText() }


    /**
     * Picks positions by how many times the app has been opened: with COUNT_TIME_OPEN_APP at 0 or
     * 1 only connect_success_inapp and connect_success_onboarding are taken, and at 2 or more only
     * their _ss2 variants are.
     */
    fun loadConnectSuccessConfig(activity: Activity) {

        // Remote Config gives an empty string for a key with no value, which sends control into
        // the fallbacks below.
        val fbConfig =
            FirebaseRemoteConfig.getInstance().getString("config_IAP_plan_connect_success")

        // Fallback order is remote value, then cached text, then bundled asset; a non-empty
        // earlier source hides the later ones. PreferencesHelper.preferences must already be set,
        // because this !! read sits outside the try.
        val data = fbConfig.ifEmpty {

            //load từ sp
            val cachePre =
                PreferencesHelper.preferences!!.getString("JSON_IAP_CONFIG_CONNECT_SUCCESS", "")
            if (!cachePre.isNullOrEmpty()) {
                cachePre
            } else {
                //load từ assets
                return@ifEmpty activity.readAssetText("iap_connect_success")
            }
        }

        // If all three sources are empty nothing below runs, so every list keeps whatever an
        // earlier call left in it.
        if (!TextUtils.isEmpty(data)) {
            // The text is cached before it is parsed, so even text that fails to parse becomes the
            // value read back next time Remote Config is empty. Any exception below ends the
            // method with no report.
            try {
                // Lưu vào SharedPreferences
                PreferencesHelper.preferences!!.edit()
                    .putString("JSON_IAP_CONFIG_CONNECT_SUCCESS", data).apply()

                // Builds the runtime type List<PayWallConfig> so Gson knows the element class,
                // which a bare List class literal would lose to erasure.
                val type = TypeToken.getParameterized(
                    List::class.java,
                    PayWallConfig::class.java
                ).type

                // getString turns the value under "paywall" into text, so the expected input is an
                // object whose "paywall" entry holds an array of paywall objects; a missing key
                // throws JSONException and the method stops before any list is cleared.
                val paywalls: List<PayWallConfig> = Gson().fromJson(
                    JSONObject(data).getString("paywall"),
                    type
                )

                // Both connect-success lists are rebuilt on each successful parse, while
                // allProducts is only appended to; an exception in the loop leaves them partly
                // filled.
                planConfigProducts.clear()

                connectSuccessInappProducts.clear()
                // A missing count reads as 0, which falls into the first-run branches.
                val currentCountOpenApp =
                    PreferencesHelper.preferences!!.getInt("COUNT_TIME_OPEN_APP", 0)

                // A paywall with null products, or null entries inside products, is skipped.
                paywalls.forEach { paywall ->
                    paywall.products?.forEach {
                        if (it != null) {
                            // contains uses IapConfig equality, so a product repeated across
                            // paywalls or loaders is kept once.
                            if (!allProducts.contains(it)) {
                                allProducts.add(it)
                            }
                            // Hidden products still reach allProducts above but join no position
                            // list.
                            if (it.isShow) {
                                when (paywall.position) {
                                    "connect_success_inapp" -> {
                                        if (currentCountOpenApp <= 1) {
                                            // Written once per matching shown product, so with
                                            // several matching paywalls the last one processed
                                            // wins: uiPaywall 3 then 5 leaves 5 stored.
                                            val uiPaywallId = paywall.uiPaywall
                                            PreferencesHelper.preferences!!.edit()
                                                .putInt(
                                                    "PREFS_PLAN_OPTION_PAYWALL_CONNECT_SS_INAPP",
                                                    uiPaywallId
                                                )
                                                .apply()
                                            if (!connectSuccessInappProducts.contains(it)) {
                                                connectSuccessInappProducts.add(it)
                                            }
                                        }
                                    }

                                    "connect_success_inapp_ss2" -> {
                                        // From the second open on, this branch replaces
                                        // connect_success_inapp: a count of 2 skips the first-run
                                        // branch, so only one position ever fills the list in a
                                        // given run.
                                        if (currentCountOpenApp > 1) {
                                            val uiPaywallId = paywall.uiPaywall
                                            PreferencesHelper.preferences!!.edit()
                                                .putInt(
                                                    "PREFS_PLAN_OPTION_PAYWALL_CONNECT_SS_INAPP",
                                                    uiPaywallId
                                                )
                                                .apply()
                                            if (!connectSuccessInappProducts.contains(it)) {
                                                connectSuccessInappProducts.add(it)
                                            }
                                        }
                                    }

                                    "connect_success_onboarding" -> {
                                        // Same split as the inapp pair, but it fills
                                        // planConfigProducts and writes the ONBOARD preference
                                        // key.
                                        if (currentCountOpenApp <= 1) {
                                            val uiPaywallId = paywall.uiPaywall
                                            PreferencesHelper.preferences!!.edit()
                                                .putInt(
                                                    "PREFS_PLAN_OPTION_PAYWALL_CONNECT_SS_ONBOARD",
                                                    uiPaywallId
                                                )
                                                .apply()
                                            if (!planConfigProducts.contains(it)) {
                                                planConfigProducts.add(it)
                                            }
                                        }
                                    }

                                    "connect_success_onboarding_ss2" -> {
                                        // Later-run counterpart of connect_success_onboarding;
                                        // both write the same ONBOARD key, so whichever branch
                                        // runs sets it.
                                        if (currentCountOpenApp > 1) {
                                            val uiPaywallId = paywall.uiPaywall
                                            PreferencesHelper.preferences!!.edit()
                                                .putInt(
                                                    "PREFS_PLAN_OPTION_PAYWALL_CONNECT_SS_ONBOARD",
                                                    uiPaywallId
                                                )
                                                .apply()
                                            if (!planConfigProducts.contains(it)) {
                                                planConfigProducts.add(it)
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Same source chain and caching as loadConnectSuccessConfig, with its own Remote Config key,
     * preference key and asset, keeping shown products whose position is dialog_block_channel.
     */
    fun loadDialogBlockChannelConfig(activity: Activity) {
        val fbConfig =
            FirebaseRemoteConfig.getInstance().getString("config_IAP_plan_dialog_block_channel")

        val data = fbConfig.ifEmpty {

            //load từ sp
            val cachePre =
                PreferencesHelper.preferences!!.getString("JSON_IAP_CONFIG_DIALOG_BLOCK_CHANNEL", "")
            if (!cachePre.isNullOrEmpty()) {
                cachePre
            } else {
                //load từ assets
                return@ifEmpty activity.readAssetText("iap_dialog_block_channel")
            }
        }

        if (!TextUtils.isEmpty(data)) {
            try {
                // Lưu vào SharedPreferences
                PreferencesHelper.preferences!!.edit()
                    .putString("JSON_IAP_CONFIG_DIALOG_BLOCK_CHANNEL", data).apply()

                val type = TypeToken.getParameterized(
                    List::class.java,
                    PayWallConfig::class.java
                ).type

                val paywalls: List<PayWallConfig> = Gson().fromJson(
                    JSONObject(data).getString("paywall"),
                    type
                )
                // Only this loader's list is reset; the lists filled by other loaders are left as
                // they were.
                dialogBlockChannelProducts.clear()
                paywalls.forEach { paywall ->
                    paywall.products?.forEach {
                        if (it != null) {
                            if (!allProducts.contains(it)) {
                                allProducts.add(it)
                            }

                            // A shown product under any other position is recorded in allProducts
                            // but not here.
                            if (it.isShow && paywall.position == "dialog_block_channel") {
                                if (!dialogBlockChannelProducts.contains(it)) {
                                    dialogBlockChannelProducts.add(it)
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Mirrors loadDialogBlockChannelConfig for the dialog_block_feature position, with its own
     * keys and asset.
     */
    fun loadDialogBlockFeatureConfig(activity: Activity) {
        val fbConfig =
            FirebaseRemoteConfig.getInstance().getString("config_IAP_plan_dialog_block_feature")

        val data = fbConfig.ifEmpty {

            //load từ sp
            val cachePre =
                PreferencesHelper.preferences!!.getString("JSON_IAP_CONFIG_DIALOG_BLOCK_FEATURE", "")
            if (!cachePre.isNullOrEmpty()) {
                cachePre
            } else {
                //load từ assets
                return@ifEmpty activity.readAssetText("iap_dialog_block_feature")
            }
        }

        if (!TextUtils.isEmpty(data)) {
            try {
                // Lưu vào SharedPreferences
                PreferencesHelper.preferences!!.edit()
                    .putString("JSON_IAP_CONFIG_DIALOG_BLOCK_FEATURE", data).apply()

                val type = TypeToken.getParameterized(
                    List::class.java,
                    PayWallConfig::class.java
                ).type

                val paywalls: List<PayWallConfig> = Gson().fromJson(
                    JSONObject(data).getString("paywall"),
                    type
                )
                dialogBlockFeatureProducts.clear()

                paywalls.forEach { paywall ->
                    paywall.products?.forEach {
                        if (it != null) {
                            if (!allProducts.contains(it)) {
                                allProducts.add(it)
                            }

                            // Both the isShow flag and the exact position string must match for a
                            // product to be listed.
                            if (it.isShow && paywall.position == "dialog_block_feature") {
                                if (!dialogBlockFeatureProducts.contains(it)) {
                                    dialogBlockFeatureProducts.add(it)
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Mirrors the dialog loaders above, keeping only shown products whose position is exactly
     * "dialog_limit_1".
     */
    fun loadDialogLimitConfig(activity: Activity) {
        val fbConfig =
            FirebaseRemoteConfig.getInstance().getString("config_IAP_plan_dialog_limit")

        val data = fbConfig.ifEmpty {

            //load từ sp
            val cachePre =
                PreferencesHelper.preferences!!.getString("JSON_IAP_CONFIG_DIALOG_LIMIT", "")
            if (!cachePre.isNullOrEmpty()) {
                cachePre
            } else {
                //load từ assets
                return@ifEmpty activity.readAssetText("iap_dialog_limit")
            }
        }

        if (!TextUtils.isEmpty(data)) {
            try {
                // Lưu vào SharedPreferences
                PreferencesHelper.preferences!!.edit()
                    .putString("JSON_IAP_CONFIG_DIALOG_LIMIT", data).apply()

                val type = TypeToken.getParameterized(
                    List::class.java,
                    PayWallConfig::class.java
                ).type

                val paywalls: List<PayWallConfig> = Gson().fromJson(
                    JSONObject(data).getString("paywall"),
                    type
                )
                dialogLimitProducts.clear()
                paywalls.forEach { paywall ->
                    paywall.products?.forEach {
                        if (it != null) {
                            if (!allProducts.contains(it)) {
                                allProducts.add(it)
                            }
                            // Any other position text in this config routes its products only to
                            // allProducts.
                            if (it.isShow && paywall.position == "dialog_limit_1") {
                                if (!dialogLimitProducts.contains(it)) {
                                    dialogLimitProducts.add(it)
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Same source chain and caching as the other loaders under the flash-sale keys and the
     * iap_flashsale asset.
     */
    fun loadFlashSaleConfig(activity: Activity) {
        val fbConfig =
            FirebaseRemoteConfig.getInstance().getString("config_IAP_plan_flash_sale")

        val data = fbConfig.ifEmpty {

            //load từ sp
            val cachePre =
                PreferencesHelper.preferences!!.getString("JSON_IAP_CONFIG_FLASH_SALE", "")
            if (!cachePre.isNullOrEmpty()) {
                cachePre
            } else {
                //load từ assets
                return@ifEmpty activity.readAssetText("iap_flashsale")
            }
        }

        if (!TextUtils.isEmpty(data)) {
            try {
                // Lưu vào SharedPreferences
                PreferencesHelper.preferences!!.edit()
                    .putString("JSON_IAP_CONFIG_FLASH_SALE", data).apply()

                val type = TypeToken.getParameterized(
                    List::class.java,
                    PayWallConfig::class.java
                ).type

                val paywalls: List<PayWallConfig> = Gson().fromJson(
                    JSONObject(data).getString("paywall"),
                    type
                )
                flashSaleProducts.clear()
                paywalls.forEach { paywall ->
                    paywall.products?.forEach {
                        if (it != null) {
                            if (!allProducts.contains(it)) {
                                allProducts.add(it)
                            }
                            // No position check here: every shown product of every paywall in the
                            // config joins flashSaleProducts.
                            if (it.isShow) {
                                if (!flashSaleProducts.contains(it)) {
                                    flashSaleProducts.add(it)
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Mirrors the dialog loaders for the "how_trial" position, and also records the paywall's
     * uiPaywall for that screen.
     */
    fun loadHowTrialConfig(activity: Activity) {
        val fbConfig =
            FirebaseRemoteConfig.getInstance().getString("config_IAP_plan_how_trial")

        val data = fbConfig.ifEmpty {

            //load từ sp
            val cachePre =
                PreferencesHelper.preferences!!.getString("JSON_IAP_CONFIG_HOW_TRIAL", "")
            if (!cachePre.isNullOrEmpty()) {
                cachePre
            } else {
                //load từ assets
                return@ifEmpty activity.readAssetText("iap_how_trial")
            }
        }

        if (!TextUtils.isEmpty(data)) {
            try {
                // Lưu vào SharedPreferences
                PreferencesHelper.preferences!!.edit()
                    .putString("JSON_IAP_CONFIG_HOW_TRIAL", data).apply()

                val type = TypeToken.getParameterized(
                    List::class.java,
                    PayWallConfig::class.java
                ).type

                val paywalls: List<PayWallConfig> = Gson().fromJson(
                    JSONObject(data).getString("paywall"),
                    type
                )
                howTrialProducts.clear()
                paywalls.forEach { paywall ->
                    paywall.products?.forEach {
                        if (it != null) {
                            if (!allProducts.contains(it)) {
                                allProducts.add(it)
                            }
                            if (it.isShow && paywall.position == "how_trial") {
                                // Rewritten for each matching shown product, so the last how_trial
                                // paywall processed decides the stored value.
                                val uiPaywallId = paywall.uiPaywall
                                PreferencesHelper.preferences!!.edit()
                                    .putInt(
                                        "PREFS_PLAN_OPTION_PAYWALL_HOW_TRIAL",
                                        uiPaywallId
                                    )
                                    .apply()
                                if (!howTrialProducts.contains(it)) {
                                    howTrialProducts.add(it)
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
    }


    /**
     * Main plan loader: reads config_IAP_plan, caches under JSON_IAP_CONFIG and falls back to
     * iapconfig.txt, then routes shown products into four position lists and records each
     * position's uiPaywall.
     */
    fun loadPlanConfig(activity: Activity) {
        val fbConfig =
            FirebaseRemoteConfig.getInstance().getString("config_IAP_plan")

        val data = fbConfig.ifEmpty {

            //load từ sp
            val cachePre = PreferencesHelper.preferences!!.getString("JSON_IAP_CONFIG", "")
            if (!cachePre.isNullOrEmpty()) {
                cachePre
            } else {
                //load từ assets
                return@ifEmpty activity.readAssetText("iapconfig")
            }
        }

        if (!TextUtils.isEmpty(data)) {
            try {
                // Lưu vào SharedPreferences
                PreferencesHelper.preferences!!.edit()
                    .putString("JSON_IAP_CONFIG", data).apply()

                val type = TypeToken.getParameterized(
                    List::class.java,
                    PayWallConfig::class.java
                ).type

                val paywalls: List<PayWallConfig> = Gson().fromJson(
                    JSONObject(data).getString("paywall"),
                    type
                )

                // Clearing comes after a successful parse, so a parse failure leaves the previous
                // lists intact; wiping allProducts also removes products added earlier by the
                // other loaders.
                allProducts.clear()
                onboardingProducts.clear()
                inappProducts.clear()
                specialProducts.clear()
                appOpenProducts.clear()

                paywalls.forEach { paywall ->
                    paywall.products?.forEach {
                        if (it != null) {
                            if (!allProducts.contains(it)) {
                                allProducts.add(it)
                            }
                            if (it.isShow) {
                                // Positions other than the four below route nowhere; their
                                // products end up only in allProducts.
                                when (paywall.position) {
                                    "onboarding" -> {
                                        if (!onboardingProducts.contains(it)) {
                                            onboardingProducts.add(it)
                                        }

                                        // Written for every shown product in an onboarding
                                        // paywall; with several such paywalls the last one
                                        // processed sets the value.
                                        val uiPaywallId = paywall.uiPaywall
                                        PreferencesHelper.preferences!!.edit()
                                            .putInt(
                                                "PREFS_PLAN_OPTION_PAYWALL_ONBOARD",
                                                uiPaywallId
                                            )
                                            .apply()
                                    }

                                    "inapp" -> {
                                        if (!inappProducts.contains(it)) {
                                            inappProducts.add(it)
                                        }
                                        // Same last-one-wins rule for the inapp paywall key.
                                        val uiPaywallId = paywall.uiPaywall
                                        PreferencesHelper.preferences!!.edit()
                                            .putInt(
                                                "PREFS_PLAN_OPTION_PAYWALL_INAPP",
                                                uiPaywallId
                                            )
                                            .apply()
                                    }

                                    "special" -> {
                                        if (!specialProducts.contains(it)) {
                                            specialProducts.add(it)
                                        }
                                        // Same last-one-wins rule for the special paywall key.
                                        val uiPaywallId = paywall.uiPaywall
                                        PreferencesHelper.preferences!!.edit()
                                            .putInt(
                                                "PREFS_PLAN_OPTION_PAYWALL_SPECIAL",
                                                uiPaywallId
                                            )
                                            .apply()
                                    }

                                    "app_open" -> {
                                        if (!appOpenProducts.contains(it)) {
                                            appOpenProducts.add(it)
                                        }
                                        // Same last-one-wins rule for the app-open paywall key.
                                        val uiPaywallId = paywall.uiPaywall
                                        PreferencesHelper.preferences!!.edit()
                                            .putInt(
                                                "PREFS_PLAN_OPTION_PAYWALL_APP_OPEN",
                                                uiPaywallId
                                            )
                                            .apply()
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }

        }

    }

    /**
     * Opens fileName with a .txt suffix from the app's assets, for example "iapconfig" opens
     * iapconfig.txt; a missing file or any read error yields an empty string, which the loaders
     * treat as having no config.
     */
    fun Activity.readAssetText(fileName: String): String {
        return try {
            val inputStream = assets.open("$fileName.txt")
            inputStream.readStream().also {
                inputStream.close()
            }
        } catch (e: Exception) {
            ""
        }
    }


}
