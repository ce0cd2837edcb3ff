/*
 * Shows a point amount with an arrow and a label, all coloured by whether the points were accrued
 * or redeemed. The appearance comes from BonusesTransactionPointsInfoType.
 */
package ru.cyrodor.gasstations.ui.bonuses.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.extensions.toStringAsSum

class BonusesTransactionPointsInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    init {
        inflate(context, R.layout.bonuses_transaction_bonuses_info, this)
    }

    private val imageView = findViewById<ImageView>(R.id.bonuses_transaction_bonuses_info_arrow_imageView)
    private val pointsAmountTextView =
        findViewById<TextView>(R.id.bonuses_transaction_bonuses_info_points_amount_textView)
    private val pointsTextView =
        findViewById<TextView>(R.id.bonuses_transaction_bonuses_info_points_textView)

    /**
     * Every call resets the text, icon and colour, so the view shows only the latest type and
     * amount.
     */
    fun set(points: Double, pointsInfoType: BonusesTransactionPointsInfoType) {
        pointsAmountTextView.text = points.toStringAsSum()
        imageView.setImageResource(pointsInfoType.getImage())
        pointsTextView.text = resources.getString(pointsInfoType.getText())

        // An amount of exactly zero is drawn in the neutral color2_2 for either type, in place of
        // the type's own colour.
        val color = ContextCompat.getColor(
            context,
            if (points == 0.0) R.color.color2_2 else pointsInfoType.getColor()
        )
        // The one resolved colour is used to tint the arrow and both texts, so they always match.
        imageView.imageTintList = ColorStateList.valueOf(color)
        pointsAmountTextView.setTextColor(color)
        pointsTextView.setTextColor(color)
    }
}
