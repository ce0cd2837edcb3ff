/*
 * Shows the goods order summary screen and connects it to the goods flow state held by an ancestor
 * fragment. Repositories and use cases are built by hand and passed, together with the shared
 * order controller, into the summary view model's factory. Screen state flows from the view model
 * into GoodsOrderSummaryScreen, and UI events go back through handleEvent. Side effects become
 * navigation, an instruction bottom sheet, error messages, or calls on the shared goods view model
 * to recalculate or create the order.
 */
package ru.cyrodor.gasstations.new_design.features.goods.summary

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.core.database.UserDatabase
import ru.cyrodor.gasstations.databinding.FragmentGoodsOrderSummaryBinding
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.new_design.data.user.card.BonusCardRepositoryImpl
import ru.cyrodor.gasstations.new_design.data.user.payment_methods.PaymentMethodRepositoryImpl
import ru.cyrodor.gasstations.new_design.domain.instruction.GetInstructionUseCase
import ru.cyrodor.gasstations.new_design.domain.instruction.InstructionRepositoryImpl
import ru.cyrodor.gasstations.new_design.domain.order.models.create.PaymentMethod
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.interactors.ObserveBonusCardUseCase
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.interactors.ObservePaymentMethodsUseCase
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.interactors.RefreshPaymentMethodsUseCase
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorManagerImpl
import ru.cyrodor.gasstations.new_design.features.common.ext.repeatOn
import ru.cyrodor.gasstations.new_design.features.goods.home.GoodsHomeViewModel
import ru.cyrodor.gasstations.new_design.features.goods.navigation.GoodsFlowNavigator
import ru.cyrodor.gasstations.new_design.features.instruction.InstructionBottomSheetFragment

class GoodsOrderSummaryFragment : Fragment(R.layout.fragment_goods_order_summary) {

    // Shared with the goods flow host two fragment levels up
    private val goodsViewModel: GoodsHomeViewModel by viewModels(
        ownerProducer = { requireParentFragment().requireParentFragment() },
    )

    /**
     * These repositories are built while the fragment object is constructed, not in a lifecycle
     * callback, so UserDatabase.getInstance() and the repository provider are called at that
     * point.
     */
    private val bonusCardRepository = BonusCardRepositoryImpl(
        cardLevelDao = UserDatabase.getInstance().cardLevelInfoDao()
    )
    private val paymentMethodsRepository = PaymentMethodRepositoryImpl(
        service = RepositoryProvider.providePayRepository()
    )

    /**
     * The factory runs only on first access of summaryViewModel, in onViewCreated, when the parent
     * chain that goodsViewModel reads is attached. Both the observe and refresh use cases wrap the
     * same payment methods repository.
     */
    private val summaryViewModel: OrderSummaryViewModel by viewModels {
        OrderSummaryViewModel.Factory(
            orderController = goodsViewModel.orderController,
            observeBonusCard = ObserveBonusCardUseCase(bonusCardRepository),
            observePaymentMethods = ObservePaymentMethodsUseCase(paymentMethodsRepository),
            refreshPaymentMethods = RefreshPaymentMethodsUseCase(paymentMethodsRepository),
            getInstructions = GetInstructionUseCase(
                InstructionRepositoryImpl()
            )
        )
    }

    /**
     * Returns the nearest ancestor fragment that implements GoodsFlowNavigator, then falls back to
     * the activity. It returns null if none matches, and the safe calls in handleSideEffect then
     * drop the navigation.
     */
    private fun getGoodsFlowNavigator(): GoodsFlowNavigator? {
        var parent: Fragment? = parentFragment
        while (parent != null) {
            if (parent is GoodsFlowNavigator) return parent
            parent = parent.parentFragment
        }
        return activity as? GoodsFlowNavigator
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentGoodsOrderSummaryBinding.bind(view)
        val screen = GoodsOrderSummaryScreen(binding, summaryViewModel::handleEvent)
        // The two collectors run as sibling coroutines, so a long render does not hold back side
        // effects.
        repeatOn {
            launch {
                summaryViewModel.screenState.collect { screen.render(it) }
            }

            launch { summaryViewModel.sideEffect.collect(::handleSideEffect) }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the order is recalculated each time the screen becomes visible
        // again, not only on first creation.
        goodsViewModel.calculateOrder()
    }

    /**
     * Order work is delegated to the shared goodsViewModel rather than the summary view model.
     * PayByCard wraps the bank token in PaymentMethod.BankCard before createOrder.
     */
    private fun handleSideEffect(effect: Contract.Effect) {
        when (effect) {
            Contract.Effect.NavigateBack -> getGoodsFlowNavigator()?.navigateBack()
            is Contract.Effect.ShowInstructions ->
                InstructionBottomSheetFragment
                    .newInstance(effect.instructions)
                    .show(childFragmentManager, "InstructionBottomSheetFragment")

            is Contract.Effect.Navigate -> getGoodsFlowNavigator()?.navigate(effect.screen)
            is Contract.Effect.ShowError ->
                ErrorManagerImpl.instance
                    .showError(errorText = effect.message.getText(requireContext()))

            is Contract.Effect.RecalculateOrder -> goodsViewModel.calculateOrder()
            is Contract.Effect.PayByCard -> goodsViewModel.createOrder(
                method = PaymentMethod.BankCard(effect.bankToken)
            )
        }
    }
}
