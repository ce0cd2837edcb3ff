/*
 * Draws one transaction as a white card row, with the sum and a time/liters line on the left and
 * acquired and redeemed bonus pills at the top right. init creates and constrains all five text
 * children once. bind then fills their text, hides the bonus pills whose flags are false, and
 * rebuilds the background. The background's corner shape follows the item's position, so adjacent
 * items can read as one continuous card with rounded ends.
 */
package ru.cyrodor.gasstations.new_design.features.transactions.list.views

import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.textview.MaterialTextView
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.cardShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.drawableWithIntrinsicBounds
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.setElevationWithShadow
import ru.cyrodor.gasstations.new_design.features.transactions.list.models.TransactionUi
import ru.cyrodor.gasstations.new_design.features.transactions.list.models.TransactionUi.Position.FIRST
import ru.cyrodor.gasstations.new_design.features.transactions.list.models.TransactionUi.Position.LAST
import ru.cyrodor.gasstations.new_design.features.transactions.list.models.TransactionUi.Position.MIDDLE
import ru.cyrodor.gasstations.new_design.features.transactions.list.models.TransactionUi.Position.SOLE
import ru.cyrodor.ui.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColorStateList
import ru.cyrodor.ui.common.getDrawable
import ru.cyrodor.ui.common.getResourceIdFromAttr

class TransactionItemView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
  defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

	/**
	 * These children are created and attached in init, and bind only writes into them.
	 */
	private val totalSum: MaterialTextView
	private val time: MaterialTextView
	private val totalLiters: MaterialTextView
	private val redeemedBonuses: MaterialTextView
	private val acquiredBonuses: MaterialTextView

	init {
		val bonusPadding = 2f.dpToPx.toInt()
		val bonusMargin = 4f.dpToPx.toInt()
		val bonusPaddingHorizontal = 7f.dpToPx.toInt()
		val timeMargin = 9f.dpToPx.toInt()
		val padding = 10f.dpToPx.toInt()
		val paddingStart = 12f.dpToPx.toInt()


		// The layout paints nothing of its own, and its look comes from the background set in bind
		// plus its children.
		setWillNotDraw(true)
		// Full width and wrapped height, built through the reflective (int, int) constructor. A
		// parent may still replace these params when it adds the view.
		layoutParams = ViewGroup.LayoutParams::class.java
		  .getConstructor(Integer.TYPE, Integer.TYPE)
		  .newInstance(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
		// The start side gets 12dp of padding and the other three sides get 10dp.
		setPadding(paddingStart, padding, padding, padding)

		// Clipping to the outline lets the rounded corners of the background set in bind also clip
		// the children and the press feedback layered on top.
		clipToOutline = true
		setElevationWithShadow()


		totalSum = MaterialTextView(context)
			.apply {
				// A generated id is needed because time and totalLiters constrain themselves to
				// totalSum.id, so totalSum must be built before them.
				id = generateViewId()

				layoutParams = ConstraintLayout.LayoutParams::class.java
			  .getConstructor(Integer.TYPE, Integer.TYPE)
			  .newInstance(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
			  .apply {
			  	startToStart = ConstraintLayout.LayoutParams.PARENT_ID
			  	topToTop = ConstraintLayout.LayoutParams.PARENT_ID
			  }

				appearance(TextAppearance.HEADER_2)
				addView(this)
			}


		// Sits under totalSum at the parent's start, with the same 4dp gap the bonus pills use.
		time = MaterialTextView(context)
			.apply {
				id = generateViewId()

				layoutParams = ConstraintLayout.LayoutParams::class.java
			  .getConstructor(Integer.TYPE, Integer.TYPE)
			  .newInstance(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
			  .apply {
			  	topMargin = bonusMargin
			  	startToStart = ConstraintLayout.LayoutParams.PARENT_ID
			  	topToBottom = totalSum.id
			  }

				appearance(TextAppearance.SMALL_1)
				color(R.color.grey_text_small)
				addView(this)
			}


		// Shares the time row, starting 9dp after the end of time, so longer time text pushes the
		// liters value right.
		totalLiters = MaterialTextView(context)
			.apply {
				id = generateViewId()

				layoutParams = ConstraintLayout.LayoutParams::class.java
			  .getConstructor(Integer.TYPE, Integer.TYPE)
			  .newInstance(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
			  .apply {
			  	marginStart = timeMargin
			  	topMargin = bonusMargin
			  	startToEnd = time.id
			  	topToBottom = totalSum.id
			  }

				appearance(TextAppearance.SMALL_1)
				color(R.color.grey_text_small)
				addView(this)
			}


		// Pinned to the top-end corner as a rounded pill with a minus icon. acquiredBonuses
		// anchors to its id, so this view must be built first.
		redeemedBonuses = MaterialTextView(context)
			.apply {
				id = generateViewId()

				layoutParams = ConstraintLayout.LayoutParams::class.java
			  .getConstructor(Integer.TYPE, Integer.TYPE)
			  .newInstance(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
			  .apply {
			  	topToTop = ConstraintLayout.LayoutParams.PARENT_ID
			  	endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
			  }

				appearance(TextAppearance.BASE_2)
				setPadding(bonusPaddingHorizontal, bonusPadding, bonusPaddingHorizontal, bonusPadding)
				background = cardShape(43f.dpToPx, R.color.grey_base_half)
				drawableWithIntrinsicBounds(ru.cyrodor.gasstations.presentation.R.drawable.ic_minus_colored, Gravity.START)
				compoundDrawablePadding = bonusPadding
				addView(this)
			}


		// Chained 4dp before redeemedBonuses. When that pill is GONE, ConstraintLayout collapses
		// it to a point at the parent's end, so this pill moves to the end edge.
		acquiredBonuses = MaterialTextView(context)
			.apply {
				id = generateViewId()

				layoutParams = ConstraintLayout.LayoutParams::class.java
			  .getConstructor(Integer.TYPE, Integer.TYPE)
			  .newInstance(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
			  .apply {
			  	marginEnd = bonusMargin
			  	topToTop = ConstraintLayout.LayoutParams.PARENT_ID
			  	endToStart = redeemedBonuses.id
			  }

				appearance(TextAppearance.BASE_2)
				setPadding(bonusPaddingHorizontal, bonusPadding, bonusPaddingHorizontal, bonusPadding)
				background = cardShape(43f.dpToPx, R.color.grey_base_half)
				drawableWithIntrinsicBounds(ru.cyrodor.gasstations.presentation.R.drawable.ic_plus_colored, Gravity.START)
				compoundDrawablePadding = bonusPadding
				addView(this)
			}
	}

	/**
	 * Every field and both visibility flags are reassigned on each call, so no state from a
	 * previous transaction survives recycling.
	 */
	fun bind(transaction: TransactionUi) {
		totalSum.text = transaction.totalSum
		time.text = transaction.time
		totalLiters.text = transaction.totalLiters
		acquiredBonuses.text = transaction.acquiredBonuses
		redeemedBonuses.text = transaction.redeemedBonuses
		acquiredBonuses.visibility = if (transaction.isAcquiredBonusesVisible) View.VISIBLE else View.GONE
		redeemedBonuses.visibility = if (transaction.isRedeemedBonusesVisible) View.VISIBLE else View.GONE

		// FIRST rounds only the top corners and LAST only the bottom, each at 20dp. SOLE rounds
		// all four, and MIDDLE uses zero-size cut corners, which stay square. A run of FIRST,
		// MIDDLE…, LAST therefore joins into one rounded block.
		val shapeModel = when (transaction.position) {
			FIRST -> ShapeAppearanceModel().toBuilder()
			  .setTopLeftCorner(CornerFamily.ROUNDED, 20f.dpToPx)
			  .setTopRightCorner(CornerFamily.ROUNDED, 20f.dpToPx)
			  .build()

			MIDDLE -> ShapeAppearanceModel().toBuilder()
			  .setAllCorners(CornerFamily.CUT, 0f)
			  .build()

			LAST -> ShapeAppearanceModel().toBuilder()
			  .setBottomLeftCorner(CornerFamily.ROUNDED, 20f.dpToPx)
			  .setBottomRightCorner(CornerFamily.ROUNDED, 20f.dpToPx)
			  .build()

			SOLE -> ShapeAppearanceModel().toBuilder()
			  .setAllCorners(CornerFamily.ROUNDED, 20f.dpToPx)
			  .build()
		}

		// The white fill is what makes the row look like a card, since the layout itself draws
		// nothing.
		val shapeDrawable = MaterialShapeDrawable(shapeModel).apply {
			fillColor = this@TransactionItemView.getColorStateList(android.R.color.white)
		}

		// Resolves the theme's selectableItemBackground to give touch feedback over the card.
		val selectableBackground = getDrawable(
		  getResourceIdFromAttr(android.R.attr.selectableItemBackground)
		)

		// The layer order puts the white shape underneath and the selectable drawable on top. A
		// new LayerDrawable is built on every bind.
		background = LayerDrawable(arrayOf(shapeDrawable, selectableBackground))
	}

}
