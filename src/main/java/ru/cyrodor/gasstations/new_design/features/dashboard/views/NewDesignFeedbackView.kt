/*
 * Builds a fixed card from code alone, with nothing to bind: a vertical column holding a header
 * text view with a trailing arrow icon, and below it a label on a green diagonal gradient. All
 * spacing is worked out once in the constructor from dp values and shared by both text views.
 * Elevation and shadow are set on the card before the children are created.
 */
package ru.cyrodor.gasstations.new_design.features.dashboard.views

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.drawableTint
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.drawableWithIntrinsicBounds
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.gradient
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.setElevationWithShadow
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.getColor
import ru.cyrodor.ui.common.dpToPx

class NewDesignFeedbackView(context: Context) : MaterialCardView(context) {

	init {
		// Spacing is converted from dp to pixels once and truncated to whole pixels, because
		// margins and padding take ints; the 20dp value stays a float because it goes to gradient.
		val xhdp = 5f.dpToPx.toInt()
		val hdp = 10f.dpToPx.toInt()
		val mdp = 11f.dpToPx.toInt()
		val ldp = 13f.dpToPx.toInt()
		val xldp = 15f.dpToPx.toInt()
		val xxxldp = 20f.dpToPx

		setElevationWithShadow()

		-LinearLayout {
			layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
			orientation = LinearLayout.VERTICAL
			-MaterialTextView(R.string.dashboard_new_design_feedback_view_title) {
				layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
					.apply { setMargins(xldp, ldp, xldp, this.bottomMargin) }
					.apply { gravity = Gravity.TOP }
				appearance(TextAppearance.HEADER_1)
				// The arrow sits on the end side of the header text and is then tinted in the
				// large-text grey.
				drawableWithIntrinsicBounds(R.drawable.ic_arrow_right_24, Gravity.END)
				drawableTint(ru.cyrodor.ui.R.color.grey_text_large)
			}
			-MaterialTextView(R.string.dashboard_new_design_feedback_view_feedback) {
				// Padding of 10dp on the sides and 5dp above and below keeps the label text inside
				// its gradient background. With a wrapped width, the background only spans the
				// label.
				setPadding(hdp, xhdp, hdp, xhdp)
				layoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
					.apply { setMargins(xldp, mdp, this.rightMargin, ldp) }
					.apply { topMargin = mdp }
				appearance(TextAppearance.BASE_2)
				color(android.R.color.white)
				// The gradient runs from top-left to bottom-right between two green shades. The
				// 20dp float is passed through untruncated.
				background = gradient(
					GradientDrawable.Orientation.TL_BR,
					xxxldp,
					getColor(R.color.green_gradient_start_80),
					getColor(R.color.green_gradient_end_80)
				)
			}
		}
	}
}
