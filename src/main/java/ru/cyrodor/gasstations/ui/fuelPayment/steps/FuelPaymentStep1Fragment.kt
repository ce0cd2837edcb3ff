/*
 * Shows the first payment step, a two-column grid of fuel types with prices, and shares its state
 * with the other steps through an activity-scoped view model. Tapping a fuel stores it in the
 * order data and moves to the next step when the current step state has one. Three observers drive
 * the screen: the price list fills the adapter and scrolls to an already picked fuel, the picked
 * fuel sets the adapter's selection, and the loading state switches between grid, progress bar and
 * error. Views and adapter are built in onCreateView, so the observers added in onViewCreated can
 * use them.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.steps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.core.dataStates.LoadingDataState
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.extensions.showError
import ru.cyrodor.gasstations.ui.SuperFragment
import ru.cyrodor.gasstations.ui.fuelPayment.FuelPaymentViewModel
import ru.cyrodor.gasstations.ui.fuelPayment.steps.adapters.FuelPaymentFuelAdapter

class FuelPaymentStep1Fragment : SuperFragment() {

	/**
	 * Scoped to the hosting activity, so every step fragment sees the same order data.
	 */
	private val viewModel by activityViewModels<FuelPaymentViewModel>()

	private lateinit var recyclerView: RecyclerView
	private lateinit var progressBar: ProgressBar
	private lateinit var adapter: FuelPaymentFuelAdapter
	private lateinit var layoutManager: GridLayoutManager

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		// With a null parent the root view's XML layout params are not applied.
		val view = inflater.inflate(R.layout.fragment_fuel_payment_step1, null)
		recyclerView = view.findViewById(R.id.fuel_payment_step1_recyclerView)
		progressBar = view.findViewById(R.id.fuel_payment_step1_progressBar)

		layoutManager = GridLayoutManager(requireContext(), 2)
		layoutManager.orientation = RecyclerView.VERTICAL
		recyclerView.layoutManager = layoutManager
		adapter = FuelPaymentFuelAdapter(
			requireContext(),
			onSelected = { fuelTypeWithPrice ->
				viewModel.orderData.updatePickedFuelTypeWithPrice(fuelTypeWithPrice)
				viewModel.currentStepState?.nextStep?.let {
					viewModel.gotoStepState(it, true)
				}
			},
		)
		recyclerView.adapter = adapter
		return view
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		viewModel.fuelTypesWithPrices.observe(viewLifecycleOwner) { list ->
			adapter.setFuelTypes(list)

			val fuelTypeId = viewModel.orderData.pickedFuel.value?.fuelType?.id
			if (fuelTypeId != null) {
				// If the picked fuel's id matches the item at index 3, the grid scrolls to 3; a
				// fuel missing from the new list gives -1 and no scroll.
				val scrollIndex = list.indexOfFirst { it.fuelType.id == fuelTypeId }
				if (scrollIndex != -1) {
					layoutManager.scrollToPosition(scrollIndex)
				}
			}
		}

		viewModel.orderData.pickedFuel.observe(viewLifecycleOwner) {
			val fuelTypeId = it?.fuelType?.id
			// A null pick passes a null id to the adapter.
			adapter.selectFuelType(fuelTypeId = fuelTypeId)
		}

		viewModel.fuelTypesWithPricesLoadingState.observe(viewLifecycleOwner) { loadingState ->
			when (loadingState) {
				is LoadingDataState.IsLoading -> {
					recyclerView.visibility = View.GONE
					progressBar.visibility = View.VISIBLE
				}

				is LoadingDataState.Data -> {
					recyclerView.visibility = View.VISIBLE
					progressBar.visibility = View.GONE
				}

				is LoadingDataState.Error -> {
					// The grid keeps whatever visibility the previous state left, e.g. GONE after
					// IsLoading.
					progressBar.visibility = View.GONE

					val errorMsg = ErrorDecoder.getMessage(loadingState.error)
					val actionTitle = resources.getString(R.string.fuel_payment_prices_error)
					showError(errorMsg, actionTitle)
				}
			}
		}
	}
}
