/*
 * Shows the details of one transaction that is handed to the fragment as a JSON string. create
 * stores that string in the arguments, and onCreateView builds the view from
 * TransactionDetailsScreen. onViewCreated then links the view and the view model: view events go
 * to the view model, state comes back to render, and the decoded transaction is passed in. Last,
 * the fragment collects the view model's side effects to open a receipt link or show an error.
 */
package ru.cyrodor.gasstations.new_design.features.transactions.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.core.JsonConverter
import ru.cyrodor.gasstations.extensions.handleInsetsPadding
import ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.interactors.GetGasStationByIdUseCase
import ru.cyrodor.gasstations.new_design.domain.user.transactions.models.Transaction
import ru.cyrodor.gasstations.new_design.features.common.ProtectedScreen
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorManagerImpl
import ru.cyrodor.gasstations.new_design.features.common.navigation.AppNavigator
import ru.cyrodor.gasstations.new_design.features.transactions.details.mappers.TransactionDetailsMapper
import ru.cyrodor.gasstations.ui.new_design.screens.main.map.repository.MapObjectsRepositories

class TransactionDetailsFragment : Fragment(), ProtectedScreen {

    // region Companion
    companion object {
        /**
         * The transaction must already be JSON text that can be turned back into a Transaction in
         * onViewCreated.
         */
        fun create(transaction: String): TransactionDetailsFragment {
            val args = bundleOf(ARG_TRANSACTION to transaction)
            return TransactionDetailsFragment().apply { arguments = args }
        }

        private const val ARG_TRANSACTION = "ARG_TRANSACTION"
    }
    // endregion

    // region Overridden methods
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val ctx = requireContext()
        return TransactionDetailsScreen(ctx).view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.handleInsetsPadding(applyTop = true, applyBottom = true, includeIme = false)

        // If the screen's view does not implement Contract.Screen, nothing is wired: no events, no
        // state, no transaction and no effect handling.
        if (view !is Contract.Screen) return

        view.onEvent = detailsViewModel::handleEvent
        // State is observed with viewLifecycleOwner, so rendering stops once the view is
        // destroyed.
        detailsViewModel.screenState.observe(viewLifecycleOwner, view::render)

        // Transaction is passed as JSON; a malformed payload is logged and ignored
        val transaction = arguments?.getString(ARG_TRANSACTION)?.let { json ->
            JsonConverter.tryToConvertFromJson<Transaction>(json)
        }
        // If the argument is missing or decoding gives null, setTransaction is never called.
        transaction?.let {
            detailsViewModel.setTransaction(it)
        }

        handleEffect()
    }
    // endregion

    // region ViewModels
    private val detailsViewModel by viewModels<TransactionDetailsViewModel> {
        // This factory runs when the view model is first needed, here in onViewCreated, where
        // requireContext is safe to call.
        val context = requireContext().applicationContext
        val mapper = TransactionDetailsMapper(appContext = context)
        val getGasStationByIdUseCase = MapObjectsRepositories.gasStationsRepository.let(::GetGasStationByIdUseCase)
        TransactionDetailsViewModel.Factory(
            detailsMapper = mapper,
            getGasStationById = getGasStationByIdUseCase,
        )
    }
    // endregion

    // region Internal methods
    private fun handleEffect() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts each time the view reaches STARTED and is cancelled when it drops
            // below, so effects are not handled while the view is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                detailsViewModel.sideEffect.collect { effect ->
                    when (effect) {
                        is Contract.Effect.OpenReceipt -> AppNavigator.navigateToExternalBrowser(
                            requireContext(),
                            effect.link
                        )
                        // Any other effect falls to the else branch and is ignored.
                        Contract.Effect.Stateless.SHOW_RECEIPT_OPENING_ERROR -> ErrorManagerImpl.instance.showError(
                            getString(R.string.bonuses_transaction_receipts_error)
                        )
                        else -> Unit
                    }
                }
            }
        }
    }
    // endregion
}
