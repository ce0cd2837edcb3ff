/*
 * Shows a payment-method addition form by handing the form string from the fragment arguments and
 * the server base path to AddPaymentMethodScreen. The screen reports events back through
 * handleEvent. A back click refreshes the payment methods view model and pops the navigator back
 * stack at most once, and errors go to the error manager. The system back button pops the stack
 * directly. When Core.setSecureFlagsFromFragments is set, secure window flags are applied when the
 * view is created and cleared when it is destroyed.
 */
package ru.cyrodor.gasstations.new_design.features.payment_methods.add

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.databinding.FragmentPaymentMethodAddBinding
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.extensions.clearSecureFlags
import ru.cyrodor.gasstations.extensions.setSecureFlags
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.new_design.data.user.payment_methods.PaymentMethodRepositoryImpl
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.interactors.DeletePaymentMethodUseCase
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.interactors.GetObservablePaymentMethodsUseCase
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.interactors.GetPaymentMethodAdditionFormUseCase
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.interactors.RefreshPaymentMethodsUseCase
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.interactors.UpdatePaymentMethodUseCase
import ru.cyrodor.gasstations.new_design.features.common.ProtectedScreen
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorManagerImpl
import ru.cyrodor.gasstations.new_design.features.common.navigation.AppNavigator
import ru.cyrodor.gasstations.new_design.features.payment_methods.list.PaymentMethodsViewModel
import ru.cyrodor.gasstations.new_design.features.payment_methods.list.mappers.PaymentMethodMapper

class AddPaymentMethodFragment : Fragment(R.layout.fragment_payment_method_add),
    ProtectedScreen {

    /**
     * Stops a repeated BackClick from popping twice; it is set only after a pop succeeds, so a
     * failed pop leaves it false.
     */
    private var isAlreadyPoppedBack = false
    private val repository: PaymentMethodRepositoryImpl =
        PaymentMethodRepositoryImpl(RepositoryProvider.providePayRepository())

    /**
     * The factory lambda runs on first access, which happens in handleEvent after the fragment is
     * attached, so requireContext succeeds; every use case shares the one repository instance.
     */
    private val paymentMethodsViewModel by viewModels<PaymentMethodsViewModel>(
        factoryProducer = {
            PaymentMethodsViewModel.Factory(
                GetObservablePaymentMethodsUseCase(repository), PaymentMethodMapper(
                    requireContext().applicationContext
                ),
                GetPaymentMethodAdditionFormUseCase(repository),
                UpdatePaymentMethodUseCase(repository),
                DeletePaymentMethodUseCase(repository),
                RefreshPaymentMethodsUseCase(repository),
                ErrorDecoder
            )
        }
    )

    /**
     * Enabled from the start; system back pops straight away, without the refresh that BackClick
     * performs.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            AppNavigator.popBackStack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing this fragment as lifecycle owner removes the callback automatically when the
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (Core.setSecureFlagsFromFragments) requireActivity().setSecureFlags()
        val binding = FragmentPaymentMethodAddBinding.bind(view)
        val screen = AddPaymentMethodScreen(
            viewLifecycleOwner.lifecycle,
            binding,
            ApiFactory.apiServer.basePath,
            this::handleEvent
        )
        // Without an ARG_FORM string nothing is rendered.
        arguments?.getString(ARG_FORM)?.let { form -> screen.render(Contract.State(form)) }
    }

    override fun onDestroyView() {
        if (Core.setSecureFlagsFromFragments) requireActivity().clearSecureFlags()
        super.onDestroyView()
    }

    private fun handleEvent(event: Contract.Event) {
        when (event) {
            Contract.Event.BackClick -> {
                // The refresh runs on every BackClick, even when the pop below is skipped.
                paymentMethodsViewModel.refresh()
                // An IllegalStateException from the pop is swallowed and leaves
                // isAlreadyPoppedBack false, so a later BackClick tries again.
                try {
                    if (!isAlreadyPoppedBack) {
                        AppNavigator.popBackStack()
                        isAlreadyPoppedBack = true
                    }
                } catch (e: IllegalStateException) {
                    // Ignored: the back stack cannot be popped right now
                }
            }
            is Contract.Event.Error -> ErrorManagerImpl.instance.showError(event.message)
        }
    }

    companion object {
        private const val ARG_FORM = "ARG_FORM"

        /**
         * onViewCreated reads the form back from ARG_FORM.
         */
        fun create(form: String) = AddPaymentMethodFragment().apply {
            arguments = bundleOf(ARG_FORM to form)
        }
    }
}
