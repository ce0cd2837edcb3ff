/*
 * Acts as the loading placeholder for the promo list: a shimmer container holding the grey promo
 * header text above a PromoOutlineView of rounded rows. Each row takes its height from the same
 * promo_item_height dimension as PromoItemView, so a placeholder row matches a loaded card's
 * height. The rows start 24dp below the header. Everything is built in the constructor after
 * setupShimmer has configured the shimmer.
 */
package ru.cyrodor.gasstations.new_design.features.dashboard.views

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.textview.MaterialTextView
import ru.cyrodor.gasstations.new_design.features.common.ext.setupShimmer
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.getDimen
import ru.cyrodor.ui.common.dpToPx

class PromoShimmer(context: Context) : ShimmerFrameLayout(context) {

	init {
		val mdp = 24f.dpToPx.toInt()
		val height = getDimen(R.dimen.promo_item_height)

		setWillNotDraw(true)
		setupShimmer()

		-LinearLayout {
			layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
			orientation = LinearLayout.VERTICAL
			-MaterialTextView(R.string.promo_header) {
				layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
				appearance(TextAppearance.HEADER_3)
				color(ru.cyrodor.ui.R.color.grey_text_large)
			}
			addView(PromoOutlineView(context).apply {
				id = View.generateViewId()
				layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
					.apply { topMargin = mdp }
				// The count is always three rows, whatever number of promos later loads.
				itemCount = 3
				itemHeight = height
			})
		}
	}
}
