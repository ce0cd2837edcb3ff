/*
 * Final review screen of the fuel payment flow. It shows station, fuel, dispenser, liters, sum,
 * bonuses, payment method and total, all read from the activity-scoped FuelPaymentViewModel, and
 * lets the user return to an earlier step or pay. Views are bound and click listeners attached in
 * onCreateView; observers in onViewCreated then fill the rows and react to one-shot events. The
 * order is recalculated in onStart, and dispenser status is observed only between onStart and
 * onStop. Card payment calls createOrder, whose result arrives as an order event that navigates to
 * a bank success or failure screen, while postpaid events either close the paid order or open its
 * confirmation.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.steps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.addCallback
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import java.math.BigDecimal
import kotlin.math.floor
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticRefuelPaymentMethodsShowFrom
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.core.dataStates.LoadingDataState
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.extensions.showAlertMessage
import ru.cyrodor.gasstations.extensions.showError
import ru.cyrodor.gasstations.models.pay.BankResponseStatus
import ru.cyrodor.gasstations.ui.SuperFragment
import ru.cyrodor.gasstations.ui.common.CircleImageButton
import ru.cyrodor.gasstations.ui.common.LoadingButton
import ru.cyrodor.gasstations.ui.common.ProgressLayout
import ru.cyrodor.gasstations.ui.fuelPayment.FuelPaymentViewModel
import ru.cyrodor.gasstations.ui.fuelPayment.PostpaidOrderUi
import ru.cyrodor.gasstations.ui.fuelPayment.steps.models.FuelPaymentAmountType
import ru.cyrodor.gasstations.ui.fuelPayment.steps.models.FuelPaymentStepState
import ru.cyrodor.gasstations.ui.fuelPayment.steps.views.FuelPaymentFinalElement
import ru.cyrodor.gasstations.ui.fuelPayment.steps.views.FuelPaymentFinalTotalElement
import ru.cyrodor.gasstations.ui.fuelPayment.steps.views.FuelPaymentFuelElement

class FuelPaymentFinalStepFragment : SuperFragment() {

    private lateinit var backButton: CircleImageButton
    private lateinit var gasStationElement: FuelPaymentFinalElement
    private lateinit var fuelElement: FuelPaymentFuelElement
    private lateinit var columnElement: FuelPaymentFinalElement
    private lateinit var litersElement: FuelPaymentFinalElement
    private lateinit var sumElement: FuelPaymentFinalElement
    private lateinit var bonusesElement: FuelPaymentFinalElement
    private lateinit var paymentMethodElement: FuelPaymentFinalElement
    private lateinit var totalSumElement: FuelPaymentFinalTotalElement
    private lateinit var warningTextView: TextView

    private lateinit var payByCardButton: LoadingButton
    private lateinit var payBySbpCardView: CardView
    private lateinit var payBySbpButton: FrameLayout
    private lateinit var progressLayout: ProgressLayout

    /**
     * Scoped to the activity, so fuel, dispenser, bonuses and payment method picked on other
     * screens of the same activity land in this same instance and show up here.
     */
    private val viewModel: FuelPaymentViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with a null parent, so layout_* attributes on the layout's root are not applied
        // from the container.
        val view = inflater.inflate(R.layout.fragment_fuel_payment_final_step, null)

        backButton = view.findViewById(R.id.fuel_payment_final_back_button)
        gasStationElement = view.findViewById(R.id.fuel_payment_final_gas_station_element)
        fuelElement = view.findViewById(R.id.fuel_payment_final_fuel_element)
        columnElement = view.findViewById(R.id.fuel_payment_final_column_element)
        litersElement = view.findViewById(R.id.fuel_payment_final_liters_element)
        sumElement = view.findViewById(R.id.fuel_payment_final_sum_element)
        bonusesElement = view.findViewById(R.id.fuel_payment_final_bonuses_element)
        paymentMethodElement = view.findViewById(R.id.fuel_payment_final_payment_method_element)
        totalSumElement = view.findViewById(R.id.fuel_payment_final_payment_total_element)
        warningTextView = view.findViewById(R.id.fuel_payment_final_warning_textView)

        payByCardButton = view.findViewById(R.id.fuel_payment_final_pay_card_button)
        payBySbpCardView = view.findViewById(R.id.fuel_payment_final_pay_sbp_cardView)
        // The SBP card is shown only when the remote flag is on; its click listener is still
        // attached in configureClickListeners.
        payBySbpCardView.isVisible = RemoteConfig.isSbpPaymentEnabled
        payBySbpButton = view.findViewById(R.id.fuel_payment_final_pay_sbp_clickable_layout)
        progressLayout = view.findViewById(R.id.fuel_payment_final_progressBar_layout)

        warningTextView.text = RemoteConfig.refuelPayWarningText

        configureClickListeners()
        // Runs each time the view is created, so the card list is refreshed whenever this screen's
        // view is rebuilt.
        viewModel.updateBankCardList()

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.orderData.pickedFuel.observe(viewLifecycleOwner) { fuelType ->
            if (fuelType == null) {
                // A null fuel leaves the row showing whatever it last held.
                return@observe
            }

            // Rows with no nested fuel type are skipped entirely, so the row is not updated.
            fuelType.fuelType?.let { fuel ->
                val priceText = resources.getString(
                    R.string.fuel_payment_final_fuel_price_with_currency_liters,
                    fuelType.currency.formatted(requireContext(), fuelType.price)
                )
                // The discount line is built only when a discount price exists; otherwise null is
                // passed to setData.
                val discountPriceText = if (fuelType.discountPrice != null) {
                    resources.getString(
                        R.string.fuel_payment_final_fuel_price_with_currency_liters,
                        fuelType.currency.formatted(requireContext(), fuelType.discountPrice)
                    )
                } else {
                    null
                }
                // Fuels flagged isTaneco have their title wrapped in a separate format string;
                // other fuels show the plain title.
                val priceTitle = if (fuel.isTaneco) {
                    resources.getString(
                        R.string.fuel_payment_final_taneco,
                        fuel.title
                    )
                } else {
                    fuel.title
                }
                fuelElement.setData(priceTitle, fuelType.fuelType.parsedColor, priceText, discountPriceText)
            }
        }

        // peekContent reads the postpaid event without consuming it, so the postpaid observer
        // below still receives it; the second argument is true whenever a postpaid order is
        // present.
        viewModel.orderData.pickedDispenser.observe(viewLifecycleOwner) { column ->
            columnElement.setDispenser(
                column ?: return@observe,
                viewModel.postpaidOrderUi.value?.peekContent() != null
            )
        }

        // A null calculated order clears the liters, sum and total rows and shows zero bonuses
        // spent.
        viewModel.calculatedOrder.observe(viewLifecycleOwner) { calculatedOrder ->
            val liters: String?
            val amount: String?
            val amountConfirmed: String?

            if (calculatedOrder != null) {
                liters = FuelPaymentAmountType.LITERS.getFormattedValue(
                    requireContext(),
                    viewModel.gasStationCurrency,
                    calculatedOrder.liters
                )
                // The sum row shows amountWithPointSpending, while the total row below shows
                // amountForPay, so the two can differ when bonuses are spent.
                amount = FuelPaymentAmountType.CURRENCY.getFormattedValue(
                    requireContext(),
                    viewModel.gasStationCurrency,
                    calculatedOrder.amountWithPointSpending
                )
                amountConfirmed = viewModel.gasStationCurrency.formatted(totalSumElement.context, calculatedOrder.amountForPay)
            } else {
                liters = null
                amount = null
                amountConfirmed = null
            }

            litersElement.setData(liters)
            sumElement.setData(amount)
            totalSumElement.setData(amountConfirmed)

            // The bonus balance is floored to whole points, e.g. 153.7 becomes 153; with no card
            // loaded the maximum is 0.
            val maxBonuses = floor(viewModel.card.value?.bonusCount ?: 0.0).toInt()
            bonusesElement.setBonuses(calculatedOrder?.pointSpending ?: BigDecimal.ZERO, maxBonuses)
        }

        // A null station clears both the title and the address.
        viewModel.orderData.gasStation.observe(viewLifecycleOwner) { gasStation ->
            gasStationElement.setData(
                primaryText = gasStation?.let {
                    resources.getString(
                        R.string.gas_station_title,
                        it.gasStation.number.toString()
                    )
                },
                secondaryText = gasStation?.gasStation?.address,
                isArrowVisible = false
            )
        }

        // contentIfNotHandled hands each event out once, so a rebuilt view does not show the same
        // error again; an already-handled event yields null and falls to the else branch.
        viewModel.calcOrderLoadingState.observe(viewLifecycleOwner) { event ->
            when (val state = event.contentIfNotHandled) {
                is LoadingDataState.Data -> {
                    progressLayout.visibility = View.GONE
                }
                is LoadingDataState.IsLoading -> {
                    progressLayout.visibility = View.VISIBLE
                }
                is LoadingDataState.Error -> {
                    progressLayout.visibility = View.GONE
                    showError(
                        ErrorDecoder.getMessage(state.error)
                    )
                }
                else -> Unit
            }
        }

        // Drives only the spinner on the card pay button, separately from the full progress
        // overlay used by the calculation.
        viewModel.orderLoadingState.observe(viewLifecycleOwner) { event ->
            when (val state = event.contentIfNotHandled) {
                is LoadingDataState.Data -> {
                    payByCardButton.stopLoading()
                }
                is LoadingDataState.IsLoading -> {
                    payByCardButton.startLoading()
                }
                is LoadingDataState.Error -> {
                    payByCardButton.stopLoading()
                    showError(
                        ErrorDecoder.getMessage(state.error)
                    )
                }
                else -> Unit
            }
        }

        // The event is consumed once, so coming back to this screen does not repeat the
        // navigation.
        viewModel.order.observe(viewLifecycleOwner) { orderEvent ->
            val order = orderEvent.contentIfNotHandled ?: return@observe
            val bankResponse = order.bankResponse

            // Statuses other than SUCCESS, ERROR or a missing status stay on this screen. The
            // failure screen gets the bank message, or order.errorText when the bank message is
            // null.
            val action = when (bankResponse?.status) {
                // The success screen receives the bank response, the station currency and the
                // order id.
                BankResponseStatus.SUCCESS -> FuelPaymentFinalStepFragmentDirections
                    .actionFuelPaymentFinalStepFragmentToBankSuccessFragment(
                        bankResponse,
                        viewModel.gasStationCurrency,
                        order.id
                    )
                // A missing bank response or status is shown as a failure too
                BankResponseStatus.ERROR, null -> FuelPaymentFinalStepFragmentDirections
                    .actionFuelPaymentFinalStepFragmentToBankFailureFragment(
                        bankResponse?.message ?: order.errorText
                    )
                else -> return@observe
            }

            findNavController().navigate(action)
        }

        viewModel.orderData.selectedPaymentMethod.observe(viewLifecycleOwner) { method ->
            paymentMethodElement.setData(method?.getTitle(paymentMethodElement.context))
        }

        viewModel.postpaidOrderUi.observe(viewLifecycleOwner) { postpaidOrderUi ->
            val postpaidOrderUiContent = postpaidOrderUi?.contentIfNotHandled ?: return@observe
            // PAID and CONFIRM are the only states handled here; any other state is consumed and
            // ignored.
            if (postpaidOrderUiContent.state == PostpaidOrderUi.State.PAID) {
                AnalyticsManager.logEvent(AnalyticEvent.RefuelPostpayOrderPaid)
                showAlertMessage(
                    requireContext(),
                    null,
                    getString(R.string.fuel_payment_postpaid_order_paid),
                    getString(R.string.common_alright),
                    null
                )
                // The postpaid order is discarded in the view model before the user is sent back
                // to the sum step.
                viewModel.discardPostpaidOrder()
                findNavController().navigate(
                    FuelPaymentFinalStepFragmentDirections.actionFuelPaymentFinalStepFragmentToFuelPaymentStepsContainerFragment(
                        stepState = FuelPaymentStepState.SUM
                    )
                )
            } else if (postpaidOrderUiContent.state == PostpaidOrderUi.State.CONFIRM) {
                AnalyticsManager.logEvent(
                    AnalyticEvent.RefuelPostpayOrderConfirmationShow(
                        from = AnalyticEvent.RefuelPostpayOrderConfirmationShow.Screen.FINAL_STEP
                    )
                )
                // The CONFIRM state opens the postpaid confirmation screen instead of staying on
                // the final step.
                findNavController().navigate(FuelPaymentFinalStepFragmentDirections.toFuelPaymentPostpaidOrderConfirmation())
            }
        }

        // Bound to the view lifecycle, so the callback is removed with the view; system back takes
        // the same path as the on-screen back button.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
            backClicked()
        }
    }

    /**
     * Going to the bonuses or payment method screen stops this fragment, so returning runs
     * calculateOrder again with the new choices.
     */
    override fun onStart() {
        super.onStart()

        viewModel.startObserveDispenserStatus()
        viewModel.calculateOrder()
    }

    override fun onStop() {
        // Paired with startObserveDispenserStatus in onStart, so dispenser status is watched only
        // while the screen is visible.
        viewModel.stopObserveDispenserStatus()

        super.onStop()
    }

    private fun backClicked() {
        AnalyticsManager.logEvent(AnalyticEvent.RefuelFinishBackClick)

        // A CONFIRMED postpaid order returns to the COLUMN step; any other state or no postpaid
        // order returns to SUM, since the null branch always falls through to the elvis default.
        val toStep = if (viewModel.postpaidOrderUi.value?.peekContent()?.state == PostpaidOrderUi.State.CONFIRMED) {
            FuelPaymentStepState.COLUMN
        } else {
            null
        } ?: FuelPaymentStepState.SUM

        findNavController().navigate(
            FuelPaymentFinalStepFragmentDirections.actionFuelPaymentFinalStepFragmentToFuelPaymentStepsContainerFragment(
                stepState = toStep
            )
        )
    }

    private fun configureClickListeners() {
        backButton.setOnClickListener { backClicked() }

        gasStationElement.setOnClickListener {}

        fuelElement.setOnClickListener {
            AnalyticsManager.logEvent(AnalyticEvent.RefuelFinishFuelClick)
            findNavController().navigate(
                FuelPaymentFinalStepFragmentDirections.actionFuelPaymentFinalStepFragmentToFuelPaymentStepsContainerFragment(
                    stepState = FuelPaymentStepState.FUEL
                )
            )
        }

        columnElement.setOnClickListener {
            AnalyticsManager.logEvent(AnalyticEvent.RefuelFinishColumnClick)
            findNavController().navigate(
                FuelPaymentFinalStepFragmentDirections.actionFuelPaymentFinalStepFragmentToFuelPaymentStepsContainerFragment(
                    stepState = FuelPaymentStepState.COLUMN
                )
            )
        }

        // Both the liters row and the sum row lead to the SUM step, where the amount is entered.
        litersElement.setOnClickListener {
            AnalyticsManager.logEvent(AnalyticEvent.RefuelFinishVolumeClick)
            findNavController().navigate(
                FuelPaymentFinalStepFragmentDirections.actionFuelPaymentFinalStepFragmentToFuelPaymentStepsContainerFragment(
                    stepState = FuelPaymentStepState.SUM
                )
            )
        }

        sumElement.setOnClickListener {
            AnalyticsManager.logEvent(AnalyticEvent.RefuelFinishAmountClick)
            findNavController().navigate(
                FuelPaymentFinalStepFragmentDirections.actionFuelPaymentFinalStepFragmentToFuelPaymentStepsContainerFragment(
                    stepState = FuelPaymentStepState.SUM
                )
            )
        }

        bonusesElement.setOnClickListener {
            AnalyticsManager.logEvent(AnalyticEvent.RefuelFinishBonusesClick)
            findNavController().navigate(
                FuelPaymentFinalStepFragmentDirections.actionFuelPaymentFinalStepFragmentToFuelPaymentBonusesFragment()
            )
        }

        paymentMethodElement.setOnClickListener {
            AnalyticsManager.logEvent(
                AnalyticEvent.RefuelPaymentMethodsShow(
                    from = AnalyticRefuelPaymentMethodsShowFrom.REFUEL_FINISH
                )
            )
            // This route uses the raw action id rather than a generated directions call.
            findNavController().navigate(
                R.id.action_fuelPaymentFinalStepFragment_to_fuelPaymentMethodFragment
            )
        }

        payByCardButton.setOnClickListener {
            AnalyticsManager.logEvent(AnalyticEvent.RefuelPayClick)
            // The result comes back asynchronously through orderLoadingState, which drives the
            // button spinner, and through order, which navigates to the bank screens.
            viewModel.createOrder()
        }

        payBySbpButton.setOnClickListener {
            AnalyticsManager.logEvent(AnalyticEvent.RefuelSbpPayClick)
            // SBP payment does not create the order here; it opens the bank selection screen
            // instead.
            findNavController().navigate(
                FuelPaymentFinalStepFragmentDirections.actionFuelPaymentFinalStepFragmentToFuelPaymentSbpBanksFragment()
            )
        }
    }
}
