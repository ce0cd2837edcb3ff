/*
 * Shows the payment methods available for fuel payment and lets the user pick one, delete a saved
 * bank card after confirming, or start binding a new card. The view model exposes LiveData for the
 * selected method, the method list, a list loading state and one-shot events for binding and
 * deletion. The fragment observes these to toggle progress indicators, show error toasts and
 * navigate to the add-card screen. The list is reloaded on every start and again after a card is
 * deleted.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.paymentMethods

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.core.dataStates.LoadingDataState
import ru.cyrodor.gasstations.core.dataStates.SendDataState
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.extensions.handleSystemUiInsetsWithMargin
import ru.cyrodor.gasstations.extensions.showAlertMessageWithNegativeButton
import ru.cyrodor.gasstations.extensions.showToast
import ru.cyrodor.gasstations.models.pay.PaymentMethod
import ru.cyrodor.gasstations.ui.SuperFragment
import ru.cyrodor.gasstations.ui.common.CircleImageButton
import ru.cyrodor.gasstations.ui.common.ProgressLayout
import ru.cyrodor.gasstations.ui.fuelPayment.paymentMethods.adapters.FuelPaymentMethodAdapter
import ru.cyrodor.gasstations.utilities.popBackStackOrFinishActivityWhenBackStackIsEmpty

class FuelPaymentMethodFragment : SuperFragment() {

    private val viewModel: FuelPaymentMethodViewModel by viewModels()

    private lateinit var backButton: CircleImageButton
    private lateinit var recyclerProgressBar: ProgressBar
    private lateinit var recyclerView: RecyclerView
    private lateinit var progressLayout: ProgressLayout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_fuel_payment_method, null)

        backButton = view.findViewById(R.id.fuel_payment_method_back_button)
        recyclerView = view.findViewById(R.id.fuel_payment_method_recyclerView)
        recyclerProgressBar = view.findViewById(R.id.fuel_payment_method_recycler_progressBar)
        progressLayout = view.findViewById(R.id.fuel_payment_method_progressBar_layout)

        // configureAdapters must run before configureViewModel, because the observers call
        // recyclerAdapter, a lateinit property that only configureAdapters assigns.
        configureClickListeners()
        configureAdapters()
        configureViewModel()

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireActivity().window.apply {
            // The layout is drawn edge to edge behind the system bars, with dark status-bar icons
            // so they show on a light background.
            WindowCompat.setDecorFitsSystemWindows(this, false)
            WindowInsetsControllerCompat(
                this,
                this.decorView
            ).setAppearanceLightStatusBars(true)
        }

        // The window no longer fits system windows, so the back button takes the top system inset
        // as a margin to stay clear of the status bar.
        backButton.handleSystemUiInsetsWithMargin(
            top = true
        )
    }

    override fun onStart() {
        super.onStart()

        // The list is refetched on every start, so a card bound on the add-card screen shows up
        // when the user comes back here.
        viewModel.updateBankCardList()
    }

    /**
     * Assigned in configureAdapters and read by every observer in configureViewModel.
     */
    private lateinit var recyclerAdapter: FuelPaymentMethodAdapter

    private fun configureViewModel() {
        viewModel.selectedPaymentMethod.observe(viewLifecycleOwner) {
            recyclerAdapter.updateSelectedPaymentMethod(it)
        }

        viewModel.paymentMethods.observe(viewLifecycleOwner) { list ->
            recyclerAdapter.setPaymentMethods(list)
        }

        // List loading drives only the small progress bar over the list; card binding and deletion
        // use the full progressLayout instead.
        viewModel.paymentMethodsLoadingState.observe(viewLifecycleOwner) {
            when (it) {
                is LoadingDataState.IsLoading -> {
                    recyclerProgressBar.visibility = ProgressBar.VISIBLE
                }
                is LoadingDataState.Data -> {
                    recyclerProgressBar.visibility = ProgressBar.GONE
                }
                is LoadingDataState.Error -> {
                    // An Error state stays in the LiveData and is delivered again to any new
                    // observer, so the isObserved flag limits the toast to one showing.
                    if (it.isObserved) return@observe

                    recyclerProgressBar.visibility = ProgressBar.GONE
                    showToast(ErrorDecoder.getMessage(it.error))
                    it.isObserved = true
                }
            }
        }

        // contentIfNotHandled returns the state only on first delivery; a re-delivered event gives
        // null and falls into the empty else branch.
        viewModel.bindCardState.observe(viewLifecycleOwner) { event ->
            when (val state = event.contentIfNotHandled) {
                is SendDataState.IsLoading -> {
                    progressLayout.visibility = ProgressBar.VISIBLE
                }
                is SendDataState.Data -> {
                    progressLayout.visibility = ProgressBar.GONE
                }
                is SendDataState.Success -> {
                    progressLayout.visibility = ProgressBar.GONE
                }
                is SendDataState.Error -> {
                    progressLayout.visibility = ProgressBar.GONE

                    showToast(ErrorDecoder.getMessage(state.error))
                }
                else -> {}
            }
        }

        // The event carries the argument for the add-card screen, and consuming it once keeps the
        // fragment from navigating there again when the observer is re-attached.
        viewModel.bindCardForm.observe(viewLifecycleOwner) { event ->
            event.contentIfNotHandled?.let {
                findNavController().navigate(
                    FuelPaymentMethodFragmentDirections.actionFuelPaymentMethodFragmentToFuelPaymentAddBankCardFragment(
                        it
                    )
                )
            }
        }

        viewModel.deleteCardState.observe(viewLifecycleOwner) { event ->
            when (val state = event.contentIfNotHandled) {
                is SendDataState.IsLoading -> {
                    progressLayout.visibility = ProgressBar.VISIBLE
                }
                is SendDataState.Data -> {
                    progressLayout.visibility = ProgressBar.GONE
                }
                is SendDataState.Success -> {
                    progressLayout.visibility = ProgressBar.GONE

                    // After a successful deletion the list is fetched again, so the removed card
                    // disappears.
                    viewModel.updateBankCardList()
                }
                is SendDataState.Error -> {
                    progressLayout.visibility = ProgressBar.GONE

                    showToast(ErrorDecoder.getMessage(state.error))
                }
                else -> {}
            }
        }
    }

    private fun configureClickListeners() {
        // Closes the screen by popping the back stack, or finishes the activity when the back
        // stack is empty.
        backButton.setOnClickListener {
            popBackStackOrFinishActivityWhenBackStackIsEmpty()
        }
    }

    private fun configureAdapters() {
        recyclerView.layoutManager = LinearLayoutManager(context)
        // The adapter is seeded with the current selection, which may be null, so the chosen item
        // can be marked before the selection observer first fires.
        recyclerAdapter = FuelPaymentMethodAdapter(viewModel.selectedPaymentMethod.value)
        // Picking a method stores it in the view model and then leaves the screen right away.
        recyclerAdapter.onPaymentMethodClicked = {
            viewModel.updatePaymentMethod(it)
            popBackStackOrFinishActivityWhenBackStackIsEmpty()
        }
        // Only a Card opens a confirmation dialog; a delete request for an SBP entry does nothing.
        recyclerAdapter.onPaymentMethodDelete = {
            when (it) {
                is PaymentMethod.SBP -> {
                }
                is PaymentMethod.Card -> {
                    // The message shows the card number, while the delete request sends the card
                    // token. Both confirming and cancelling reset the adapter's onHoldActive flag.
                    showAlertMessageWithNegativeButton(
                        context,
                        null,
                        message = resources.getString(
                            R.string.fuel_payment_method_delete_text,
                            it.bankCard.number
                        ),
                        actionTitle = resources.getString(R.string.common_yes),
                        negativeTitle = resources.getString(R.string.common_cancel),
                        action = {
                            viewModel.deleteBankCard(it.bankCard.token)
                            recyclerAdapter.onHoldActive = false
                        },
                        declineAction = {
                            recyclerAdapter.onHoldActive = false
                        }
                    )
                }
            }
        }
        // The result of binding comes back through bindCardState and the bindCardForm navigation
        // event.
        recyclerAdapter.onAddCardViewClicked = {
            viewModel.bindBankCard()
        }

        recyclerView.adapter = recyclerAdapter
        // Swipe handling comes from SwipeToDeleteCallback, which is given the same adapter whose
        // callbacks are set above.
        ItemTouchHelper(SwipeToDeleteCallback(requireContext(), recyclerAdapter)).apply {
            attachToRecyclerView(recyclerView)
        }
    }
}
