/*
 * Maps the two kinds of point movement to the arrow icon, the label string and the colour resource
 * used to show them.
 */
package ru.cyrodor.gasstations.ui.bonuses.views

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import ru.cyrodor.gasstations.R

enum class BonusesTransactionPointsInfoType {
    ACCRUED,
    REDEEMED;

    @DrawableRes
    fun getImage(): Int {
        // The when is exhaustive over both constants, so adding a constant forces each mapping to
        // handle it.
        return when (this) {
            ACCRUED -> R.drawable.arrow_up_gray
            REDEEMED -> R.drawable.arrow_down_gray
        }
    }

    fun getText(): Int {
        return when (this) {
            ACCRUED -> R.string.bonuses_transaction_accrued_points
            REDEEMED -> R.string.bonuses_transaction_redeemed_points
        }
    }

    @ColorRes
    fun getColor(): Int {
        return when (this) {
            ACCRUED -> R.color.color1
            REDEEMED -> R.color.color4
        }
    }
}
