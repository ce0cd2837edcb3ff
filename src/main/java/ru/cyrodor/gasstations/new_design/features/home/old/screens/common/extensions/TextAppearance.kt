/*
 * Gathers text appearance style resource ids from the shared UI module under short names grouped
 * by size, so that views can apply a style by name. Some entries point at the same style: HEADER_1
 * and BASE_18_21 share one, BASE_2 and SMALL_16_16 share one, and HEADER_2 and HEADER_21_21 share
 * one.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions

import ru.cyrodor.ui.R

/**
 * The suppression silences the lint hint that these members could be private.
 */
@Suppress("MemberVisibilityCanBePrivate")
object TextAppearance {

    // region HEADERS
    val HEADER_1: Int = R.style.TextAppearance_Cyrodor_Header_18_21
    val HEADER_2 = R.style.TextAppearance_Cyrodor_Header_21_21
    val HEADER_3 = R.style.TextAppearance_Cyrodor_Header_24_24
    val HEADER_4 = R.style.TextAppearance_Cyrodor_Header_32_32
    val HEADER_5 = R.style.TextAppearance_Cyrodor_Header_46_24

    // endregion

    // region EXTENDED HEADERS
    val HEADER_18_30 = R.style.TextAppearance_Cyrodor_Header_18_30
    val HEADER_18_24 = R.style.TextAppearance_Cyrodor_Header_18_24
    val HEADER_21_30 = R.style.TextAppearance_Cyrodor_Header_21_30
    /**
     * Despite the HEADER prefix, this entry points at a Large style, not a Header style.
     */
    val HEADER_39_16 = R.style.TextAppearance_Cyrodor_Large_39_16
    val HEADER_39_39 = R.style.TextAppearance_Cyrodor_Header_39_39

    val HEADER_21_21 = R.style.TextAppearance_Cyrodor_Header_21_21
    val HEADER_24_30 = R.style.TextAppearance_Cyrodor_Header_24_30
    val HEADER_24_26 = R.style.TextAppearance_Cyrodor_Header_24_26
    val HEADER_32_37 = R.style.TextAppearance_Cyrodor_Header_32_37

    // endregion

    // region BASE
    val BASE_1 = R.style.TextAppearance_Cyrodor_Large_16_16
    val BASE_2 = R.style.TextAppearance_Cyrodor_Large_16_20
    val BASE_16_21 = R.style.TextAppearance_Cyrodor_Large_16_21
    /**
     * This is the same style as HEADER_1.
     */
    val BASE_18_21 = R.style.TextAppearance_Cyrodor_Header_18_21
    // endregion

    // region SMALL
    val SMALL_1 = R.style.TextAppearance_Cyrodor_Small_12_15
    val SMALL_2 = R.style.TextAppearance_Cyrodor_Small_12_18
    val SMALL_14_18 = R.style.TextAppearance_Cyrodor_Small_14_18
    val SMALL_12_12 = R.style.TextAppearance_Cyrodor_Small_12_12
    /**
     * This points at the Large 16_20 style, the same one BASE_2 uses, not a 16_16 style.
     */
    val SMALL_16_16 = R.style.TextAppearance_Cyrodor_Large_16_20
    // endregion

    // region EXTENDED SMALL
    val SMALL_12_16 = R.style.TextAppearance_Cyrodor_Small_12_16
    val SMALL_12_20 = R.style.TextAppearance_Cyrodor_Small_12_20
    val SMALL_14_21 = R.style.TextAppearance_Cyrodor_Small_14_21
    // endregion

}
