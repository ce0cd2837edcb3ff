/*
 * Shows the user's payment methods and connects the screen view to a view model built from use
 * cases that share one repository. The view returned by PaymentMethodScreen is cast to
 * Contract.Screen, which sends user events into the view model and renders its observed state.
 * One-shot effects from the view model become navigation or error messages. A refresh is requested
 * every time the fragment starts.
 */
package ru.cyrodor.gasstations.new_design.features.payment_methods.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.extensions.handleInsetsPadding
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.new_design.data.user.payment_methods.PaymentMethodRepositoryImpl
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.interactors.DeletePaymentMethodUseCase
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.interactors.GetObservablePaymentMethodsUseCase
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.interactors.GetPaymentMethodAdditionFormUseCase
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.interactors.RefreshPaymentMethodsUseCase
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.interactors.UpdatePaymentMethodUseCase
import ru.cyrodor.gasstations.new_design.features.common.ProtectedScreen
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorDecoderNew
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorManagerImpl
import ru.cyrodor.gasstations.new_design.features.common.navigation.AppNavigator
import ru.cyrodor.gasstations.new_design.features.payment_methods.add.AddPaymentMethodFragment
import ru.cyrodor.gasstations.new_design.features.payment_methods.list.mappers.PaymentMethodMapper

class PaymentMethodsFragment : Fragment(), ProtectedScreen {
    /**
     * Every use case built in the factory below gets this same repository instance, so they all
     * work on the same data source.
     */
    private val repository = PaymentMethodRepositoryImpl(RepositoryProvider.providePayRepository())

    /**
     * The factory lambda runs only when the view model is not yet in the fragment's store, after
     * attachment, so requireContext is valid here; the view model and its use cases outlive
     * configuration changes.
     */
    private val paymentMethodsViewModel: PaymentMethodsViewModel by viewModels {
        val getPaymentMethodsUseCase = GetObservablePaymentMethodsUseCase(repository)
        val mapper = PaymentMethodMapper(requireContext().applicationContext)
        val getPaymentMethodAdditionFormUseCase = GetPaymentMethodAdditionFormUseCase(repository)
        val updatePaymentMethodUseCase = UpdatePaymentMethodUseCase(repository)
        val deletePaymentMethodUseCase = DeletePaymentMethodUseCase(repository)
        val refreshPaymentMethodsUseCase = RefreshPaymentMethodsUseCase(repository)
        val errorDecoder: ErrorDecoderNew = ErrorDecoder

        PaymentMethodsViewModel.Factory(
            getPaymentMethodsUseCase, mapper, getPaymentMethodAdditionFormUseCase, updatePaymentMethodUseCase,
            deletePaymentMethodUseCase, refreshPaymentMethodsUseCase, errorDecoder
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = PaymentMethodScreen(requireContext()).view

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.apply {
            handleInsetsPadding(applyTop = true, applyBottom = true)
            // If the view does not implement Contract.Screen, the function returns here: insets
            // are still applied, but no events, state or effects are wired.
            val screen = this as? Contract.Screen ?: return
            screen.onEvent = paymentMethodsViewModel::handleEvent
            // Observing with viewLifecycleOwner ties rendering to the view's lifetime, so a
            // destroyed view is never rendered into while the fragment sits on the back stack.
            paymentMethodsViewModel.screenState.observe(viewLifecycleOwner) { screen.render(it) }
            handleSideEffect()
        }
    }

    override fun onStart() {
        super.onStart()
        // The list reloads each time the screen becomes visible again, for example on return from
        // the addition form.
        paymentMethodsViewModel.refresh()
    }

    private fun handleSideEffect() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED; it is cancelled on stop and
            // relaunched on the next start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // NavigateBack pops the back stack, ShowAdditionForm opens
                // AddPaymentMethodFragment with the received form, ShowError resolves its text
                // with the current context; any other effect is ignored.
                paymentMethodsViewModel.sideEffect.collect { sideEffect ->
                    if (sideEffect == Contract.Effect.NavigateBack) AppNavigator.popBackStack()
                    else if (sideEffect is Contract.Effect.ShowAdditionForm) AppNavigator.navigate(AddPaymentMethodFragment.create(sideEffect.form), true)
                    else if (sideEffect is Contract.Effect.ShowError) ErrorManagerImpl.instance.showError(sideEffect.message.getText(requireContext()))
                }
            }
        }
    }
}
