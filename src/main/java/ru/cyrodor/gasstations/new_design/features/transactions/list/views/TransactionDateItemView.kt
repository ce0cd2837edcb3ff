/*
 * Shows one transaction date as a padded text label whose look depends on whether that date is
 * current. The constructor sets layout params, text style and 12dp padding once. bind only swaps
 * text, text color and background, so a recycled view can be rebound to any date.
 */
package ru.cyrodor.gasstations.new_design.features.transactions.list.views

import android.content.Context
import android.view.ViewGroup
import com.google.android.material.textview.MaterialTextView
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.cardShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.transactions.list.models.TransactionDateUi
import ru.cyrodor.ui.R
import ru.cyrodor.ui.common.dpToPx

class TransactionDateItemView(context: Context) : MaterialTextView(context) {
	init {
		val margin = 3f.dpToPx.toInt()
		val padding = 12f.dpToPx.toInt()


		layoutParams = ViewGroup.MarginLayoutParams::class.java
		  .getConstructor(Integer.TYPE, Integer.TYPE)
		  .newInstance(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {

			  // leftMargin and rightMargin are read back from the params just built, so only the
			  // top and bottom margins change, to 3dp.
			  setMargins(leftMargin, margin, rightMargin, margin)
		  }

		appearance(TextAppearance.BASE_2)
		setPadding(padding, padding, padding, padding)
	}

	fun bind(date: TransactionDateUi) {
		text = date.stringRepresentation

		if (date.isCurrent) {
			color(R.color.black_base)

			background = cardShape(45f.dpToPx)
		}
		else {
			// Clearing the background matters on rebind, because a view that last showed the
			// current date would otherwise keep its card.
			color(android.R.color.white)
			background = null
		}
	}
}
