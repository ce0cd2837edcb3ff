package ru.cyrodor.gasstations.new_design.features.home.old.screens.main.qr

import android.view.View
import android.view.ViewGroup
import com.facebook.shimmer.ShimmerFrameLayout
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.qr.shimmer.promo.PromoShimmer

private fun ViewGroup.promoShimmer(
    setup: ShimmerFrameLayout.() -> Unit
): ShimmerFrameLayout = PromoShimmer(context).apply {
    // The generated id lets siblings reference this view in constraints.
    id = View.generateViewId()
    // Setup runs before addView, so layout params set inside it apply when the view is attached.
    setup()
    this@promoShimmer.addView(this)
}
