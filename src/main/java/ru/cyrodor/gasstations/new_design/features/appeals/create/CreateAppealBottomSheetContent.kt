/*
 * Closed set of appeal-creation bottom sheets, attachment picker and success, so when-expressions
 * over it must cover both.
 */
package ru.cyrodor.gasstations.new_design.features.appeals.create

import ru.cyrodor.gasstations.new_design.features.common.bottom_sheet.BottomSheetContent

sealed interface CreateAppealBottomSheetContent : BottomSheetContent {

    data object AttachmentPicker : CreateAppealBottomSheetContent

    data object Success : CreateAppealBottomSheetContent
}
