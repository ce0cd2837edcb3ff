package ru.cyrodor.gasstations

import com.google.firebase.FirebaseApp
import com.yandex.mapkit.MapKitFactory
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.cyrodor.gasstations.core.helpers.Signer

/**
 * The start: GSApplication loads the native library AndroidNDK (its stand-in, built by stubs/ndk/build.sh),
 * hands its map key to MapKit and starts the SDKs with src/main/res/values/sdk_config.xml.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun startHandsTheNativeMapKeyToMapKitAndStartsFirebase() {
        assertEquals("ru.cyrodor.gasstations.GSApplication", RuntimeEnvironment.getApplication().javaClass.name)
        assertEquals(setting("GS_MAP_API_KEY", "stub-map-api-key"), MapKitFactory.getApiKey())
        assertEquals("stub-project", FirebaseApp.getInstance().options.projectId)
    }

    @Test
    fun signerSignsWithTheNativePrivateKey() {
        val message = "{\"phone\":\"79000000000\"}"
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(setting("GS_PRIVATE_KEY", "stub-private-key").toByteArray(), "HmacSHA256"))
        val expected = Base64.getEncoder().encodeToString(mac.doFinal(message.toByteArray()))
        assertEquals(expected, Signer.signature(message))
    }

    /** The native stand-in's order: system property, then environment variable, then its default. */
    private fun setting(name: String, default: String): String =
        System.getProperty(name)?.takeIf { it.isNotEmpty() }
            ?: System.getenv(name)?.takeIf { it.isNotEmpty() }
            ?: default
}
