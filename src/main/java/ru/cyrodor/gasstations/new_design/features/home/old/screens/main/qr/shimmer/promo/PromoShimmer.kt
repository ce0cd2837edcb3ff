/*
 * Shimmering placeholder for the promo section. A vertical LinearLayout holds the promo header
 * text, followed 24dp below by a PromoOutlineView that stands in for the promo list. The outline
 * view is set to three bars, each as tall as the promo_item_height dimension, and it draws them
 * itself inside the shimmer.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.main.qr.shimmer.promo

import android.content.Context
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.facebook.shimmer.ShimmerFrameLayout
import ru.cyrodor.gasstations.new_design.features.common.ext.setupShimmer
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.layout
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.linearLayout
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.textView
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.R as UiR
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getDimen

class PromoShimmer(context: Context) : ShimmerFrameLayout(context) {

    init {
        val promoTitleMarginTop = 24f.dpToPx.toInt()
        // This is a float dimension, passed straight to itemHeight.
        val promoItemHeight = getDimen(R.dimen.promo_item_height)

        // Only the children are painted; the frame's own onDraw is skipped.
        setWillNotDraw(true)
        setupShimmer()

        linearLayout {
            layout<FrameLayout.LayoutParams>(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            orientation = LinearLayout.VERTICAL

            textView(R.string.promo_header) {
                layout<LinearLayout.LayoutParams>(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                appearance(TextAppearance.HEADER_3)
                color(UiR.color.grey_text_large)
            }

            promoOutline {
                layout<LinearLayout.LayoutParams>(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) {
                    topMargin = promoTitleMarginTop
                }
                // Each of these setters triggers a re-measure, so the outline ends up three item
                // heights tall plus two 10dp gaps.
                itemCount = 3
                itemHeight = promoItemHeight
            }
        }
    }
}
