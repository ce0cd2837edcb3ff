/*
 * Kinds of charity bottom sheet content; CharityDonate names a person by id.
 */
package ru.cyrodor.gasstations.new_design.features.charity.bottom_sheet

import ru.cyrodor.gasstations.new_design.features.common.bottom_sheet.BottomSheetContent

sealed interface CharityBottomSheetContent : BottomSheetContent {

    data class CharityDonate(val personId: Int) : CharityBottomSheetContent
}
