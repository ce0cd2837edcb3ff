/*
 * Shows the second fuel-payment step: a vertical two-column grid of dispensers that the user picks
 * from, backed by the activity-scoped FuelPaymentViewModel. onCreateView builds the grid and hands
 * the adapter the currently picked dispenser id and pickDispenser as its pick callback.
 * onViewCreated then observes dispenser loading, the dispenser list and postpaid-order loading,
 * and both loading observers drive one shared progress bar. The view model's station-status
 * updates run only between onStart and onStop.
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
import ru.cyrodor.gasstations.ui.fuelPayment.steps.adapters.FuelPaymentColumnAdapter

class FuelPaymentStep2Fragment : SuperFragment() {

    /**
     * Scoped to the activity, so every fragment there that uses activityViewModels gets this same
     * instance, and the picked dispenser outlives this fragment's view.
     */
    private val viewModel: FuelPaymentViewModel by activityViewModels()

    private lateinit var progressBar: ProgressBar
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: FuelPaymentColumnAdapter
    private lateinit var layoutManager : GridLayoutManager


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(R.layout.fragment_fuel_payment_step2, null)
        progressBar = view.findViewById(R.id.fuel_payment_step2_progressBar)
        recyclerView = view.findViewById(R.id.fuel_payment_step2_recyclerView)
        // Kept in a field so the dispensers observer can scroll it to the picked item.
        layoutManager = GridLayoutManager(requireContext(), 2)
        layoutManager.orientation = GridLayoutManager.VERTICAL
        recyclerView.layoutManager = layoutManager
        // The picked id is read once, here; the pick callback sends new choices to the view model.
        adapter = FuelPaymentColumnAdapter(
            viewModel.orderData.pickedDispenser.value?.id,
            viewModel::pickDispenser
        )
        recyclerView.adapter = adapter
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.dispensersLoadingState.observe(viewLifecycleOwner) {
            if (it is LoadingDataState.IsLoading) {
                recyclerView.visibility = View.GONE
                progressBar.visibility = View.VISIBLE
            } else if (it is LoadingDataState.Data) {
                recyclerView.visibility = View.VISIBLE
                progressBar.visibility = View.GONE
            } else if (it is LoadingDataState.Error) {
                // On error only the progress bar is hidden; the list keeps whatever visibility it
                // had.
                progressBar.visibility = View.GONE
                val message = ErrorDecoder.getMessage(it.error)
                val title = resources.getString(R.string.fuel_payment_column_error)
                showError(message, title)
            }
        }
        // Each emitted list replaces the adapter's columns, then the grid scrolls to the
        // previously picked dispenser, if there is one.
        viewModel.dispensers.observe(viewLifecycleOwner) {
            adapter.setColumns(it)
            val pickedDispenserId = viewModel.orderData.pickedDispenser.value?.id
            if (pickedDispenserId != null) {
                // Scroll to the previously picked dispenser, if it is still in the list
                val index = it.indexOfFirst { it.id == pickedDispenserId }
                // indexOfFirst returns -1 when the id is absent, the same value as NO_POSITION, so
                // a dispenser that has vanished from the list causes no scroll.
                if (index != RecyclerView.NO_POSITION) {
                    layoutManager.scrollToPosition(index)
                }
            }
        }
        // This shares the progress bar with dispenser loading, and any non-loading state hides it,
        // even if the other load is still running.
        viewModel.postpaidOrderLoadingState.observe(viewLifecycleOwner) {
            if (it is LoadingDataState.IsLoading) {
                progressBar.visibility = View.VISIBLE
            } else {
                progressBar.visibility = View.GONE
                if (it is LoadingDataState.Error) {
                    showError(ErrorDecoder.getMessage(it.error))
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.startUpdatingGasStationStatus()
    }

    override fun onStop() {
        // Stopped before super.onStop, so status updates pause whenever the fragment is not
        // started.
        viewModel.stopUpdatingGasStationStatus()
        super.onStop()
    }

}
