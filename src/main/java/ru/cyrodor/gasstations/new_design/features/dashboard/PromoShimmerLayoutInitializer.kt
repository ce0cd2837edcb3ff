/*
 * Places the promo shimmer at full width and content height, directly below the services barrier.
 */
package ru.cyrodor.gasstations.new_design.features.dashboard

import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
import com.facebook.shimmer.ShimmerFrameLayout

internal class PromoShimmerLayoutInitializer(
  private val servicesBarrier: Barrier,
  private val dp15: Int,
  private val dp27: Int,
) : (ShimmerFrameLayout) -> Unit {
  override fun invoke(promoShimmer: ShimmerFrameLayout) {
    promoShimmer.layoutParams = LayoutParams(
      LayoutParams.MATCH_PARENT,
      LayoutParams.WRAP_CONTENT
    ).apply {
      topToBottom = servicesBarrier.id
      // Sets the left and right margins to dp15 and the top to dp27, passing the current
      // bottomMargin back so it stays unchanged.
      setMargins(dp15, dp27, dp15, bottomMargin)
    }
  }
}
