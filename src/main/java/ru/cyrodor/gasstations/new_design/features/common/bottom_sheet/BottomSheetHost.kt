/*
 * Contract for a host that shows and dismisses the bottom sheet and publishes results as
 * shared-flow events.
 */
package ru.cyrodor.gasstations.new_design.features.common.bottom_sheet

import kotlinx.coroutines.flow.SharedFlow

interface BottomSheetHost {
    val resultEvents: SharedFlow<BottomSheetResult>

    fun showBottomSheet(content: BottomSheetContent)
    fun dismissBottomSheet()
    fun forceDismissBottomSheet()
    fun emitResult(result: BottomSheetResult)
}
