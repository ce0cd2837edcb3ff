/*
 * Shows a searchable bank list loaded by a fragment-scoped view model. Tapping a bank asks the
 * activity-scoped payment view model to create an order with that bank. Both view models report
 * back through observers tied to the view lifecycle. The bank list and its loading state drive the
 * list, the empty label and the spinner. Order progress and the finished order arrive as one-shot
 * events, and the order's status decides which screen comes next. setupScreen must run before
 * configureViewModel, because renderSbpBanks reaches the adapter by casting the recycler's
 * adapter.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.sbp

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.core.KeyStoreManager
import ru.cyrodor.gasstations.core.dataStates.LoadingDataState
import ru.cyrodor.gasstations.databinding.FragmentFuelPaymentSbpBanksBinding
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.extensions.hideKeyboard
import ru.cyrodor.gasstations.extensions.showError
import ru.cyrodor.gasstations.models.ImageScale
import ru.cyrodor.gasstations.models.pay.Order
import ru.cyrodor.gasstations.models.pay.OrderStatus
import ru.cyrodor.gasstations.ui.SuperFragment
import ru.cyrodor.gasstations.ui.fuelPayment.FuelPaymentViewModel
import ru.cyrodor.gasstations.ui.fuelPayment.paymentResults.FuelPaymentResultType
import ru.cyrodor.gasstations.ui.fuelPayment.sbp.adapters.FuelPaymentSbpBanksAdapter
import ru.cyrodor.gasstations.ui.fuelPayment.sbp.models.FuelPaymentSbpBanksElementModel
import ru.cyrodor.gasstations.ui.fuelPayment.sbp.models.SbpPaymentLinks
import ru.cyrodor.gasstations.ui.fuelPayment.sbp.viewModels.SbpBankListViewModel
import ru.cyrodor.gasstations.utilities.Event

/**
 * Экран выбора банка и инициирования платежа через СБП
 */

class SbpBankListFragment : SuperFragment() {

    /**
     * Scoped to the host activity, so the order it creates is shared with any other fragment of
     * that activity that asks for the same view model.
     */
    private val paymentViewModel: FuelPaymentViewModel by activityViewModels()
    /**
     * Scoped to this fragment, so the loaded and filtered bank list lives and dies with it.
     */
    private val bankListViewModel: SbpBankListViewModel by viewModels()

    private var _binding: FragmentFuelPaymentSbpBanksBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding: FragmentFuelPaymentSbpBanksBinding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentFuelPaymentSbpBanksBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupScreen()
        configureViewModel()
        // Passes the screen density through ImageScale.scaleFormatted so the list request matches
        // this device's display density.
        bankListViewModel.loadBankList(ImageScale.scaleFormatted(resources.displayMetrics.densityDpi))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references while the fragment itself may still be alive on the back
        // stack.
        _binding = null
    }

    private fun setupSearchBankField(field: EditText) {
        // The cancel button is visible exactly while the search field has focus.
        field.setOnFocusChangeListener { _, hasFocus -> binding.cancelSearch.isVisible = hasFocus }
        field.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            // Every edit re-runs the search with the whole current text, including the empty text
            // left after the cancel button clears the field.
            override fun afterTextChanged(s: Editable?) { bankListViewModel.searchBank(s.toString()) }
        })
    }

    private fun setupBanksRecyclerView(recycler: RecyclerView) {
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Hides the keyboard when the user starts dragging the list while typing a search;
                // the field keeps its focus.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && binding.searchField.isFocused) hideKeyboard()
            }
        })
        val adapter = FuelPaymentSbpBanksAdapter().apply {
            onShowOtherBanksClicked = bankListViewModel::showAllBanks
            // Logs whether the tapped bank came from the top section and stores its id as the
            // recent bank. An order is requested only when the id is non-null, and its result
            // returns through the order observers.
            onBankClicked = { bank ->
                AnalyticsManager.logEvent(AnalyticEvent.RefuelSbpBankSelect(bank.onTop))
                KeyStoreManager.recentSbpBankId = bank.id
                bank.id?.let { paymentViewModel.createOrderWithSbpPayment(it) }
            }
        }
        recycler.adapter = adapter
        recycler.addItemDecoration(object : RecyclerView.ItemDecoration() {})
    }

    private fun setupScreen() {
        with (binding) {
            back.setOnClickListener { findNavController().popBackStack() }
            // Clearing focus first hides this same button through the focus listener. Clearing the
            // text then sends an empty search to the view model.
            cancelSearch.setOnClickListener {
                searchField.clearFocus()
                searchField.text.clear()
                hideKeyboard()
            }
            setupSearchBankField(searchField)
            setupBanksRecyclerView(banks)
        }
    }

    private fun configureViewModel() {

        // Observers use viewLifecycleOwner, so they stop at onDestroyView, when the binding
        // becomes null.
        bankListViewModel.banks.observe(viewLifecycleOwner)
        { renderSbpBanks(it) }

        bankListViewModel.banksLoadingState.observe(viewLifecycleOwner)
        { renderSbpBanksLoadingState(it) }

        paymentViewModel.orderLoadingState.observe(viewLifecycleOwner)
        { renderCreateOrderLoadingState(it) }

        paymentViewModel.order.observe(viewLifecycleOwner)
        { handleOrder(it) }
    }

    /**
     * A null list hides both the list and the empty label and leaves the adapter unchanged. An
     * empty list is submitted and shows only the label. A non-empty list shows only the list.
     */
    private fun renderSbpBanks(banks: List<FuelPaymentSbpBanksElementModel>?) {
        banks?.let { (binding.banks.adapter as? FuelPaymentSbpBanksAdapter)?.submitList(it) }
        binding.noBanks.isVisible = banks?.isEmpty() == true
        binding.banks.isGone = banks.isNullOrEmpty()
    }

    /**
     * States other than the three handled ones leave the spinner as it is.
     */
    private fun renderSbpBanksLoadingState(state: LoadingDataState) {
        when (state) {
            LoadingDataState.IsLoading -> binding.progressBar.isVisible = true
            LoadingDataState.Data -> binding.progressBar.isGone = true
            is LoadingDataState.Error -> {
                binding.progressBar.isGone = true
                showError(ErrorDecoder.getMessage(state.error))
            }
            else -> {}
        }
    }

    /**
     * getContentIfNotHandled hands out the state only once. A repeated delivery yields null and
     * falls into else. The disableUi overlay blocks input while the order is being created.
     */
    private fun renderCreateOrderLoadingState(event: Event<LoadingDataState>) {
        when (val state = event.getContentIfNotHandled()) {
            is LoadingDataState.Data -> {
                binding.disableUi.isGone = true
                binding.progressBar.isGone = true
            }
            is LoadingDataState.IsLoading -> {
                binding.disableUi.isVisible = true
                binding.progressBar.isVisible = true
            }
            is LoadingDataState.Error -> {
                binding.disableUi.isGone = true
                binding.progressBar.isGone = true
                showError(ErrorDecoder.getMessage(state.error))
            }
            else -> {}
        }
    }

    /**
     * Being one-shot, an order already handled is not acted on again when the observer
     * re-attaches, for example after returning to this screen.
     */
    private fun handleOrder(event: Event<Order>) {
        event.getContentIfNotHandled()?.let { order ->
            when (order.status) {
                // Orders already paid and in progress skip the result screens and open refuelling
                // directly.
                OrderStatus.PROCESSING,
                OrderStatus.REFUELING -> {
                    AnalyticsManager.logEvent(AnalyticEvent.RefuelPayNavigateToRefuelling)
                    SbpBankListFragmentDirections
                        .actionFuelPaymentSbpBanksFragmentToFuelFillingFragment(orderId = order.id, isPaySbp = true)
                        .let { findNavController().navigate(it) }
                }
                OrderStatus.SUCCESS -> onOrderCompleted(order, FuelPaymentResultType.SUCCESS)
                OrderStatus.FAILED -> onOrderCompleted(order, FuelPaymentResultType.FAILURE)
                else -> {
                    AnalyticsManager.logEvent(AnalyticEvent.RefuelPayNavigateToSbpWaiting)
                    SbpBankListFragmentDirections
                        .actionFuelPaymentSbpBanksFragmentToPendingSbpPaymentFragment(
                            orderId = order.id,
                            paymentLinks = with (order.sbpResponse) {
                                SbpPaymentLinks(this?.bankAppPaymentLink, this?.webPaymentLink, this?.originPaymentLink) })
                        .let { findNavController().navigate(it) }
                }
            }
        }
    }

    /**
     * Result types other than SUCCESS and FAILURE log nothing but still navigate to the result
     * screen.
     */
    private fun onOrderCompleted(order: Order, resultType: FuelPaymentResultType) {
        when (resultType) {
            FuelPaymentResultType.SUCCESS -> AnalyticsManager.logEvent(AnalyticEvent.RefuelSbpPaySuccess)
            FuelPaymentResultType.FAILURE -> AnalyticsManager.logEvent(AnalyticEvent.RefuelSbpPayError)
            else -> {}
        }
        SbpBankListFragmentDirections
            .actionFuelPaymentSbpBanksFragmentToFuelPaymentResultFragment(
                order = order,
                resultType = resultType,
                isPaySbp = true)
            .let { findNavController().navigate(it) }
    }
}
