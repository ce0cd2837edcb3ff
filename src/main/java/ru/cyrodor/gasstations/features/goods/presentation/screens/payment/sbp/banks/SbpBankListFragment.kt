/*
 * Shows the SBP bank list for a goods order and starts payment with the bank the user picks. The
 * fragment builds its own SbpBankListViewmodel from a repository and use case, giving it the
 * orderController of the activity-scoped GoodsViewModel so both work on the same order. Search
 * text and list taps go to the view model. Its screenState LiveData drives the spinner, the
 * input-blocking overlay, the list and the empty hint. One-off side effects, collected while the
 * view is at least STARTED, navigate to the result screens or show an error.
 */
package ru.cyrodor.gasstations.features.goods.presentation.screens.payment.sbp.banks

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.core.KeyStoreManager
import ru.cyrodor.gasstations.extensions.handleSystemUiInsetsWithExtraPadding
import ru.cyrodor.gasstations.extensions.handleSystemUiInsetsWithMargin
import ru.cyrodor.gasstations.extensions.hideKeyboard
import ru.cyrodor.gasstations.extensions.showError
import ru.cyrodor.gasstations.extensions.toDp
import ru.cyrodor.gasstations.features.goods.presentation.GoodsViewModel
import ru.cyrodor.gasstations.features.goods.presentation.screens.payment.sbp.banks.adapters.SbpBankAdapter
import ru.cyrodor.gasstations.features.goods.presentation.screens.payment.sbp.banks.models.SbpBankListItem
import ru.cyrodor.gasstations.features.sbp.data.SpbBankRepositoryImpl
import ru.cyrodor.gasstations.features.sbp.domain.interactors.GetSbpBankListUseCase
import ru.cyrodor.gasstations.models.ImageScale
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.ui.common.CircleImageButton
import ru.cyrodor.gasstations.ui.common.HighlightedButton

class SbpBankListFragment : Fragment(R.layout.fragment_bank_list) {

    /**
     * Scoped to the activity, so this is the same instance other goods screens use, and it holds
     * the order being paid.
     */
    private val goodsViewModel by activityViewModels<GoodsViewModel>()
    /**
     * The factory lambda runs only when the view model is first created, and it reads
     * goodsViewModel. The hosting activity must therefore provide GoodsViewModel.
     */
    private val sbpBanksViewModel by viewModels<SbpBankListViewmodel> {
        val repository = SpbBankRepositoryImpl(ApiFactory.sbpBanksService)
        val getBanksUseCase = GetSbpBankListUseCase(repository)
        SbpBankListViewmodel.Factory(
            getSbpBankList = getBanksUseCase,
            orderController = goodsViewModel.orderController
        )
    }
    /**
     * Lazy without locking. It is first read from click listeners or the side-effect coroutine,
     * after the view exists.
     */
    private val navController by lazy(LazyThreadSafetyMode.NONE) { findNavController() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val window = requireActivity().window
        // Edge-to-edge drawing means the views handle insets themselves: the back button gets a
        // top margin and the list gets bottom padding.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val windowController = WindowInsetsControllerCompat(window, window.decorView)
        windowController.isAppearanceLightStatusBars = true
        val backButton = view.findViewById<CircleImageButton>(R.id.back_btn)
        backButton.handleSystemUiInsetsWithMargin(top = true)
        backButton.setOnClickListener { navController.popBackStack() }

        val searchField = view.findViewById<EditText>(R.id.search_field)
        val cancelButton = view.findViewById<HighlightedButton>(R.id.cancel_search)
        // Clearing focus first lets the focus listener hide this button. Clearing the text fires
        // afterTextChanged, so the view model also receives an empty query.
        cancelButton.setOnClickListener {
            searchField.clearFocus()
            searchField.text.clear()
            hideKeyboard()
        }
        searchField.onFocusChangeListener = View.OnFocusChangeListener { _, isFocused ->
            cancelButton.visibility = if (isFocused) View.VISIBLE else View.GONE
        }
        searchField.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Every change, including the programmatic clear, sends the whole current text,
                // not just the edited part.
                sbpBanksViewModel.search(s.toString())
            }
        })

        val banksRecyclerView = view.findViewById<RecyclerView>(R.id.banks)
        // The 8.0f value is passed through toDp and truncated to Int, then added on top of the
        // bottom system-bar inset.
        banksRecyclerView.handleSystemUiInsetsWithExtraPadding(bottomPaddingExtra = 8.0f.toDp().toInt())
        banksRecyclerView.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The keyboard is hidden only when a user drag starts while the search field has
                // focus. Flings and programmatic scrolls leave it open.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && searchField.isFocused) {
                    hideKeyboard()
                }
            }
        })
        // The adapter is set once here, and the state observer below casts it back to
        // SbpBankAdapter to submit lists.
        banksRecyclerView.adapter = SbpBankAdapter(
            onItemClickListener = {
                when (it) {
                    is SbpBankListItem.OtherSbpBanksListItem -> sbpBanksViewModel.showAllBanks()
                    is SbpBankListItem.SbpBankUi -> {
                        // The bank id is logged and saved as the recent one before payment is
                        // requested. It stays saved even if the payment later fails.
                        AnalyticsManager.logEvent(AnalyticEvent.RefuelSbpBankSelect(it.isTop))
                        KeyStoreManager.recentSbpBankId = it.id
                        sbpBanksViewModel.payBySbp(bankId = it.id)
                    }
                }
            }
        )

        val progressBar = view.findViewById<ProgressBar>(R.id.progress_bar)
        val disableUiView = view.findViewById<View>(R.id.disable_ui)
        val notAvailableBanksHint = view.findViewById<TextView>(R.id.no_banks)
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // re-added on the next onViewCreated.
        sbpBanksViewModel.screenState.observe(viewLifecycleOwner) { state ->
            progressBar.isVisible = state.isLoading
            // The overlay covers the screen while a payment is in progress, blocking further taps.
            disableUiView.isVisible = state.isPaymentProcessing

            (banksRecyclerView.adapter as SbpBankAdapter).submitList(state.sbpBankList)
            // The hint is shown only for a loaded but empty list
            notAvailableBanksHint.isVisible = state.sbpBankList?.isEmpty() == true
        }
        // A load is requested on every view creation, including a return from the back stack. The
        // screen's densityDpi goes through ImageScale.scaleFormatted.
        sbpBanksViewModel.loadBankList(
            ImageScale.scaleFormatted(resources.displayMetrics.densityDpi)
        )

        handleSideEffect()
    }

    private fun handleSideEffect() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarted on return,
            // so navigation only runs while the screen is visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                sbpBanksViewModel.sideEffect.collect { effect ->
                    when {
                        // Equality checks against the PaymentEffect constants choose the
                        // destination. An effect that matches no branch is ignored.
                        effect == SbpBankListViewmodel.SideEffect.PaymentEffect.SHOW_SUCCESS -> {
                            navController.navigate(SbpBankListFragmentDirections.toPaymentSuccess())
                        }
                        effect == SbpBankListViewmodel.SideEffect.PaymentEffect.SHOW_PAYMENT_WAITING -> {
                            navController.navigate(SbpBankListFragmentDirections.toGoodsPendingSbpPayment())
                        }
                        effect == SbpBankListViewmodel.SideEffect.PaymentEffect.SHOW_FAILED -> {
                            AnalyticsManager.logEvent(AnalyticEvent.GoodsSbpPayError)
                            // The failure screen gets the message of the order held by
                            // orderController. The message is null if that order has no message or
                            // there is no created order.
                            val createdGoodsOrder = goodsViewModel.orderController.createdOrder
                            navController.navigate(
                                SbpBankListFragmentDirections.toPaymentFailed(
                                    message = createdGoodsOrder?.message
                                )
                            )
                        }
                        effect == SbpBankListViewmodel.SideEffect.PaymentEffect.SHOW_ORDER_STATUS_WAITING -> {
                            navController.navigate(SbpBankListFragmentDirections.toPendingOrderStatus())
                        }
                        // Unlike payment failures, an error effect stays on this screen and only
                        // shows the message.
                        effect is SbpBankListViewmodel.SideEffect.ShowError -> {
                            AnalyticsManager.logEvent(AnalyticEvent.GoodsSbpPayError)
                            showError(effect.message)
                        }
                    }
                }
            }
        }
    }
}
