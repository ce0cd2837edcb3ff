/*
 * Shows the order summary for a goods purchase. It builds an OrderSummaryViewModel on top of the
 * activity-scoped GoodsViewModel's order controller and renders its screen state through a
 * ScreenController. The controller's click callbacks become navigation or payment calls. Bank
 * cards are refreshed once when the fragment is created, and the order is recalculated on every
 * start. One-off side effects, errors and a successful card payment, are collected only while the
 * view is started.
 */
package ru.cyrodor.gasstations.features.goods.presentation.screens.summary

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.extensions.showError
import ru.cyrodor.gasstations.features.goods.presentation.GoodsViewModel
import ru.cyrodor.gasstations.features.user.data.loyalty.LoyaltyCardRepositoryImpl
import ru.cyrodor.gasstations.features.user.data.payment.methods.BankCardRepositoryImpl
import ru.cyrodor.gasstations.features.user.domain.loyalty.interactors.GetRoundedBonusesUseCase
import ru.cyrodor.gasstations.features.user.domain.payment.methods.interactors.GetSelectedBankCardUseCase
import ru.cyrodor.gasstations.features.user.domain.payment.methods.interactors.UpdateBankCardsUseCase

internal class OrderSummaryFragment : Fragment(R.layout.fragment_order_summary), ScreenController.Listener {

    private val goodsViewModel by activityViewModels<GoodsViewModel>()
    /**
     * A single repository instance is passed to both bank-card use cases, so selection and updates
     * go through the same object.
     */
    private val bankCardRepository = BankCardRepositoryImpl()
    /**
     * The factory runs on first access and takes the order controller from the activity's
     * GoodsViewModel, so this screen works on the order held at activity scope.
     */
    internal val screenViewModel by viewModels<OrderSummaryViewModel> {
        OrderSummaryViewModel.Factory(
            orderController = goodsViewModel.orderController,
            getBonuses = GetRoundedBonusesUseCase(LoyaltyCardRepositoryImpl()),
            getSelectedBankCard = GetSelectedBankCardUseCase(bankCardRepository),
            updateBankCards = UpdateBankCardsUseCase(bankCardRepository),
        )
    }
    internal val navController by lazy(LazyThreadSafetyMode.NONE) { findNavController() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Called in onCreate rather than onViewCreated, so recreating the view after returning
        // from the back stack does not refresh the card list again.
        screenViewModel.updateBankCardList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireActivity().window.apply {
            WindowCompat
                .setDecorFitsSystemWindows(this, false)

            WindowInsetsControllerCompat(this, decorView)
                .isAppearanceLightStatusBars = true
        }

        val controller = ScreenController(view, this)
        // Observing with viewLifecycleOwner stops delivery to this controller once its view is
        // destroyed.
        screenViewModel.screenState.observe(viewLifecycleOwner) { controller.render(it) }

        handleSideEffect()
    }

    override fun onStart() {
        super.onStart()

        // onStart also runs when coming back from the bonuses or payment-method screens, so totals
        // are recalculated after choices made there.
        screenViewModel.calculateOrder()
    }

    private fun handleSideEffect() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts at STARTED and is cancelled on stop, so errors and navigation are
            // triggered only while the screen is visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                screenViewModel.sideEffect.collect { action ->
                    when {
                        action is OrderSummaryViewModel.SideEffect.ShowError -> {
                            AnalyticsManager.logEvent(AnalyticEvent.GoodsPayError)
                            showError(action.error)
                        }

                        // Compared with == because Stateless values carry no data. Any other
                        // effect matches no branch and is ignored here.
                        action == OrderSummaryViewModel.SideEffect.Stateless.PAYMENT_BY_CARD_SUCCEEDED -> {
                            navController.navigate(OrderSummaryFragmentDirections.toBankCardPaymentSuccess())
                        }
                    }
                }
            }
        }
    }

    override fun onCloseClick() {
        navController.popBackStack()
    }

    override fun onProductsClick() {
        // Products click leaves the same way as close, by popping back to the previous
        // destination.
        navController.popBackStack()
    }

    override fun onBonusesClick() {
        navController.navigate(OrderSummaryFragmentDirections.toBonuses())
    }

    override fun onPaymentMethodsClick() {
        navController.navigate(OrderSummaryFragmentDirections.toPaymentMethods())
    }

    override fun onPayByCardClick() {
        AnalyticsManager.logEvent(AnalyticEvent.GoodsPayClick)
        screenViewModel.payByCard()
    }

    /**
     * SBP payment continues on the bank list screen instead of going through the view model.
     */
    override fun onPayBySbpClick() {
        AnalyticsManager.logEvent(AnalyticEvent.GoodsSbpPayClick)
        navController.navigate(OrderSummaryFragmentDirections.toSbpBankList())
    }
}
