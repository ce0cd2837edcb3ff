/*
 * Renders charity home screen state into a bottom sheet that is built over the binding's scrim,
 * sheet and content container. render passes the state to renderBottomSheet, which hides the sheet
 * for Hide. For Show, it swaps in new content, applies the lock flag and shows the sheet, but only
 * when needed. The controller registers itself as the sheet's listener at construction and ignores
 * its state callbacks.
 */
package ru.cyrodor.gasstations.new_design.features.charity

import android.view.View
import ru.cyrodor.gasstations.databinding.FragmentCharityHomeBinding
import ru.cyrodor.gasstations.new_design.features.charity.Contract.Screen
import ru.cyrodor.gasstations.new_design.features.charity.Contract.State
import ru.cyrodor.gasstations.new_design.features.charity.Contract.State.CharityBottomSheetState
import ru.cyrodor.gasstations.new_design.features.common.bottom_sheet.BottomSheetController

internal class CharityHomeScreenController(
    fragment: CharityHomeFragment,
    private val binding: FragmentCharityHomeBinding
) : Screen, BottomSheetController.Listener {

    override var onEvent: ((Contract.Event) -> Unit)? = null

    /**
     * The sheet uses the fragment's childFragmentManager to manage its content fragments.
     */
    private val bottomSheet = BottomSheetController(
        manager = fragment.childFragmentManager,
        scrim = binding.bottomSheetScrim,
        sheet = binding.bottomSheet,
        sheetContentContainer = binding.bottomSheetContentContainer
    )

    init {
        bottomSheet.setListener(this)
    }

    override val view: View get() = binding.root

    override fun render(state: Contract.State) {
        // BOTTOM SHEET
        renderBottomSheet(state = state)
    }

    override fun onStateChanged(state: Int, content: View?) {
    }

    private fun renderBottomSheet(state: State) {
        // A null bottomSheetState leaves the sheet as it is.
        state.bottomSheetState?.let { bottomSheetState ->
            when (bottomSheetState) {
                CharityBottomSheetState.Hide -> {
                    if (bottomSheet.isHidden().not()) {
                        bottomSheet.hide()
                    }
                }
                is CharityBottomSheetState.Show -> {
                    // Replace the content when the sheet is not shown or shows another content type
                    val isRedrawContentNeeded = (bottomSheet.isVisible().not() || bottomSheetState.contentType != bottomSheet.currentContentType)
                    // If the sheet is visible with the same contentType, nothing happens, so
                    // repeated renders neither recreate the content fragment nor reapply the lock.
                    if (isRedrawContentNeeded) {
                        bottomSheet.setContent(
                            content = bottomSheetState.contentType,
                            fragment = bottomSheetState.createContent()
                        )
                        bottomSheet.lock(isLocked = bottomSheetState.lock)
                        bottomSheet.show()
                    }
                }
            }
        }
    }
}
