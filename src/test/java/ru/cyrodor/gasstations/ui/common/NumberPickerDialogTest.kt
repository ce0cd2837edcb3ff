/*
 * Shows NumberPickerDialog with range 2020–2025 and value 2023, recreates the host activity as on
 * rotation, then finds the restored dialog by its tag and checks that the picker inside still has
 * the same minimum, maximum and value.
 */
package ru.cyrodor.gasstations.ui.common

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The year picker keeps its range when the phone is turned while it shows. */
@RunWith(RobolectricTestRunner::class)
class NumberPickerDialogTest {

    @Test
    fun theYearPickerSurvivesTurningThePhone() {
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        NumberPickerDialog(2020, 2025, 2023).show(screen.get().supportFragmentManager, "year")
        // Runs the pending fragment transaction so the dialog is actually shown before the
        // recreate.
        shadowOf(Looper.getMainLooper()).idle()

        // Recreating the activity destroys and rebuilds it, so the fragment manager restores the
        // dialog fragment from its saved state.
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = screen.get().supportFragmentManager.findFragmentByTag("year") as NumberPickerDialog
        // The picker is searched for in the dialog window's view tree; !! fails the test if none
        // is found.
        val picker = picker(dialog.requireDialog().window!!.decorView)!!
        assertEquals(listOf(2020, 2025, 2023), listOf(picker.minValue, picker.maxValue, picker.value))
    }

    /**
     * Depth-first search that returns the first NumberPicker found, or null for a tree without
     * one.
     */
    private fun picker(view: View): NumberPicker? = when (view) {
        is NumberPicker -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { picker(view.getChildAt(it)) }
        else -> null
    }
}
