/*
 * Checks that all three navigation directions leading to the cancellation screen put the given
 * CancellationTexts into their argument bundles. One texts object goes through each direction, and
 * every resulting bundle is read back twice: once by the raw CancellationFragment.ARG_TEXTS key
 * and once through CancellationFragmentArgs. A renamed argument in any graph therefore fails this
 * test.
 */
package ru.cyrodor.gasstations.new_design.features.cancellation

import android.app.Application
import androidx.core.os.BundleCompat
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.cyrodor.gasstations.NavigationGoodsFlowDirections
import ru.cyrodor.gasstations.NewDesignChargingNavGraphDirections
import ru.cyrodor.gasstations.NewDesignRefuelingNavGraphDirections
import ru.cyrodor.gasstations.new_design.features.cancellation.models.CancellationTexts

/**
 * The texts that each flow hands to the cancellation screen arrive under the key the screen
 * reads.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CancellationArgumentsTest {

    @Test
    fun everyFlowPassesItsTextsUnderTheKeyTheScreenReads() {
        val texts = CancellationTexts(title = 1, primaryText = 2, secondaryText = 3, cancelButtonText = 4, usedBonuses = 50.0)
        val arguments = listOf(
            NewDesignRefuelingNavGraphDirections.toCancellationFragment(texts).arguments,
            NewDesignChargingNavGraphDirections.toCancellationFragment(texts).arguments,
            NavigationGoodsFlowDirections.toCancellation(texts).arguments,
        )
        for (bundle in arguments) {
            // assertSame demands the very instance handed to the direction, not just an equal
            // object.
            assertSame(texts, BundleCompat.getParcelable(bundle, CancellationFragment.ARG_TEXTS, CancellationTexts::class.java))
            assertSame(texts, CancellationFragmentArgs.fromBundle(bundle).cancellationTexts)
        }
    }
}
