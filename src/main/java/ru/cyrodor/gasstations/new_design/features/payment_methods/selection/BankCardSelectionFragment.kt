/*
 * Shows the bank card selection screen and connects its view to a view model built from a payment
 * repository and an error decoder. The screen object renders each state pushed through screenState
 * and passes user events straight to handleEvent. One-off effects arrive on the sideEffect flow
 * and go through handleSideEffect. A confirmed card is reported to the nearest enclosing listener,
 * and the other effects open the add form or show an error.
 */
package ru.cyrodor.gasstations.new_design.features.payment_methods.selection

import android.os.Bundle
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.databinding.FragmentPaymentMethodSelectBinding
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.new_design.data.user.payment_methods.PaymentMethodRepositoryImpl
import ru.cyrodor.gasstations.new_design.features.common.ProtectedScreen
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorManagerImpl
import ru.cyrodor.gasstations.new_design.features.common.ext.repeatOn
import ru.cyrodor.gasstations.new_design.features.common.navigation.AppNavigator
import ru.cyrodor.gasstations.new_design.features.payment_methods.add.AddPaymentMethodFragment

class BankCardSelectionFragment : Fragment(R.layout.fragment_payment_method_select), ProtectedScreen {

    @VisibleForTesting
    val bankCardSelectionViewModel: BankCardSelectionViewModel by viewModels(
        factoryProducer = {
            BankCardSelectionViewModel.Factory(
                repository = PaymentMethodRepositoryImpl(RepositoryProvider.providePayRepository()),
                errorDecoder = ErrorDecoder,
            )
        },
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val viewBinding = FragmentPaymentMethodSelectBinding.bind(view)
        val screen = BankCardSelectionScreen(
            binding = viewBinding,
            onEvent = bankCardSelectionViewModel::handleEvent,
        )

        // Observing with viewLifecycleOwner rather than the fragment stops rendering into this
        // binding once its view is destroyed.
        bankCardSelectionViewModel.screenState.observe(viewLifecycleOwner) { screenState ->
            screen.render(screenState)
        }

        repeatOn {
            launch {
                bankCardSelectionViewModel.sideEffect.collect { sideEffect ->
                    handleSideEffect(sideEffect)
                }
            }
        }
    }

    /**
     * Walks up from the direct parent through each ancestor fragment and returns the first that
     * implements the listener, so a nearer host wins over an outer one; falls back to the
     * activity, and returns null when nothing implements it.
     */
    private fun getBankCardSelectionListener(): BankCardSelectionListener? {
        var parent = parentFragment
        while (parent != null) {
            if (parent is BankCardSelectionListener) {
                return parent
            }
            parent = parent.parentFragment
        }

        return activity as? BankCardSelectionListener
    }

    @VisibleForTesting
    fun handleSideEffect(sideEffect: Contract.Effect) {
        when (sideEffect) {
            // With no listener found, the safe call drops the confirmation silently.
            Contract.Effect.ProceedWithSelectedBankCard -> getBankCardSelectionListener()?.onSelectedBankCardConfirmed()
            is Contract.Effect.ShowAdditionForm -> AppNavigator.navigate(AddPaymentMethodFragment.create(sideEffect.form), true)
            is Contract.Effect.ShowError -> ErrorManagerImpl.instance.showError(sideEffect.message.getText(requireContext()))
        }
    }
}
