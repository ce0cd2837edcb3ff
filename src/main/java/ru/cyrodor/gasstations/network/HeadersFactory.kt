/*
 * Assembles the fixed set of HTTP headers that identify the device, platform and app build. Every
 * value is a lazy property, computed on first access and then reused for the life of the process,
 * so reading customHeaders pulls in userAgent, deviceId and deviceUuid in turn.
 */
package ru.cyrodor.gasstations.network

import android.os.Build
import java.util.Locale
import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.core.KeyStoreManager

object HeadersFactory {
    private val deviceVendor by lazy { Build.MANUFACTURER }
    private val deviceModel by lazy { "${Build.MODEL} ${Build.PRODUCT}" }
    // Platform name is chosen by the store the build was made for
    private val osName by lazy {
        // The subject is a literal that lowercases to "google", which matches no branch, so osName
        // resolves to "Android".
        when ("google".lowercase(Locale.ROOT)) {
            "huawei" -> "Android-Huawei"
            else -> "Android"
        }
    }
    private val osVersion by lazy { Build.VERSION.RELEASE }
    private val buildNumber by lazy { 216 }

    private const val appName = "GasStations"

    val userAgent by lazy { "$deviceVendor/$deviceModel $osName/$osVersion $appName/$buildNumber" }
    val deviceId by lazy { Core.getDeviceId() }
    val deviceUuid by lazy { KeyStoreManager.getDeviceUuid() }
    private const val userAgentKey = "User-Agent"
    private const val deviceIdKey = "device-id"
    private const val deviceUuidKey = "device-uuid"
    private const val platformKey = "gs-platform"
    private const val buildKey = "gs-build"
    private const val acceptLanguageKey = "Accept-Language"

    /**
     * Accept-Language is fixed to "ru" whatever the device locale, and the build number is sent as
     * its decimal string, for example "216".
     */
    val customHeaders by lazy {
        mapOf(
                acceptLanguageKey to "ru",
                userAgentKey to userAgent,
                deviceIdKey to deviceId,
                deviceUuidKey to deviceUuid,
                platformKey to osName,
                buildKey to buildNumber.toString()
        )
    }
}
