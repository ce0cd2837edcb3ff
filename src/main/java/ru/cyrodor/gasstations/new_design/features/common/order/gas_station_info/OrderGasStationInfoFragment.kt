/*
 * Shows a gas station's number and address taken from fragment arguments and passes the
 * return-to-order tap to a Listener. create stores both values in the arguments. onViewCreated
 * binds the layout, builds an OrderGasStationInfoScreen with handleEvent as its callback, and
 * renders the initial state once. The listener is looked up on every event, so it follows the
 * current parent chain.
 */
package ru.cyrodor.gasstations.new_design.features.common.order.gas_station_info

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.databinding.FragmentOrderGasStationInfoBinding
import ru.cyrodor.gasstations.new_design.features.common.order.gas_station_info.Contract.Event
import ru.cyrodor.gasstations.new_design.features.common.order.gas_station_info.Contract.State

class OrderGasStationInfoFragment : Fragment(R.layout.fragment_order_gas_station_info) {

    interface Listener {
        fun onReturnToOrderClick()
    }

    /**
     * Walks up parent fragments to the nearest one implementing Listener, falls back to the
     * activity, and yields null when neither implements it, in which case the tap is dropped.
     */
    private val listener: Listener?
        get() {
            var targetFragment: Any? = parentFragment
            while (true) {
                if (targetFragment == null || targetFragment is Listener) {
                    return targetFragment as? Listener ?: activity as? Listener
                }
                targetFragment = (targetFragment as Fragment).parentFragment
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentOrderGasStationInfoBinding.bind(view)
        val screen = OrderGasStationInfoScreen(binding, ::handleEvent)
        // Without arguments the views keep their layout defaults.
        arguments?.run {
            val number = getInt(ARG_NUMBER)
            // A missing address becomes an empty string.
            val address = getString(ARG_ADDRESS, "")!!
            val initialState = State(number, address)
            screen.render(initialState)
        }
    }

    private fun handleEvent(event: Event) {
        when (event) {
            Event.ReturnToOrderClick -> listener?.onReturnToOrderClick()
        }
    }

    companion object {
        private const val ARG_NUMBER = "number"
        private const val ARG_ADDRESS = "address"

        fun create(number: Int, address: String): OrderGasStationInfoFragment = OrderGasStationInfoFragment().apply {
            // Sized for the two entries written below.
            arguments = Bundle(2).apply {
                putInt(ARG_NUMBER, number)
                putString(ARG_ADDRESS, address)
            }
        }
    }
}
