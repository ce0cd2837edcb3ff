/*
 * Shows the transaction history screen and connects it to its view model. The fragment inflates a
 * TransactionsScreen view and passes the screen's events to the view model's handleEvent. It
 * re-renders the screen on each screenState update. While the view is started, it collects one-off
 * side effects that either show an error or open transaction details. The event callback and the
 * state observer are attached before effect collection begins.
 */
package ru.cyrodor.gasstations.new_design.features.transactions.list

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
import ru.cyrodor.gasstations.core.JsonConverter
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.new_design.data.user.transactions.TransactionsHistoryPeriodRepositoryImpl
import ru.cyrodor.gasstations.new_design.data.user.transactions.TransactionsRepositoryImpl
import ru.cyrodor.gasstations.new_design.domain.user.transactions.interactors.GetTransactionHistoryPeriodUseCase
import ru.cyrodor.gasstations.new_design.domain.user.transactions.interactors.GetTransactionsForDateUseCase
import ru.cyrodor.gasstations.new_design.features.common.ProtectedScreen
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorManagerImpl
import ru.cyrodor.gasstations.new_design.features.common.navigation.AppNavigator
import ru.cyrodor.gasstations.new_design.features.transactions.details.TransactionDetailsFragment
import ru.cyrodor.gasstations.new_design.features.transactions.list.mappers.PeriodMapper
import ru.cyrodor.gasstations.new_design.features.transactions.list.mappers.TransactionsMapper

class TransactionsFragment : Fragment(), ProtectedScreen {
    /**
     * The viewModels factory runs lazily on first access, which is in onViewCreated, so
     * requireContext is valid when the use cases and mappers are built.
     */
    private val transactionsViewModel: TransactionsViewModel by viewModels {
        TransactionsViewModel.Factory(
            GetTransactionHistoryPeriodUseCase(
                TransactionsHistoryPeriodRepositoryImpl()
            ),
            PeriodMapper(requireContext().applicationContext),
            GetTransactionsForDateUseCase(
                TransactionsRepositoryImpl(ApiFactory.userService)
            ),
            TransactionsMapper(requireContext().applicationContext),
            ErrorDecoder
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // onViewCreated expects this view to implement Contract.Screen.
        return TransactionsScreen(requireContext()).view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.handleInsetsPadding(applyTop = true, applyBottom = true)

        // If the cast fails, only the insets are applied: no events, rendering or effects are
        // connected.
        val screen = view as? Contract.Screen ?: return

        screen.onEvent = transactionsViewModel::handleEvent

        // Inside with, render resolves to the screen's own method. Observing with
        // viewLifecycleOwner stops updates once the view is destroyed.
        with(screen) {
            transactionsViewModel.screenState.observe(viewLifecycleOwner) { state ->
                render(state)
            }
        }

        handleSideEffect()
    }

    private fun handleSideEffect() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection restarts each time the view reaches STARTED and is cancelled below it, so
            // effects are not handled while the view is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                transactionsViewModel.sideEffect.collect { effect ->
                    when (effect) {
                        is Contract.Effect.ShowError ->
                            ErrorManagerImpl.instance.showError(effect.error.getText(requireContext()))
                        is Contract.Effect.ShowDetails -> {
                            // The transaction is passed to the details screen as JSON. If
                            // conversion yields null, no navigation happens.
                            JsonConverter.tryToConvertToJson(effect.transaction)
                                ?.let { AppNavigator.navigate(TransactionDetailsFragment.create(it), true) }
                        }
                    }
                }
            }
        }
    }
}
