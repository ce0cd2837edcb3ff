/*
 * Result types a home bottom sheet reports, each a BottomSheetResult carrying either an
 * interaction flag or the content that was opened or dismissed.
 */
package ru.cyrodor.gasstations.new_design.features.home.bottom_sheet

import ru.cyrodor.gasstations.new_design.features.common.bottom_sheet.BottomSheetResult

interface HomeBottomSheetResult: BottomSheetResult {

    data class RequestAdjustSettings(val isAllowInteraction: Boolean): HomeBottomSheetResult

    data class Opened(val content: HomeBottomSheetContent): HomeBottomSheetResult

    data class Dismissed(val content: HomeBottomSheetContent): HomeBottomSheetResult

}
