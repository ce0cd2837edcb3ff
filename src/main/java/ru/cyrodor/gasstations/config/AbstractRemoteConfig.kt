/*
 * Exposes typed feature flags, timers and texts read from a remote key-value configuration whose
 * values are JSON object texts. A subclass supplies the raw text for a top-level key through
 * getRemoteConfigValueAsString. Each property getter then parses that text afresh through
 * getJsonDict, picks one field with a typed helper and converts units where needed. Nothing is
 * cached, so a value changed remotely shows on the next read. Missing keys, unparsable text and
 * missing or mistyped fields all fall back to the default given at the call site, and some of
 * those defaults come from the application's string resources.
 */
package ru.cyrodor.gasstations.config

import android.util.Log
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.Type
import ru.cyrodor.gasstations.GSApplication
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.models.auth.AuthMethod
import org.json.JSONObject

@Suppress("PropertyName", "SpellCheckingInspection")
abstract class AbstractRemoteConfig {

    val isGoodsEnabled: Boolean
        get() = getBooleanFromJsonDict(key = goodsKey, jsonKey = "enabled", default = false)

    var listener: RemoteConfigListener? = null

    abstract fun getAllRemoteConfigValues(): String
    /**
     * Every getter goes through this method: it must return the JSON object text stored under a
     * top-level key, and anything that does not parse as an object is treated as absent.
     */
    abstract fun getRemoteConfigValueAsString(key: String): String?

    val requestsChatEnabled: Boolean
        get() = false

    val isUniversalServicesEnabled: Boolean
        get() = getBooleanFromJsonDict(key = universalServicesKey, jsonKey = "enabled", default = false)

    /**
     * Minutes become milliseconds, and the Int is widened to Long before multiplying. For example,
     * the default 60 gives 60 * 1000 * 60 = 3,600,000 ms.
     */
    val gasStationPriceUpdateIntervalMs: Long
        get() =
            getIntFromJsonDict(key = gasStationsKey, jsonKey = "priceSyncInfoThresholdMinutes", default = 60).toLong() * 1_000 * 60

    val qrCodeEnabled: Boolean
        get() = getBooleanFromJsonDict(key = qrCodeKey, jsonKey = "enabled", default = true)
    val qrCodeUpdateBtnShow: Boolean
        get() = getBooleanFromJsonDict(key = qrCodeKey, jsonKey = "updateBtnShow", default = false)
    /**
     * Without a declared type, Int times Int makes this an Int, unlike the Long timers below. The
     * default 900 seconds gives 900,000 ms.
     */
    val qrCodeValidIntervalInMs
        get() = getIntFromJsonDict(key = qrCodeKey, jsonKey = "validInterval", default = 900) * 1000
    val qrCodeReloadIntervalInMs
        get() = getIntFromJsonDict(key = qrCodeKey, jsonKey = "reloadInterval", default = 600) * 1000

    /**
     * The fallback text is read from resources before the config is consulted, on every access, so
     * the application context must be available whenever this getter runs.
     */
    val qrCodeDescription: String
        get() = getStringFromJsonDict(
            key = qrCodeKey,
            jsonKey = "qrCodeDescription",
            GSApplication.applicationContext().resources
                .getString(R.string.qrcode_hint)
        )

    val qrCodeShowExpired: Boolean
        get() = getBooleanFromJsonDict(key = qrCodeKey, jsonKey = "showExpired", default = false)

    val qrCodeExpiredErrorOld: String
        get() = getStringFromJsonDict(
            key = qrCodeKey,
            jsonKey = "expiredError",
            GSApplication.applicationContext().resources
                .getString(R.string.qrcode_write_off_unavailable)
        )

    val qrCodeExpiredError: String
        get() = getStringFromJsonDict(
            key = qrCodeKey,
            jsonKey = "qrCodeExpiredError",
            GSApplication.applicationContext().resources
                .getString(R.string.outdated_qr)
        )

    /**
     * Seconds become milliseconds, so the default 40 gives 40,000 ms.
     */
    val authResendTimerInMs: Long
        get() = getLongFromJsonDict(key = authKey, jsonKey = "resendTimerSeconds", default = 40L) * 1000

    val authCodeAvailableInMs: Long
        get() = getLongFromJsonDict(key = authKey, jsonKey = "codeAvailableSeconds", default = 180L) * 1000

    val authSmsCodeLength: Int
        get() = getIntFromJsonDict(key = authKey, jsonKey = "smsCodeLength", default = 6)

    val authCallCodeLength: Int
        get() = getIntFromJsonDict(key = authKey, jsonKey = "callCodeLength", default = 4)

    val emailCodeLength: Int
        get() = getIntFromJsonDict(profileKey, "emailCodeLength", 6)

    /**
     * The default list is used only when availableMethods is absent or not an array, while a
     * present empty array gives an empty list. Non-string entries are dropped by the array helper,
     * and entries that AuthMethod.from maps to null are dropped here.
     */
    val authAvailableMethods: List<AuthMethod>
        get() = getArrayFromJsonDict<String>(
            key = authKey,
            jsonKey = "availableMethods",
            default = arrayOf("CALL", "SMS")
        )
            .mapNotNull(AuthMethod.Companion::from)

    /**
     * If from returns null for the stored string, or for the default "SMS", the result still ends
     * as AuthMethod.SMS.
     */
    val authDefaultMethod: AuthMethod
        get() = getStringFromJsonDict(key = authKey, jsonKey = "defaultMethod", default = "SMS")
            .let(AuthMethod.Companion::from)
            ?: AuthMethod.SMS

    val mapPricesEnabled: Boolean
        get() = getBooleanFromJsonDict(key = mapPricesKey, jsonKey = "mapPricesEnabled", default = true)

    val activeOrderMapReloadTimerInMs: Long
        get() = getLongFromJsonDict(key = activeOrdersKey, jsonKey = "mapReloadTimerSeconds", default = 120L) * 1000

    val fuelProcessReloadTimerInMs: Long
        get() = getLongFromJsonDict(
            key = activeOrdersKey,
            jsonKey = "fuelProcessReloadTimerSeconds",
            default = 120L
        ) * 1000

    val mapDiscountBannerVisible: Boolean
        get() = getBooleanFromJsonDict(key = mapDiscountBannerKey, jsonKey = "visible", default = false)

    val mapDiscountBannerText: String
        get() = getStringFromJsonDict(key = mapDiscountBannerKey, jsonKey = "bannerText", default = "")

    val debugAccountsIds: Array<String>
        get() = getArrayFromJsonDict(key = debugAccountsKey, jsonKey = "ids", default = emptyArray<String>())

    val requestMaxSymbols: Int
        get() = getIntFromJsonDict(key = requestsKey, jsonKey = "maxSymbols", default = 2000)

    val bonusCardBlockEnabled: Boolean
        get() = getBooleanFromJsonDict(key = bonusCardKey, jsonKey = "blockEnabled", default = false)

    val bonusCardUnblockEnabled: Boolean
        get() = getBooleanFromJsonDict(key = bonusCardKey, jsonKey = "unblockEnabled", default = false)

    val bonusesBurnSoonPeriodDays: Int
        get() = getIntFromJsonDict(key = bonusCardKey, jsonKey = "bonusesBurnSoonPeriodDays", default = 30)

    val refuelBonusesWarningVisible: Boolean
        get() = getBooleanFromJsonDict(key = refuelKey, jsonKey = "bonusesWarningVisible", default = true)

    val refuelBonusesWarningText: String
        get() = getStringFromJsonDict(
            key = refuelKey,
            jsonKey = "bonusesWarningText",
            GSApplication.applicationContext().resources
                .getString(R.string.fuel_payment_spending_bonuses_info)
        )

    val refuelPayWarningText: String
        get() = getStringFromJsonDict(
            key = refuelKey,
            jsonKey = "payWarning",
            GSApplication.applicationContext().resources
                .getString(R.string.fuel_payment_final_warning)
        )

    /**
     * The default 3 seconds becomes 3,000 ms; the dispenser interval below follows the same rule.
     */
    val gasStationStatusUpdateInterval: Long
        get() = getLongFromJsonDict(key = refuelKey, jsonKey = "gsInfoReloadTimerSeconds", default = 3L) * 1000

    val gasStationDispenserStatusUpdateInterval: Long
        get() = getLongFromJsonDict(key = refuelKey, jsonKey = "columnStateReloadTimerSeconds", default = 3L) * 1000

    val postPayEnabled: Boolean
        get() = getBooleanFromJsonDict(key = refuelKey, jsonKey = "postPayEnabled", default = false)

    val electroEnabled: Boolean
        get() = getBooleanFromJsonDict(key = refuelKey, jsonKey = "electroEnabled", default = false)

    /**
     * Chooses a variant from the mode field and builds it from further fields of the same object.
     * Any unknown mode, or a number that fails to parse, falls back to the default with a debug
     * log.
     */
    val refuelAccuracy: RefuelAccuracy
        get() {
            val default = RefuelAccuracy.Accuracy(coef = 1.5, minDistance = 50.0)
            return when (getStringFromJsonDict(key = refuelAccuracyKey, jsonKey = "mode", default = "")) {
                "disabled" -> RefuelAccuracy.Disabled
                "accuracy" -> {
                    // Both accuracyCoef and accuracyMinDistance must parse, or this branch yields
                    // null. For example, coef "2" with no minDistance ends as Accuracy(1.5, 50.0),
                    // not a mix of the two.
                    getStringFromJsonDict(key = refuelAccuracyKey, jsonKey = "accuracyCoef", default = "")
                        .toDoubleOrNull()
                        ?.let { coef ->
                            getStringFromJsonDict(key = refuelAccuracyKey, jsonKey = "accuracyMinDistance", default = "")
                                .toDoubleOrNull()
                                ?.let { minDistance ->
                                    RefuelAccuracy.Accuracy(coef = coef, minDistance = minDistance)
                                }
                        }
                }
                "fixed" -> {
                    // For example, {"mode":"fixed","fixedDistance":"75"} gives Fixed(75.0).
                    getStringFromJsonDict(key = refuelAccuracyKey, jsonKey = "fixedDistance", default = "")
                        .toDoubleOrNull()
                        ?.let { RefuelAccuracy.Fixed(distance = it) }
                }
                else -> null
            } ?: run {
                // Unknown mode or unparsable values: fall back to the default accuracy
                Log.d(
                    "RemoteConfig",
                    "Looks like unexpected value in RemoteConfig. refuelAccuracy: ${getJsonDict(refuelAccuracyKey)}"
                )
                // Disabled never reaches this block, because only a null result from the when
                // falls through to it.
                default
            }
        }

    val isCommonSbpLinkEnabled: Boolean
        get() = getBooleanFromJsonDict(key = sbpKey, jsonKey = "commonLinkEnabled", default = false)

    val commonLinkConfirmMessage: String
        get() = getStringFromJsonDict(
            key = sbpKey,
            jsonKey = "commonLinkConfirmMessage",
            GSApplication.applicationContext().resources
                .getString(R.string.fuel_payment_sbp_common_link_message)
        )

    val isSbpPaymentEnabled: Boolean
        get() = getBooleanFromJsonDict(key = sbpKey, jsonKey = "enabled", default = false)

    val appealsPeriodInMonth: Int
        get() = getIntFromJsonDict(key = appealsKey, jsonKey = "periodInMonth", default = 36)

    /**
     * The default 3600 seconds becomes 3,600,000 ms.
     */
    val appInactiveTimeout: Long
        get() = getLongFromJsonDict(key = settingsKey, jsonKey = "appDeactivatedLongTimeSeconds", default = 3600L) * 1000

    val isNewDesignSwitchOfferNeedToShow: Boolean
        get() = getBooleanFromJsonDict(key = newDesignKey, jsonKey = "offerToUpgrade", default = false)

    val isNewDesignFeedbackNeedToShow: Boolean
        get() = getBooleanFromJsonDict(key = newDesignKey, jsonKey = "feedbackEnabled", default = true)

    val mysteryShopperLocatedOnRadius: Int
        get() = getIntFromJsonDict(key = mysteryShopperKey, jsonKey = "locatedOnRadius", default = 50)

    val mysteryShopperExternalHosts: Array<String>
        get() = getArrayFromJsonDict<String>(key = mysteryShopperKey, jsonKey = "externalHosts", default = emptyArray())

    val registrationEnabled: Boolean
        get() = getBooleanFromJsonDict(key = registrationKey, jsonKey = "enabled", default = false)

    val isNewDesignGoodsEnabled: Boolean
        get() = getBooleanFromJsonDict(key = productsKey, jsonKey = "enabled", default = false)

    val isShowCoffeeOnHomeEnabled: Boolean
        get() = getBooleanFromJsonDict(key = productsKey, jsonKey = "showCoffeeOnHome", default = false)

    val refuelingHints: Array<String>
        get() = getArrayFromJsonDict<String>(key = hintsKey, jsonKey = "refuelFinal", default = emptyArray())

    val goodsHints: Array<String>
        get() = getArrayFromJsonDict<String>(key = hintsKey, jsonKey = "goodsFinal", default = emptyArray())

    val chargingHints: Array<String>
        get() = getArrayFromJsonDict<String>(key = hintsKey, jsonKey = "electroFinal", default = emptyArray())

    /**
     * These are the three results of refuelAccuracy: a coefficient with a minimum distance, one
     * fixed distance, or no check. The shown code gives no unit for the distances.
     */
    sealed class RefuelAccuracy {
        data class Accuracy(val coef: Double, val minDistance: Double) : RefuelAccuracy()
        data class Fixed(val distance: Double) : RefuelAccuracy()
        object Disabled : RefuelAccuracy()
    }

    /**
     * These are top-level config keys, each expected to hold a JSON object text whose fields the
     * getters above read. They are only read inside getters, so their initialisation order
     * relative to the properties does not matter.
     */
    private val qrCodeKey = "qrCode"
    private val registrationKey = "registration"
    private val authKey = "auth"
    private val profileKey = "profile"
    private val mapPricesKey = "mapPrices"
    private val activeOrdersKey = "activeOrders"
    private val mapDiscountBannerKey = "mapDiscountBanner"
    private val debugAccountsKey = "debugAccounts"
    private val refuelAccuracyKey = "refuelAccuracy"
    private val requestsKey = "requests"
    private val bonusCardKey = "bonusCard"
    private val refuelKey = "refuel"
    private val sbpKey = "sbp"
    private val settingsKey = "settings"
    private val mysteryShopperKey = "mysteryShopper"
    private val universalServicesKey = "universalServices"
    private val gasStationsKey = "gasStations"
    private val goodsKey = "goods"
    private val hintsKey = "hints"
    private val productsKey = "products"
    private val appealsKey = "appeals"
    private val newDesignKey = "newDesign"

    /**
     * Each typed helper reads one field of the object under key. The org.json opt call returns
     * default when the field is missing or cannot be coerced, and the elvis covers a missing or
     * unparsable object. optBoolean also accepts the strings "true" and "false".
     */
    private fun getBooleanFromJsonDict(key: String, jsonKey: String, default: Boolean): Boolean {
        return getJsonDict(key)?.optBoolean(jsonKey, default) ?: default
    }

    private fun getDoubleFromJsonDict(key: String, jsonKey: String, default: Double): Double {
        return getJsonDict(key)?.optDouble(jsonKey, default) ?: default
    }

    /**
     * optInt coerces numbers and numeric strings and truncates fractions, so 2.9 reads as 2.
     */
    private fun getIntFromJsonDict(key: String, jsonKey: String, default: Int): Int {
        return getJsonDict(key)?.optInt(jsonKey, default) ?: default
    }

    private fun getLongFromJsonDict(key: String, jsonKey: String, default: Long): Long {
        return getJsonDict(key)?.optLong(jsonKey, default) ?: default
    }

    private fun getStringFromJsonDict(key: String, jsonKey: String, default: String): String {
        return getJsonDict(key)?.optString(jsonKey, default) ?: default
    }

    /**
     * Returns default only when the object or the array field is missing. A present array is
     * mapped element by element, and elements that do not convert are dropped, not replaced.
     */
    private inline fun <reified T> getArrayFromJsonDict(
        key: String,
        jsonKey: String,
        default: Array<T>,
        noinline typeConverter: ((String) -> T)? = null
    ): Array<T> {
        return getJsonDict(key)
            ?.optJSONArray(jsonKey)
            ?.let { array ->
                if (array.length() == 0) {
                    emptyArray()
                } else {
                    (0 until array.length())
                        .mapNotNull { index ->
                            if (typeConverter != null) {
                                // With a converter, each element is first read as a string (an
                                // out-of-range index gives an empty string), and null results from
                                // the converter are dropped.
                                typeConverter(array.optString(index))
                            } else {
                                // Without a converter, the reified cast keeps only elements that
                                // already are T. For String, a number or JSON null element is
                                // dropped rather than converted.
                                array.opt(index) as? T
                            }
                        }
                        .toTypedArray()
                }
            } ?: default
    }

    /**
     * The whole value for key is parsed as one JSON object. Text that isn't one makes the
     * constructor throw, and any exception becomes null so callers use their defaults. No result
     * is cached, so each property read repeats the lookup and the parse.
     */
    private fun getJsonDict(key: String): JSONObject? = try {
        JSONObject(getRemoteConfigValueAsString(key))
    } catch (e: Exception) {
        null
    }

    /**
     * Builds a new Moshi with Kotlin reflection support on every call and deserialises the whole
     * value under key into the given Type. Any failure, parsing included, yields null.
     */
    private inline fun <reified T> getFromJson(key: String, type: Type): T? {
        val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

        return try {
            moshi.adapter<T>(
                type
            ).fromJson(getRemoteConfigValueAsString(key))
        } catch (e: Exception) {
            null
        }
    }
}
