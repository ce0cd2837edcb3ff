/*
 * Groups, for one amount input type, the toggle text, the input suffix and a string resource for
 * the conversion label.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.order_volume.model

import androidx.annotation.StringRes
import ru.cyrodor.gasstations.new_design.features.refueling.model.AmountTypeUi

internal data class AmountModeType(
    val type: AmountTypeUi,
    val toggleLabel: String,
    val inputSuffix: String,
    @StringRes val conversionLabelRes: Int
)
