/*
 * Empty type for the values a bottom sheet emits through its host.
 */
package ru.cyrodor.gasstations.new_design.features.common.bottom_sheet

interface BottomSheetResult
