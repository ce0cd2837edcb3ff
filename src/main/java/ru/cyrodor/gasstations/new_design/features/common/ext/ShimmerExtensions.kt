/*
 * Gives the layout an alpha shimmer: content stays fully opaque, and the sweeping highlight drops
 * it to half opacity.
 */
package ru.cyrodor.gasstations.new_design.features.common.ext

import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerFrameLayout

private const val SHIMMER_BASE_ALPHA = 1f
private const val SHIMMER_HIGHLIGHT_ALPHA = 0.5f

fun ShimmerFrameLayout.setupShimmer() {
    setShimmer(
        Shimmer.AlphaHighlightBuilder()
            .setBaseAlpha(SHIMMER_BASE_ALPHA)
            .setHighlightAlpha(SHIMMER_HIGHLIGHT_ALPHA)
            .build()
    )
}
