/*
 * Builds a SegmentedControlView from an attribute set holding a drawable reference, as layout
 * inflation would pass it. The test checks through Robolectric's drawable shadow that the view's
 * background was created from that drawable resource.
 */
package ru.cyrodor.gasstations.ui.common

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.cyrodor.gasstations.R

/** The switch's backgrounds as a layout sets them. */
@RunWith(RobolectricTestRunner::class)
class SegmentedControlViewTest {

    @Test
    fun aDrawableSetInTheLayoutIsTheSwitchsBackground() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // The attribute value is a resource reference string, which the attribute set builder
        // resolves like an XML layout would.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.segmented_control_background, "@drawable/bonuses_history_switcher_selected_background")
            .build()
        val switch = SegmentedControlView(activity, attrs)
        // createdFromResId on the shadow tells which resource the background drawable was loaded
        // from.
        assertEquals(R.drawable.bonuses_history_switcher_selected_background, shadowOf(switch.background).createdFromResId)
    }
}
