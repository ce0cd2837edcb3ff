/*
 * A CoordinatorLayout that keeps references to the child views of the QR screen: the refresh
 * layout, the groups, titles and lists of each section, and one shimmer placeholder each for the
 * bonus card, promo and services sections. It also provides an extension that builds a promo
 * shimmer and attaches it to a parent.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.main.qr

import android.content.Context
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.shimmer.ShimmerFrameLayout
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.qr.card.summary.views.BonusCardSummaryView
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.qr.card.summary.views.NearestGasStationView
import android.view.View
import android.view.ViewGroup
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.qr.shimmer.promo.PromoShimmer

class QrCodeScreenImpl @JvmOverloads constructor(
    context: Context
) : CoordinatorLayout(context) {
    /**
     * Each lateinit field must be assigned before it is read; reading it first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var bonusCardGroup: Group
    private lateinit var headerImage: ImageView
    private lateinit var bonusCard: BonusCardSummaryView
    private lateinit var promoGroup: Group
    private lateinit var promoTitle: TextView
    private lateinit var allPromos: Button
    private lateinit var promo: RecyclerView
    private lateinit var inAppNotification: TextView
    private lateinit var nearestGasStation: NearestGasStationView
    private lateinit var servicesGroup: Group
    private lateinit var servicesTitle: TextView
    private lateinit var services: RecyclerView

    private lateinit var bonusCardShimmer: ShimmerFrameLayout
    private lateinit var promoShimmer: ShimmerFrameLayout
    private lateinit var servicesShimmer: ShimmerFrameLayout

}

/**
 * Creates a PromoShimmer with the parent's context, gives it a generated id, runs setup on it,
 * adds it to the receiver and returns it. The id is set before setup so setup can read it, and
 * addView runs last so the view is attached only after it is configured.
 */
private fun ViewGroup.promoShimmer(
    setup: ShimmerFrameLayout.() -> Unit
): ShimmerFrameLayout = PromoShimmer(context).apply {
    id = View.generateViewId()
    setup()
    this@promoShimmer.addView(this)
}
