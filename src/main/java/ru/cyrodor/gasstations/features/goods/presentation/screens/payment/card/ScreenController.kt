/*
 * Binds the card-payment success layout to ScreenState and forwards its button and banner clicks
 * to a settable Listener. It also runs a banner carousel that scrolls itself in the caller's
 * coroutine scope. render fills the text fields and banner adapter, and stores the delay used the
 * next time auto-scroll starts. The banner pager's touch handling pauses the carousel on press and
 * restarts it on release.
 */
package ru.cyrodor.gasstations.features.goods.presentation.screens.payment.card

import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.extensions.handleSystemUiInsetsWithExtraMargin
import ru.cyrodor.gasstations.extensions.handleSystemUiInsetsWithMargin
import ru.cyrodor.gasstations.extensions.toDp
import ru.cyrodor.gasstations.features.goods.presentation.screens.payment.card.models.ScreenState
import ru.cyrodor.gasstations.ui.common.CircleImageButton
import ru.cyrodor.gasstations.ui.common.LoadingButton
import ru.cyrodor.gasstations.ui.fuelPayment.steps.adapters.BannerAdapter

internal class ScreenController(
    private val view: View,
    private val scope: CoroutineScope,
    var listener: Listener? = null,
) {
    private val terminal = view.findViewById<TextView>(R.id.fragment_fuel_payment_success_terminal_id_value_textView)
    private val authCode = view.findViewById<TextView>(R.id.fragment_fuel_payment_success_auth_code_value_textView)
    private val cardNumber = view.findViewById<TextView>(R.id.fragment_fuel_payment_success_card_number_value_textView)
    private val orderTitle = view.findViewById<TextView>(R.id.fragment_fuel_payment_success_order_title_value_textView)
    private val orderAmount = view.findViewById<TextView>(R.id.fragment_fuel_payment_success_sum_value_textView)
    /**
     * The click lambdas read listener when a click happens, so it may be assigned after
     * construction. ViewPager2 keeps its RecyclerView as child 0. If the cast fails, no touch
     * listener is attached.
     */
    private val bannerPager = view.findViewById<ViewPager2>(R.id.fuel_payment_banners_viewpager).apply {
        adapter = BannerAdapter(
            onBannerClick = { banner -> listener?.onBannerClick(banner) },
        )
        // Pause auto-scroll while the user touches the banners, resume on release
        (getChildAt(0) as? androidx.recyclerview.widget.RecyclerView)?.addOnItemTouchListener(
            object : androidx.recyclerview.widget.RecyclerView.SimpleOnItemTouchListener() {
                override fun onInterceptTouchEvent(
                    rv: androidx.recyclerview.widget.RecyclerView,
                    e: android.view.MotionEvent
                ): Boolean {
                    when (e.action) {
                        android.view.MotionEvent.ACTION_DOWN -> bannerJob?.cancel()
                        android.view.MotionEvent.ACTION_UP,
                        android.view.MotionEvent.ACTION_CANCEL -> {
                            startAutoScroll(adapter as BannerAdapter, bannerDisplayDuration)
                        }
                    }
                    // Returning false never steals the gesture, so the pager still handles the
                    // swipe itself.
                    return false
                }
            }
        )
    }
    /**
     * Holds at most one scrolling loop. startAutoScroll always cancels the old job before
     * launching a new one.
     */
    private var bannerJob: Job? = null
    /**
     * Used until the first render supplies a duration from the state.
     */
    private var bannerDisplayDuration: Long = BANNER_DURATION_DEFAULT

    init {
        view.findViewById<CircleImageButton>(R.id.fragment_fuel_payment_success_close_button).apply {
            handleSystemUiInsetsWithMargin(
                top = true,
            )
            setOnClickListener {
                listener?.onCloseClick()
            }
        }

        view.findViewById<View>(R.id.fragment_fuel_payment_success_bank_logo)
            .handleSystemUiInsetsWithExtraMargin(
                bottomMarginExtra = 8f.toDp().toInt(),
            )

        view.findViewById<LoadingButton>(R.id.fragment_fuel_payment_success_to_refuel_button)
            .setOnClickListener {
                listener?.onToOrderClick()
            }
    }

    fun render(state: ScreenState) {
        terminal.text = state.terminal
        authCode.text = state.authCode
        cardNumber.text = state.cardNumber
        orderTitle.text = state.description
        // The currency formats the amount with the view's context, so the symbol and format follow
        // the order's shop currency.
        orderAmount.text = state.currency.formatted(view.context, state.amount)
        // Only stored here. A loop that is already running keeps the delay it was launched with
        // until it is restarted.
        bannerDisplayDuration = state.bannerDisplayDuration
        (bannerPager.adapter as BannerAdapter).apply {
            updateAspectRatio(state.bannerAspectRatio)
            // The item count read by startAutoScroll comes from this list.
            submitList(state.banners)
        }
    }

    private fun startAutoScroll(adapter: BannerAdapter, delayMs: Long) {
        val itemCount = adapter.itemCount
        // With zero or one banner there is nothing to rotate, so any running loop is stopped and
        // none is started.
        if (itemCount <= 1) {
            bannerJob?.cancel()
            return
        }
        bannerJob?.cancel()
        bannerJob = scope.launch {
            while (isActive) {
                // The delay comes first, so the first page change happens one full interval after
                // start.
                delay(delayMs)
                // Wraps to the first page, e.g. with 3 items and current page 2, next is (2+1)%3 =
                // 0. itemCount was read at launch, so a list changed later is not reflected until
                // a restart.
                val next = (bannerPager.currentItem + 1) % itemCount
                bannerPager.setCurrentItem(next, true)
            }
        }
    }

    interface Listener {
        fun onCloseClick()
        fun onToOrderClick()
        fun onBannerClick(banner: ru.cyrodor.gasstations.new_design.domain.banners.model.Banner)
    }

    private companion object {
        /**
         * Serves only as the initial value of bannerDisplayDuration, in milliseconds.
         */
        @Deprecated("Используется только как fallback")
        const val BANNER_DURATION_DEFAULT = 5_000L
    }
}
