/*
 * Runs a three-step fuel order (fuel type, dispenser, amount) inside a nested navigation host,
 * with a top bar summarising the choices and buttons to move back and forward. LiveData from the
 * activity-scoped view model fills the top bar, and its one-shot events trigger step switches and
 * alerts. The view model's currentStepState records which screen the nested graph shows.
 * toStep1/2/3 read it to pick the navigation action for the move, then write the new step. After
 * the last step, toFinalStep moves the outer graph to the final screen; closing asks for
 * confirmation once order data exists.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.steps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import java.math.BigDecimal

import kotlin.math.floor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.extensions.showAlertMessage
import ru.cyrodor.gasstations.extensions.showAlertMessageWithNegativeButton
import ru.cyrodor.gasstations.extensions.showSnackBar
import ru.cyrodor.gasstations.extensions.showToastOnce
import ru.cyrodor.gasstations.ui.SuperFragment
import ru.cyrodor.gasstations.ui.common.CircleImageButton
import ru.cyrodor.gasstations.ui.fuelPayment.FuelPaymentViewModel
import ru.cyrodor.gasstations.ui.fuelPayment.PostpaidOrderUi
import ru.cyrodor.gasstations.ui.fuelPayment.steps.models.FuelPaymentStepState
import ru.cyrodor.gasstations.ui.fuelPayment.steps.views.FuelPaymentTopBarView

class FuelPaymentStepsContainerFragment : SuperFragment() {

    private lateinit var navHostFragment: FragmentContainerView
    private lateinit var topBarView: FuelPaymentTopBarView
    private lateinit var prevStepButton: CircleImageButton
    private lateinit var nextStepButton: CardView

    /**
     * Whole bonus count of the active card, rounded down. If the card is null or inactive, it
     * keeps its previous value, which starts at 0. toFinalStep passes it to
     * fixBonusesAmountIfNeeded before leaving the steps.
     */
    private var availableBonuses = 0

    private val args by navArgs<FuelPaymentStepsContainerFragmentArgs>()
    /**
     * Scoped to the activity, so order data and the current step outlive this fragment's view and
     * are shared with other fragments of the same activity.
     */
    private val viewModel: FuelPaymentViewModel by activityViewModels()

    /**
     * Задержка перед анимированным переключением шага
     */
    internal val nextStepSwitchDelayInMs = 200L

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent, so the root element's layout attributes are not resolved
        // against container.
        val rootView = inflater.inflate(R.layout.fragment_fuel_payment_steps_container, null)
        topBarView = rootView.findViewById(R.id.fuel_payment_steps_container_topBar)
        navHostFragment = rootView.findViewById(R.id.fuel_payment_steps_container_nav_host_fragment)
        prevStepButton = rootView.findViewById(R.id.fuel_payment_steps_container_prev_button)
        nextStepButton = rootView.findViewById(R.id.fuel_payment_steps_container_next_button)

        // The top bar's station line changes only when both the wrapper and its gasStation are
        // non-null; a null value leaves the old text.
        viewModel.orderData.gasStation.observe(viewLifecycleOwner) {
            it?.gasStation?.let { gasStation ->
                topBarView.setGasStation(
                    gasStation.number.toString(),
                    gasStation.address
                )
            }
        }
        viewModel.orderData.pickedFuel.observe(viewLifecycleOwner) {
            topBarView.setFuel(it?.fuelType)
        }
        // The amount field is enabled only while a dispenser is picked, matching the dispenser
        // check in toStep3.
        viewModel.orderData.pickedDispenser.observe(viewLifecycleOwner) {
            topBarView.setDispenser(it)
            topBarView.amountView.isEnabled = it != null
        }
        // The volume text is formatted with the station's currency from the view model.
        viewModel.orderData.amountInfo.observe(viewLifecycleOwner) {
            topBarView.setAmount(
                it.amountType,
                it.getVolumeAmountFormatted(requireContext(), viewModel.gasStationCurrency)
            )
        }
        viewModel.card.observe(viewLifecycleOwner) {
            // floor drops the fraction, e.g. a bonusCount of 12.7 gives 12 available bonuses.
            if (it != null && it.isActive()) {
                availableBonuses = floor(it.bonusCount).toInt()
            }
        }
        viewModel.gotoStepState.observe(viewLifecycleOwner) {
            // contentIfNotHandled yields the event only once, so a re-subscribed observer does not
            // replay an old step switch.
            val (stepState, animated) = it.contentIfNotHandled ?: return@observe
            if (animated) {
                // Animated switches wait nextStepSwitchDelayInMs (200 ms) before running toStep on
                // the main dispatcher; non-animated ones run at once.
                lifecycleScope.launch {
                    delay(nextStepSwitchDelayInMs)
                    launch(Dispatchers.Main) {
                        toStep(stepState, true)
                    }
                }
            } else toStep(stepState, false)
        }
        viewModel.fuelPriceChanged.observe(viewLifecycleOwner) {
            // The price-change alert appears once per event, and only when its content is true.
            if (it.contentIfNotHandled == true) {
                showAlertMessage(
                    context = requireContext(),
                    title = getString(R.string.fuel_payment_fuel_price_changed_title),
                    message = getString(R.string.fuel_payment_fuel_price_changed_message),
                    actionTitle = getString(R.string.common_ok)
                )
            }
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each top bar field jumps straight to its step. toStepN navigates only from the steps its
        // when handles and may refuse with a toast. The following onStepStateUpdated redraws the
        // top bar and back button for the tapped step.
        topBarView.fuelView.setOnClickListener {
            toStep1(true)
            onStepStateUpdated(FuelPaymentStepState.FUEL)
        }
        topBarView.columnView.setOnClickListener {
            toStep2(true)
            onStepStateUpdated(FuelPaymentStepState.COLUMN)
        }
        topBarView.amountView.setOnClickListener {
            toStep3(true)
            onStepStateUpdated(FuelPaymentStepState.SUM)
        }
        topBarView.closeButton.setOnClickListener { onExitClicked() }
        topBarView.onAddressClicked = {
            it?.let { showSnackBar(it) }
        }
        prevStepButton.setOnClickListener { toPrevStep() }
        nextStepButton.setOnClickListener { toNextStep() }

        // toStep1/2/3 choose the navigation action from currentStepState, so it is set to the
        // screen the nested graph shows: its start screen, FUEL, for a new graph, so a jump to
        // args.stepState uses the step 1 actions; a recreated view's graph keeps its own screen.
        val shownStepState = when (navHostFragment.getFragment<NavHostFragment>().navController.currentDestination?.id) {
            R.id.fuelPaymentStep2Fragment -> FuelPaymentStepState.COLUMN
            R.id.fuelPaymentStep3Fragment -> FuelPaymentStepState.SUM
            else -> FuelPaymentStepState.FUEL
        }
        viewModel.updateStepState(shownStepState)
        // A recreated view on step 2 or 3 only redraws the bar without animation. A fresh graph
        // with a requested step posts a non-animated jump, which the gotoStepState observer set up
        // in onCreateView handles. Otherwise step 1 is drawn.
        if (shownStepState != FuelPaymentStepState.FUEL) {
            onStepStateUpdated(shownStepState, false)
        } else if (args.stepState != null) {
            viewModel.gotoStepState(args.stepState!!, false)
        } else {
            onStepStateUpdated(FuelPaymentStepState.FUEL, false)
        }

        // Postpaid order events are consumed once. CONFIRM logs the event and opens confirmation
        // through the outer graph. REJECTED shows the unpaid-order alert, then discards the order.
        // Other states do nothing.
        viewModel.postpaidOrderUi.observe(viewLifecycleOwner) { event ->
            val orderUi = event?.contentIfNotHandled ?: return@observe
            when (orderUi.state) {
                PostpaidOrderUi.State.CONFIRM -> {
                    AnalyticsManager.logEvent(AnalyticEvent.RefuelPostpayOrderConfirmationShow(AnalyticEvent.RefuelPostpayOrderConfirmationShow.Screen.COLUMN_STEP))
                    findNavController().navigate(
                        FuelPaymentStepsContainerFragmentDirections.toPostpaidOrderConfirmation()
                    )
                }
                PostpaidOrderUi.State.REJECTED -> {
                    showAlertMessage(
                        context = requireContext(),
                        title = getString(R.string.fuel_payment_postpaid_unpaid_order_alert_title),
                        message = getString(R.string.fuel_payment_postpaid_unpaid_order_alert_message),
                        actionTitle = getString(R.string.common_alright)
                    )
                    viewModel.discardPostpaidOrder()
                }
                else -> {}
            }
        }
    }

    /**
     * Redraws the top bar for stepState and hides the back button on the first step, where
     * prevStep has nothing to go back to.
     */
    private fun onStepStateUpdated(stepState: FuelPaymentStepState, animated: Boolean = true) {
        topBarView.setState(stepState, animated)
        prevStepButton.visibility = if (stepState == FuelPaymentStepState.FUEL) View.GONE else View.VISIBLE
    }

    /**
     * Does nothing until a step is recorded. On the dispenser step with a dispenser picked, it
     * hands off to viewModel.pickDispenser instead of navigating here. Otherwise it moves to
     * nextStep, or calls toFinalStep when the state has no next step.
     */
    private fun toNextStep() {
        val currentStepState = viewModel.currentStepState ?: return
        val pickedDispenser = viewModel.orderData.pickedDispenser.value
        if (currentStepState == FuelPaymentStepState.COLUMN && pickedDispenser != null) {
            viewModel.pickDispenser(pickedDispenser)
            return
        }
        currentStepState.nextStep?.let { toStep(it, true) }
            ?: toFinalStep()
    }

    private fun toPrevStep() {
        val currentStepState = viewModel.currentStepState ?: return
        // Does nothing when the current state has no prevStep.
        currentStepState.prevStep?.let { toStep(it, true) }
    }

    /**
     * Maps a step to its navigation routine; it is internal so the animated path in the
     * gotoStepState observer can call it.
     */
    internal fun toStep(stepState: FuelPaymentStepState, animated: Boolean) {
        when (stepState) {
            FuelPaymentStepState.FUEL -> toStep1(animated)
            FuelPaymentStepState.COLUMN -> toStep2(animated)
            FuelPaymentStepState.SUM -> toStep3(animated)
        }
    }

    /**
     * Redraws the top bar before checking the current step, then navigates only from COLUMN or
     * SUM. A non-animated move passes NavOptions with popUpTo. An animated move passes null, so
     * the action's own options apply.
     */
    private fun toStep1(animated: Boolean) {
        onStepStateUpdated(FuelPaymentStepState.FUEL, animated)
        when (viewModel.currentStepState) {
            FuelPaymentStepState.COLUMN -> {
                viewModel.updateStepState(FuelPaymentStepState.FUEL)
                navHostFragment.findNavController().navigate(
                    FuelPaymentStep2FragmentDirections.actionFuelPaymentStep2FragmentToFuelPaymentStep1Fragment(),
                    if (!animated)
                        NavOptions.Builder().setPopUpTo(R.layout.fragment_fuel_payment_step1, true).build()
                    else
                        null
                )
            }
            FuelPaymentStepState.SUM -> {
                viewModel.updateStepState(FuelPaymentStepState.FUEL)
                navHostFragment.findNavController().navigate(
                    FuelPaymentStep3FragmentDirections.actionFuelPaymentStep3FragmentToFuelPaymentStep1Fragment(),
                    if (!animated)
                        NavOptions.Builder().setPopUpTo(R.layout.fragment_fuel_payment_step1, true).build()
                    else
                        null
                )
            }
            else -> {}
        }
    }

    /**
     * Leaving FUEL needs a picked fuel. The dispenser list is refreshed for that fuel before
     * navigating. currentStepState is updated before navigate, so the next call picks actions from
     * step 2. A non-animated move passes empty NavOptions, which replace the action's options and
     * so drop its transition animations.
     */
    private fun toStep2(animated: Boolean) {
        when (viewModel.currentStepState) {
            FuelPaymentStepState.FUEL -> {
                val pickedFuel = viewModel.orderData.pickedFuel.value
                if (pickedFuel != null) {
                    viewModel.updateStepState(FuelPaymentStepState.COLUMN)
                    onStepStateUpdated(FuelPaymentStepState.COLUMN, animated)
                    viewModel.updateDispensers(pickedFuel)
                    navHostFragment.findNavController().navigate(
                        FuelPaymentStep1FragmentDirections.actionFuelPaymentStep1FragmentToFuelPaymentStep2Fragment(),
                        if (!animated) NavOptions.Builder().build() else null
                    )
                }
                else {
                    showToastOnce(resources.getString(R.string.fuel_payment_fuel_types_not_chosen))
                }
            }
            // Going back from SUM needs no check, because the dispenser was already chosen to
            // reach step 3.
            FuelPaymentStepState.SUM -> {
                viewModel.updateStepState(FuelPaymentStepState.COLUMN)
                onStepStateUpdated(FuelPaymentStepState.COLUMN, animated)
                navHostFragment.findNavController().navigate(
                    FuelPaymentStep3FragmentDirections.actionFuelPaymentStep3FragmentToFuelPaymentStep2Fragment(),
                    if (!animated)
                        NavOptions.Builder().setPopUpTo(R.layout.fragment_fuel_payment_step2, true).build()
                    else
                        null
                )
            }
            else -> {}
        }
    }

    /**
     * Step 3 can be reached from step 2 or directly from step 1 through the top bar. Both paths
     * need a picked dispenser and show the same toast without one.
     */
    private fun toStep3(animated: Boolean) {
        when (viewModel.currentStepState) {
            FuelPaymentStepState.COLUMN -> {
                val pickedDispenser = viewModel.orderData.pickedDispenser.value
                if (pickedDispenser != null) {
                    viewModel.updateStepState(FuelPaymentStepState.SUM)
                    onStepStateUpdated(FuelPaymentStepState.SUM, animated)
                    navHostFragment.findNavController().navigate(
                        FuelPaymentStep2FragmentDirections.actionFuelPaymentStep2FragmentToFuelPaymentStep3Fragment(),
                        if (!animated) NavOptions.Builder().build() else null
                    )
                } else {
                    showToastOnce(resources.getString(R.string.fuel_payment_columns_not_chosen))
                }
            }
            FuelPaymentStepState.FUEL -> {
                val pickedDispenser = viewModel.orderData.pickedDispenser.value
                if (pickedDispenser != null) {
                    viewModel.updateStepState(FuelPaymentStepState.SUM)
                    onStepStateUpdated(FuelPaymentStepState.SUM, animated)
                    navHostFragment.findNavController().navigate(
                        FuelPaymentStep1FragmentDirections.actionFuelPaymentStep1FragmentToFuelPaymentStep3Fragment(),
                        if (!animated) NavOptions.Builder().build() else null
                    )
                } else {
                    showToastOnce(resources.getString(R.string.fuel_payment_columns_not_chosen))
                }
            }
            else -> {}
        }
    }

    /**
     * Returns silently while amountInfo has no value. compareTo is used instead of equals, so a
     * volume of 0.00 counts as zero even though its scale differs from BigDecimal.ZERO.
     */
    private fun toFinalStep() {
        val amountInfo = viewModel.orderData.amountInfo.value ?: return
        if (amountInfo.volume.compareTo(BigDecimal.ZERO) == 0) {
            showToastOnce(resources.getString(R.string.fuel_payment_sum_not_chosen))
        } else {
            AnalyticsManager.logEvent(AnalyticEvent.RefuelFinishClick)
            viewModel.orderData.fixBonusesAmountIfNeeded(availableBonuses)
            // Uses this fragment's own NavController, the outer graph, not the nested step host.
            findNavController().navigate(R.id.action_fuelPaymentStepsContainerFragment_to_fuelPaymentFinalStepFragment)
        }
    }

    /**
     * With entered order data, a dialog confirms before closing. Without it, the close is logged
     * and the activity finishes at once. activity may be null, and then nothing finishes.
     */
    private fun onExitClicked() {
        if (viewModel.orderData.hasData) {
            showAlertMessageWithNegativeButton(
                context = requireContext(),
                title = null,
                message = resources.getString(R.string.fuel_payment_exit_error_message),
                actionTitle = resources.getString(R.string.fuel_payment_exit_error_action_title),
                negativeTitle = resources.getString(R.string.fuel_payment_exit_error_negative_title),
                action = {
                    AnalyticsManager.logEvent(AnalyticEvent.RefuelClose)
                    activity?.finish()
                }
            )
        } else {
            AnalyticsManager.logEvent(AnalyticEvent.RefuelClose)
            activity?.finish()
        }
    }

    companion object {
        const val stepState = "stepState"
    }
}
