/*
 * Empty type used to tag which content the bottom sheet shows.
 */
package ru.cyrodor.gasstations.new_design.features.common.bottom_sheet

interface BottomSheetContent
