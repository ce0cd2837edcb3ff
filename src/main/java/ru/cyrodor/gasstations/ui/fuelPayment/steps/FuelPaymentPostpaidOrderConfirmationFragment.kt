/*
 * Shows a postpaid fuel order for the user to confirm, reject or dismiss, and each of these exits
 * logs an analytics event, tells the activity-scoped view model what was chosen, then navigates.
 * Confirming goes to the final payment step. Rejecting and closing both return to the steps
 * container at the COLUMN state, but they call different view model methods. The fuel and volume
 * rows are filled once in onViewCreated from the view model's order data, and later changes to
 * that data do not update them.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.steps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import java.math.BigDecimal
import kotlin.LazyThreadSafetyMode
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.ui.common.CircleImageButton
import ru.cyrodor.gasstations.ui.common.HighlightedButton
import ru.cyrodor.gasstations.ui.common.LoadingButton
import ru.cyrodor.gasstations.ui.fuelPayment.FuelPaymentViewModel
import ru.cyrodor.gasstations.ui.fuelPayment.steps.models.FuelPaymentAmountType
import ru.cyrodor.gasstations.ui.fuelPayment.steps.models.FuelPaymentStepState
import ru.cyrodor.gasstations.ui.fuelPayment.steps.views.FuelPaymentFinalElement
import ru.cyrodor.gasstations.ui.fuelPayment.steps.views.FuelPaymentFuelElement

class FuelPaymentPostpaidOrderConfirmationFragment : Fragment() {

    /**
     * Scoped to the activity, so this fragment shares one instance, and its orderData, with the
     * other fragments of the same activity.
     */
    private val viewModel by activityViewModels<FuelPaymentViewModel>()
    /**
     * Resolved on first use inside click or back handlers, when the fragment is already attached
     * to its navigation host.
     */
    private val navController: NavController by lazy(LazyThreadSafetyMode.NONE) { findNavController() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A null parent with attachToRoot false means the root's layout params from XML are not
        // applied against the container.
        return inflater.inflate(R.layout.fragment_fuel_postpaid_order_confirmation, null, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed, and a
        // system back press takes the same discard path as the close button.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
            returnBack()
        }

        view.findViewById<CircleImageButton>(R.id.close).setOnClickListener {
            returnBack()
        }

        // The order is confirmed in the view model before navigating, so the final step sees the
        // confirmed state.
        view.findViewById<LoadingButton>(R.id.confirm_order).setOnClickListener {
            FuelPaymentPostpaidOrderConfirmationFragmentDirections.run {
                AnalyticsManager.logEvent(AnalyticEvent.RefuelPostpayOrderConfirmClick)
                viewModel.confirmPostpaidOrder()
                navController.navigate(toFuelPaymentFinalStep())
            }
        }

        // Unlike close or back, this path calls rejectPostpaidOrder rather than
        // discardPostpaidOrder, though it navigates to the same destination.
        view.findViewById<HighlightedButton>(R.id.cancel_go_back).setOnClickListener {
            FuelPaymentPostpaidOrderConfirmationFragmentDirections.run {
                AnalyticsManager.logEvent(AnalyticEvent.RefuelPostpayOrderNotMyClick)
                viewModel.rejectPostpaidOrder()
                navController.navigate(toFuelPaymentStepsContainer(FuelPaymentStepState.COLUMN))
            }
        }

        val fuel: FuelPaymentFuelElement = view.findViewById(R.id.fuel)
        val volume: FuelPaymentFinalElement = view.findViewById(R.id.volume)

        // If no fuel has been picked, the fuel row is left without data.
        viewModel.orderData.pickedFuel.value?.let {
            val fuelType = it.fuelType
            fuel.setData(
                fuelType = if (fuelType.isTaneco) {
                    resources.getString(R.string.fuel_payment_final_taneco, fuelType.title)
                } else {
                    fuelType.title
                },
                pointColor = it.fuelType.parsedColor,
                price = resources.getString(
                    R.string.fuel_payment_final_fuel_price_with_currency_liters,
                    it.currency.formatted(requireContext(), it.price),
                ),
                discountPrice = it.discountPrice?.let { discountPrice ->
                    resources.getString(
                        R.string.fuel_payment_final_fuel_price_with_currency_liters,
                        it.currency.formatted(requireContext(), discountPrice.toDouble()),
                    )
                }
            )
        }

        // When amountInfo or its volume is missing, zero liters is shown.
        volume.setData(
            FuelPaymentAmountType.LITERS.getFormattedValue(
                requireContext(),
                viewModel.gasStationCurrency,
                viewModel.orderData.amountInfo.value?.volume ?: BigDecimal.ZERO
            )
        )
    }

    /**
     * Shared by the close button and system back. It discards the order and returns to the COLUMN
     * step.
     */
    private fun returnBack() {
        FuelPaymentPostpaidOrderConfirmationFragmentDirections.run {
            AnalyticsManager.logEvent(AnalyticEvent.RefuelPostpayOrderConfirmationClose)
            viewModel.discardPostpaidOrder()
            navController.navigate(toFuelPaymentStepsContainer(FuelPaymentStepState.COLUMN))
        }
    }
}
