/*
 * Builds the dashboard screen in code as a CoordinatorLayout that holds a ConstraintLayout with
 * two layers: a pull-to-refresh scrolling column, and a bottom gradient drawn over it. Clicks and
 * swipes in the child views become Contract.Event values sent through the nullable onEvent
 * callback. Contract.State comes back through render, which switches shimmers, groups and stubbed
 * views and feeds the list adapters. Every lateinit view field is assigned inside init, so render,
 * scrollToTop and the listeners depend on construction having finished. One CountDownTimer is
 * shared by render, the rating card's close button and onDetachedFromWindow, and it removes the
 * rating card after a delay.
 */
package ru.cyrodor.gasstations.new_design.features.dashboard

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.core.KeyStoreManager
import ru.cyrodor.gasstations.new_design.domain.update.models.AdvisoryUpdate
import ru.cyrodor.gasstations.new_design.features.common.lists.HorizontalItemDivider
import ru.cyrodor.gasstations.new_design.features.dashboard.adapters.ActiveOrderAdapter
import ru.cyrodor.gasstations.new_design.features.dashboard.adapters.PromoAdapter
import ru.cyrodor.gasstations.new_design.features.dashboard.adapters.ServicesAdapter
import ru.cyrodor.gasstations.new_design.features.dashboard.views.BonusCardShimmer
import ru.cyrodor.gasstations.new_design.features.dashboard.views.BonusCardView
import ru.cyrodor.gasstations.new_design.features.dashboard.views.GasStationRatingView
import ru.cyrodor.gasstations.new_design.features.dashboard.views.NearestGasStationView
import ru.cyrodor.gasstations.new_design.features.dashboard.views.NewDesignFeedbackView
import ru.cyrodor.gasstations.new_design.features.dashboard.views.ServicesShimmer
import ru.cyrodor.gasstations.new_design.features.dashboard.views.UpdateAppView
import ru.cyrodor.gasstations.new_design.features.dashboard.views.promoShimmer
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.VerticalItemDecoration
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.Stub
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.addView
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.barrier
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintHorizontally
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintParams
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintVertically
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.container
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.coordinatorParams
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.disableOverscroll
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.drawableTint
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.drawableWithIntrinsicBounds
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.frameParams
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.gradient
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.group
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.matchConstraint
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.matchParent
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.stub
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.wrapContent
import ru.cyrodor.ui.common.getColor
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getDrawable
import ru.cyrodor.ui.common.getIntDimen
import ru.cyrodor.ui.common.getString

/**
 * The screen is only ever built with a Context, so the lint warning about the missing standard
 * view constructors is suppressed; its layout is produced entirely by the init block below.
 */
@SuppressLint("ViewConstructor")
class DashboardScreen(context: Context) : CoordinatorLayout(context), Contract.Screen {

    /**
     * Every event is sent with ?.invoke, so events raised before a listener is set are silently
     * dropped rather than queued.
     */
    override var onEvent: ((Contract.Event) -> Unit)? = null

    /**
     * The screen is its own root view, so the host can attach it directly.
     */
    override val view: View get() = this

    override fun scrollToTop() {
        // Scrolls the NestedScrollView that wraps the whole column back to its top; the refresh
        // layout and the bottom overlay are not touched.
        scroller.smoothScrollTo(0, 0)
    }

    private companion object {
        /**
         * Время в миллисекундах, через которое закрывается рейтинг заправки
         */
        @Deprecated("")
        const val RATING_VIEW_CLOSE_SEC = 5000L
    }

    /**
     * The view fields are filled in while init builds the tree, each from inside the block that
     * creates that view, so later blocks can read earlier ones' ids for constraints.
     */
    private lateinit var headerImage: ImageView
    /**
     * The internal fields can also be reached from other classes in the same module, for example
     * through the screen reference given to UpdateAppClickAction.
     */
    internal lateinit var bonusCard: BonusCardView
    internal lateinit var alert: TextView
    /**
     * Holds a GasStationRatingView only between createStubbedView and removeStubbedView;
     * ratingView below reads it back as child 0.
     */
    internal lateinit var gasStationRatingStub: Stub
    private lateinit var activeOrders: RecyclerView
    private lateinit var nearestGasStation: NearestGasStationView
    /**
     * Filled lazily with an UpdateAppView when render receives an advisory update; the dismiss
     * callback empties it again.
     */
    internal lateinit var updateAppStub: Stub
    /**
     * Groups toggle the visibility of their referenced views together: bonusCardGroup covers the
     * header and the bonus card, and servicesGroup and promoGroup cover each section's title and
     * list.
     */
    private lateinit var bonusCardGroup: Group
    private lateinit var bonusCardShimmer: ShimmerFrameLayout
    private lateinit var newDesignFeedback: NewDesignFeedbackView
    private lateinit var servicesShimmer: ShimmerFrameLayout
    private lateinit var servicesTitle: TextView
    private lateinit var services: RecyclerView
    private lateinit var servicesGroup: Group
    private lateinit var promoShimmer: ShimmerFrameLayout
    private lateinit var promoTitle: TextView
    private lateinit var allPromos: Button
    private lateinit var promo: RecyclerView
    private lateinit var promoGroup: Group
    private lateinit var scroller: NestedScrollView
    private lateinit var refreshLayout: SwipeRefreshLayout

    /**
     * Returns null whenever the stub is empty or its first child is some other type, so callers
     * that use ?. do nothing while no rating card is shown.
     */
    private val ratingView get() = gasStationRatingStub.getChildAt(0) as? GasStationRatingView

    /**
     * At most one timer is pending at a time, because startCloseTimer cancels the previous one
     * before creating a new one.
     */
    private var transactionRatingCloseTimer: CountDownTimer? = null

    /**
     * This property is declared above init, so it is initialised before init passes it to
     * setOnRefreshListener; if it were moved below init, a null listener would be registered.
     */
    private val refreshListener = SwipeRefreshLayout.OnRefreshListener {
        // The spinner is turned off right away instead of waiting for data; loading feedback comes
        // from the shimmers and the state passed to render.
        refreshLayout.isRefreshing = false
        onEvent?.invoke(Contract.Event.RefreshSwipe)
    }

    init {
        // Dimensions are converted from dp to px once. dp20 stays a Float and is used only
        // as the gradient argument.
        val dp6 = 6f.dpToPx.toInt()
        val dp9 = 9f.dpToPx.toInt()
        val dp10 = 10f.dpToPx.toInt()
        val dp20 = 20f.dpToPx
        val dp15 = 15f.dpToPx.toInt()
        val dp16 = 16f.dpToPx.toInt()
        val dp22 = 22f.dpToPx.toInt()
        val dp24 = 24f.dpToPx.toInt()
        val dp27 = 27f.dpToPx.toInt()
        val dp32 = 32f.dpToPx.toInt()
        val dp54 = 54f.dpToPx.toInt()
        val dp148 = 148f.dpToPx.toInt()
        // These three heights come from dimension resources, unlike the dp values above that are
        // computed here.
        val topImageHeight = getIntDimen(ru.cyrodor.gasstations.presentation.R.dimen.qr_code_screen_top_image_height)
        val bonusCardSummaryHeight = getIntDimen(ru.cyrodor.gasstations.presentation.R.dimen.bonus_card_summary_height)
        val nearestGasStationButtonHeight = getIntDimen(ru.cyrodor.gasstations.presentation.R.dimen.qr_code_show_nearest_gas_station_button_height)
        // The CoordinatorLayout draws nothing of its own; its children are still drawn normally.
        setWillNotDraw(true)

        // The root ConstraintLayout holds two children: the refresh and scroll column, and, added
        // after it so that it draws on top, the bottom gradient view.
        container<ConstraintLayout> {
            id = generateViewId()
            layoutParams = coordinatorParams(matchParent, matchParent)

            addView(SwipeRefreshLayout(context)) {
                id = generateViewId()
                layoutParams = coordinatorParams(matchParent, matchParent)
                setOnRefreshListener(refreshListener)
                setColorSchemeResources(ru.cyrodor.ui.R.color.green_base)

                addView(NestedScrollView(context)) {
                    id = generateViewId()
                    layoutParams = coordinatorParams(matchParent, matchParent)
                    isVerticalScrollBarEnabled = false
                    disableOverscroll()

                    // The inner ConstraintLayout is the scrolling content. It does not clip
                    // children or padding, so content such as the bonus card's shadow can extend
                    // past its bounds.
                    addView(ConstraintLayout(context)) {
                        id = generateViewId()
                        layoutParams = frameParams(matchParent, wrapContent)
                        clipChildren = false
                        clipToPadding = false

                        addView(ShapeableImageView(context)) {
                            headerImage = this
                            id = generateViewId()
                            layoutParams = constraintParams(matchParent, topImageHeight) {
                                topToTop = PARENT_ID
                            }
                            adjustViewBounds = true
                            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
                            scaleType = ImageView.ScaleType.CENTER_CROP
                            // Reads the dashboard_header_images resource array into plain drawable
                            // ids; any entry without a resource id becomes header_1, and the
                            // TypedArray is recycled once it has been copied.
                            val images = resources.obtainTypedArray(R.array.dashboard_header_images).run {
                                val imageIds = IntArray(length()) { index ->
                                    getResourceId(index, R.drawable.header_1)
                                }
                                recycle()
                                imageIds
                            }
                            try {
                                // The header image is chosen by the index stored in
                                // KeyStoreManager; an index outside the array, for example 5 when
                                // the array has 3 entries, falls back to the first image.
                                setImageResource(images[KeyStoreManager.lastShownSplashScreenImageIndex])
                            } catch (e: ArrayIndexOutOfBoundsException) {
                                setImageResource(images[0])
                            }
                        }

                        addView(BonusCardView(context)) {
                            bonusCard = this
                            id = generateViewId()
                            // Top and bottom are both anchored to the header's bottom edge, so
                            // ConstraintLayout centres the card on that edge and it overlaps the
                            // lower part of the header by half its height.
                            layoutParams = constraintParams(matchParent, bonusCardSummaryHeight) {
                                topToBottom = headerImage.id
                                bottomToBottom = headerImage.id
                                setMargins(dp16, topMargin, dp16, bottomMargin)
                            }
                            setOnClickListener { onEvent?.invoke(Contract.Event.BonusCardClick) }
                            // A tap on the QR code sends the same BonusCardClick event as a tap on
                            // the card itself; only the refresh control sends a separate event.
                            onQrClick = { onEvent?.invoke(Contract.Event.BonusCardClick) }
                            onQrRefreshClick = { onEvent?.invoke(Contract.Event.QrCodeRefreshClick) }
                        }

                        addView(MaterialTextView(context)) {
                            alert = this
                            id = generateViewId()
                            // The alert matches the bonus card's horizontal edges and starts GONE;
                            // render shows it only when state.alert is not null.
                            layoutParams = constraintParams(matchConstraint, wrapContent) {
                                constraintHorizontally(bonusCard.id, bonusCard.id)
                                topToBottom = bonusCard.id
                                topMargin = dp15
                            }
                            setPadding(dp15, dp10, dp15, dp10)
                            appearance(TextAppearance.SMALL_14_18)
                            background = gradient(
                                GradientDrawable.Orientation.TOP_BOTTOM,
                                dp20,
                                getColor(ru.cyrodor.ui.R.color.notification_gradient_start),
                                getColor(ru.cyrodor.ui.R.color.notification_gradient_end)
                            )
                            visibility = View.GONE
                        }

                        // The rating card is not created here: doOnCreateStubbedView only
                        // describes how to build it when render calls createStubbedView.
                        gasStationRatingStub = stub {
                            layoutParams = constraintParams(matchParent, nearestGasStationButtonHeight) {
                                constraintHorizontally(bonusCard.id, bonusCard.id)
                                topToBottom = alert.id
                                topMargin = dp15
                            }
                            doOnCreateStubbedView = {
                                GasStationRatingView(context).apply {
                                    id = generateViewId()
                                    layoutParams = frameParams(matchParent, matchParent) {
                                        setMargins(dp16, 0, dp16, 0)
                                    }

                                    // The labelled this makes these callbacks reach the screen's
                                    // onEvent rather than a member of the view being built inside
                                    // apply.
                                    onRatingSelect = {
                                        this@DashboardScreen.onEvent?.invoke(Contract.Event.SendRating(it))
                                    }
                                    // Closing by hand removes the card and cancels any pending
                                    // auto-close timer, so the timer cannot later try to remove a
                                    // card that is already gone, and then reports
                                    // RatingCloseClick.
                                    onCloseClick = {
                                        gasStationRatingStub.removeStubbedView()
                                        transactionRatingCloseTimer?.cancel()
                                        this@DashboardScreen.onEvent?.invoke(Contract.Event.RatingCloseClick)
                                    }
                                }
                            }
                        }

                        // The active orders list and the nearest station button are both placed
                        // right below the rating stub; render shows the nearest station button
                        // only when no orders list was delivered.
                        addView(RecyclerView(context)) {
                            activeOrders = this
                            id = R.id.dashboard_active_orders_list
                            layoutParams = constraintParams(matchConstraint, wrapContent) {
                                constraintHorizontally(bonusCard.id, bonusCard.id)
                                topToBottom = gasStationRatingStub.id
                                topMargin = dp15
                                // goneTopMargin equals topMargin, so the 15dp gap stays the same
                                // whether or not the rating stub is gone.
                                goneTopMargin = dp15
                            }

                            disableOverscroll()
                            clipChildren = false
                            // Nested scrolling is turned off so the list lays out all its items at
                            // full height and the outer NestedScrollView does all the scrolling.
                            isNestedScrollingEnabled = false
                            layoutManager = LinearLayoutManager(context)
                            adapter = ActiveOrderAdapter().apply {
                                // Clicks whose order id or transaction id is null are ignored, so
                                // ActiveOrderClick always carries two non-null strings.
                                onActiveOrderClick = { orderId: String?, transactionId: String?, flag: Boolean ->
                                    if (orderId != null && transactionId != null) {
                                        onEvent?.invoke(Contract.Event.ActiveOrderClick(orderId, transactionId, flag))
                                    }
                                }
                                // Repeating a refuel sends the same NearestGasStationClick event
                                // as the nearest station button.
                                onRepeatRefuelingClick = {
                                    onEvent?.invoke(Contract.Event.NearestGasStationClick)
                                }
                            }
                            addItemDecoration(VerticalItemDecoration(itemMargin = dp10))
                        }

                        addView(NearestGasStationView(context)) {
                            nearestGasStation = this
                            id = generateViewId()
                            layoutParams = constraintParams(matchConstraint, nearestGasStationButtonHeight) {
                                constraintHorizontally(bonusCard.id, bonusCard.id)
                                topToBottom = gasStationRatingStub.id
                                topMargin = dp15
                            }
                            setOnClickListener { onEvent?.invoke(Contract.Event.NearestGasStationClick) }
                        }

                        // The barrier follows whichever of the nearest station button and the
                        // orders list ends lower, so the update card always sits below the one
                        // that is actually shown.
                        val nearestBarrier = barrier(
                            Barrier.BOTTOM,
                            nearestGasStation.id,
                            activeOrders.id
                        )

                        updateAppStub = stub {
                            layoutParams = constraintParams(matchConstraint, wrapContent) {
                                constraintHorizontally(bonusCard.id, bonusCard.id)
                                topToBottom = nearestBarrier.id
                                topMargin = dp15
                            }
                            // The update card is likewise only described here and is built when
                            // render calls createStubbedView on updateAppStub.
                            doOnCreateStubbedView = {
                                UpdateAppView(context).apply {
                                    layoutParams = frameParams(matchParent, wrapContent) {
                                        gravity = 1
                                    }

                                    // The update action gets the whole screen rather than just a
                                    // lambda, so it can use the screen's internal members.
                                    onUpdateClick = UpdateAppClickAction(this@DashboardScreen)
                                    // Dismissing removes the update card first and then reports
                                    // UpdateAppLaterClick.
                                    onLaterClick = {
                                        updateAppStub.removeStubbedView()
                                        this@DashboardScreen.onEvent?.invoke(Contract.Event.UpdateAppLaterClick)
                                    }
                                }
                            }
                        }

                        // The next barrier stacks below both the previous barrier and the update
                        // stub, so the feedback view moves up when there is no update card.
                        val updateBarrier = barrier(
                            Barrier.BOTTOM,
                            nearestBarrier.id,
                            updateAppStub.id
                        )

                        // render hides this group with isInvisible during loading, which keeps the
                        // header and card in the layout, so the views constrained below them do
                        // not jump when loading ends.
                        bonusCardGroup = group(
                            headerImage.id,
                            bonusCard.id
                        )

                        // The bonus card shimmer is pinned to the top of the content and overlaps
                        // the header area while loading.
                        addView(BonusCardShimmer(context)) {
                            bonusCardShimmer = this
                            id = generateViewId()
                            layoutParams = constraintParams(matchParent, wrapContent) {
                                topToTop = PARENT_ID
                            }
                        }

                        addView(NewDesignFeedbackView(context)) {
                            newDesignFeedback = this
                            id = generateViewId()
                            layoutParams = constraintParams(matchConstraint, wrapContent) {
                                constraintHorizontally(bonusCard.id, bonusCard.id)
                                topToBottom = updateBarrier.id
                                topMargin = dp15
                            }
                            setOnClickListener { onEvent?.invoke(Contract.Event.NewDesignFeedbackClick) }
                        }

                        addView(ServicesShimmer(context)) {
                            servicesShimmer = this
                            id = generateViewId()
                            // The shimmer keeps a 54dp gap above it whether or not the feedback
                            // view is gone; setMargins keeps the existing right and bottom
                            // margins.
                            layoutParams = constraintParams(matchParent, wrapContent) {
                                topToBottom = newDesignFeedback.id
                                goneTopMargin = dp54
                                setMargins(dp15, dp54, rightMargin, bottomMargin)
                            }
                        }

                        addView(MaterialTextView(context)) {
                            servicesTitle = this
                            id = generateViewId()
                            text = getString(ru.cyrodor.gasstations.presentation.R.string.user_services_header)
                            layoutParams = constraintParams(wrapContent, wrapContent) {
                                startToStart = bonusCard.id
                                topToBottom = newDesignFeedback.id
                                // goneTopMargin equals topMargin, so hiding the feedback view
                                // through state does not change the spacing above the services
                                // section.
                                topMargin = dp54
                                goneTopMargin = dp54
                            }
                            appearance(TextAppearance.HEADER_3)
                        }

                        addView(RecyclerView(context)) {
                            services = this
                            id = R.id.dashboard_services_list
                            layoutParams = constraintParams(matchConstraint, wrapContent) {
                                // Unlike the other cards, the services list spans the full parent
                                // width, so its horizontal scroll runs edge to edge.
                                constraintHorizontally(PARENT_ID, PARENT_ID)
                                topToBottom = servicesTitle.id
                                topMargin = dp22
                            }
                            disableOverscroll()
                            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                            setHasFixedSize(true)
                            addItemDecoration(HorizontalItemDivider(itemSpaceBx = dp16, itemVerticalSpaceBx = dp9))
                            adapter = ServicesAdapter {
                                onEvent?.invoke(Contract.Event.ServiceSelect(it))
                            }
                        }

                        // The services section starts INVISIBLE rather than GONE, so it takes up
                        // space under its shimmer until render receives Success.
                        servicesGroup = group(servicesTitle.id, services.id).apply {
                            visibility = View.INVISIBLE
                        }

                        // The promo section is placed below whichever ends lower, the services
                        // shimmer or the services list, because either may be the one shown.
                        val servicesBarrier = barrier(Barrier.BOTTOM, servicesShimmer.id, services.id)

                        // The promo shimmer is created by a helper that receives the services
                        // barrier and two margins, which places it in this same ConstraintLayout.
                        promoShimmer = promoShimmer(PromoShimmerLayoutInitializer(servicesBarrier, dp15, dp27))

                        addView(MaterialTextView(context)) {
                            promoTitle = this
                            id = generateViewId()
                            text = getString(ru.cyrodor.gasstations.presentation.R.string.promo_header)
                            layoutParams = constraintParams(wrapContent, wrapContent) {
                                startToStart = servicesTitle.id
                                topToBottom = servicesBarrier.id
                                topMargin = dp27
                            }
                            appearance(TextAppearance.HEADER_3)
                        }

                        addView(MaterialButton(context, null, ru.cyrodor.ui.R.attr.materialSecondaryDarkButton)) {
                            allPromos = this
                            id = generateViewId()
                            text = getString(ru.cyrodor.gasstations.presentation.R.string.promo_all)
                            // The button has a fixed 32dp height, sits 16dp from the parent's end,
                            // and takes promoTitle's id as both of its vertical anchors.
                            layoutParams = constraintParams(wrapContent, dp32) {
                                endToEnd = PARENT_ID
                                marginEnd = dp16
                                constraintVertically(promoTitle.id, promoTitle.id)
                            }
                            setPadding(dp10, dp6, dp10, dp6)
                            appearance(TextAppearance.BASE_2)
                            drawableWithIntrinsicBounds(ru.cyrodor.gasstations.presentation.R.drawable.ic_arrow_right_12, Gravity.END)
                            compoundDrawablePadding = dp6
                            drawableTint(ru.cyrodor.ui.R.color.grey_text_small)
                            setOnClickListener { onEvent?.invoke(Contract.Event.AllPromoClick) }
                        }

                        addView(RecyclerView(context)) {
                            promo = this
                            id = R.id.dashboard_promo_list
                            // The promo list is the only view tied to the parent's bottom. Its
                            // 148dp bottom margin leaves scrollable space under the last promo, so
                            // it can scroll clear of the bottom overlay.
                            layoutParams = constraintParams(matchParent, wrapContent) {
                                topToBottom = promoTitle.id
                                bottomToBottom = PARENT_ID
                                setMargins(dp15, dp24, dp15, dp148)
                            }
                            disableOverscroll()
                            // As with the active orders list, nested scrolling is off so the outer
                            // scroll view scrolls all promo items.
                            isNestedScrollingEnabled = false
                            layoutManager = LinearLayoutManager(context)
                            addItemDecoration(VerticalItemDecoration(itemMargin = dp10))
                            adapter = PromoAdapter {
                                onEvent?.invoke(Contract.Event.PromoSelect(it))
                            }
                        }

                        // The promo section starts INVISIBLE until render receives
                        // PromoState.Success.
                        promoGroup = group(promoTitle.id, promo.id).apply {
                            visibility = View.INVISIBLE
                        }
                    }
                }.apply { scroller = this }
            }.apply { refreshLayout = this }

            // This view is the bottom gradient drawn over the scrolling content; its height is set
            // only when window insets arrive.
            addView(View(context)) {
                id = generateViewId()
                layoutParams = constraintParams(matchConstraint, matchConstraint) {
                    constraintHorizontally(PARENT_ID, PARENT_ID)
                    bottomToBottom = PARENT_ID
                }
                background = getDrawable(R.drawable.dashboard_bottom_gradient)
                // The height is recomputed every time insets are applied, so it follows changes in
                // the system bar size.
                ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
                    val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                    val bottomNavigationBarHeight = systemBarInsets.bottom
                    val toggleHeight = this@container.getIntDimen(R.dimen.home_page_toggle_height)
                    val toggleMarginBottom = this@container.getIntDimen(R.dimen.home_page_toggle_margin_bottom)
                    // The gradient covers twice the space used by the navigation bar and the
                    // toggle; for example, with a bar of 48px, a toggle of 56px and a margin of
                    // 16px it becomes (48 + 56 + 16) * 2 = 240px.
                    val overallGradientHeight = (bottomNavigationBarHeight + toggleHeight + toggleMarginBottom) * 2
                    view.layoutParams = view.layoutParams.apply {
                        height = overallGradientHeight
                    }
                    // The insets are returned unchanged, so other views still receive them.
                    insets
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Cancelling the timer here keeps it from firing removeStubbedView after the screen has
        // left the window, and clearing the field drops the reference to the timer.
        transactionRatingCloseTimer?.cancel()
        transactionRatingCloseTimer = null
        super.onDetachedFromWindow()
    }

    /**
     * Each state field is applied on its own; nullable one-time fields go through consume, and a
     * null section such as services or promo leaves that part of the screen as it was.
     */
    override fun render(state: Contract.State) {

        state.bonusCard?.consume(bonusCard::render)

        // The bonus card group and its shimmer are always switched together, so exactly one of
        // them is visible at a time.
        bonusCardGroup.isInvisible = state.isBonusCardSummaryLoading
        bonusCardShimmer.isVisible = state.isBonusCardSummaryLoading

        state.transactionRating.lastTransaction?.consume { lastTransaction ->
            gasStationRatingStub.createStubbedView()
            ratingView?.setTexts(lastTransaction)
        }
        // The loading flag is applied on every render, but it has no effect while no rating card
        // exists.
        ratingView?.setLoading(state.transactionRating.isSendRatingLoading)
        // Only a true value freezes the rating bar and starts the auto-close timer; false does
        // nothing.
        state.transactionRating.closeRatingCard?.consume { isCard ->
            if (isCard) {
                ratingView?.disableRatingBar()
                startCloseTimer()
            }
        }

        // The run branch executes whenever the expression on its left evaluates to null, including
        // when state.activeOrders is null. It then clears the list and shows the nearest station
        // button instead.
        state.activeOrders?.consume { activeOrders ->
            (this.activeOrders.adapter as ActiveOrderAdapter).submitList(activeOrders)
            nearestGasStation.isVisible = false
        } ?: run {
            (activeOrders.adapter as ActiveOrderAdapter).submitList(emptyList())
            nearestGasStation.isVisible = true
        }

        newDesignFeedback.isVisible = state.isNewDesignFeedbackVisible

        state.services?.let { services ->
            when (services) {
                // Loading only restarts the animation; it does not show the shimmer again after a
                // Success has hidden it.
                Contract.State.Services.Loading -> servicesShimmer.startShimmer()
                is Contract.State.Services.Success -> {
                    servicesShimmer.stopShimmer()
                    // Success hides the shimmer for good and shows the title and list that started
                    // INVISIBLE.
                    servicesShimmer.isVisible = false
                    servicesGroup.isVisible = true
                    (this.services.adapter as? ServicesAdapter)?.submitList(services.data)
                }
            }
        }

        state.promo?.let { promo ->
            when (promo) {
                Contract.State.PromoState.Loading -> promoShimmer.startShimmer()
                // On Error the shimmer stops animating but stays visible, and the promo group
                // stays hidden.
                Contract.State.PromoState.Error -> promoShimmer.stopShimmer()
                is Contract.State.PromoState.Success -> {
                    promoShimmer.stopShimmer()
                    promoShimmer.isVisible = false
                    promoGroup.isVisible = true
                    (this.promo.adapter as? PromoAdapter)?.submitList(promo.data)
                }

            }
        }

        // The text is assigned even when it is null, and visibility follows the same null check,
        // so a null alert clears and hides the banner.
        alert.text = state.alert
        alert.isVisible = state.alert != null

        state.advisoryUpdate?.consume { advisoryUpdate ->
            advisoryUpdate?.let {
                // The update card is created only for a non-null advisory update; there is no
                // branch here that removes it again, so it stays until the later button is
                // pressed.
                updateAppStub.createStubbedView()
                (updateAppStub.getChildAt(0) as? UpdateAppView)?.setDescription((advisoryUpdate as AdvisoryUpdate).text)
            }
        }
    }

    /**
     * Schedules the rating card to be removed after RATING_VIEW_CLOSE_SEC; each call replaces any
     * timer that is already pending.
     */
    private fun startCloseTimer() {
        transactionRatingCloseTimer?.cancel()
        // With RATING_VIEW_CLOSE_SEC passed as the total time in milliseconds and a 1000ms tick,
        // the timer ticks about once a second for 5000ms and then finishes.
        transactionRatingCloseTimer = object : CountDownTimer(RATING_VIEW_CLOSE_SEC, 1_000) {
            // Ticks are ignored; only the finish matters.
            override fun onTick(millisUntilFinished: Long) = Unit
            override fun onFinish() {
                // This removal matches what the close button does, except that no RatingCloseClick
                // event is sent.
                gasStationRatingStub.removeStubbedView()
            }
        }
        transactionRatingCloseTimer?.start()
    }

}
