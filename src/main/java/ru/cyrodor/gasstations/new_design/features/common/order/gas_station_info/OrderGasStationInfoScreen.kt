/*
 * Binds the gas-station info layout to Contract.State and turns the return-to-order button into a
 * ReturnToOrderClick event. Construction wires up the click and insets listeners. render only sets
 * text, so it can be called any number of times.
 */
package ru.cyrodor.gasstations.new_design.features.common.order.gas_station_info

import android.view.View

import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.databinding.FragmentOrderGasStationInfoBinding
import ru.cyrodor.gasstations.new_design.features.common.order.gas_station_info.Contract.Event
import ru.cyrodor.gasstations.new_design.features.common.order.gas_station_info.Contract.Screen
import ru.cyrodor.gasstations.new_design.features.common.order.gas_station_info.Contract.State

class OrderGasStationInfoScreen(
    private val binding: FragmentOrderGasStationInfoBinding,
    override var onEvent: ((Event) -> Unit)?
) : Screen {

    init {
        // onEvent is read at click time, so reassigning it later takes effect, and a null callback
        // drops the click.
        binding.returnToOrder.setOnClickListener { this.onEvent?.invoke(Event.ReturnToOrderClick) }
        // Pad the bottom of the screen by the system bars inset
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val systemBars: Insets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val bottom = systemBars.bottom
            // Keeps the existing side and top padding and replaces only the bottom. For example, a
            // 48px navigation bar gives 48px of bottom padding.
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottom)
            // Returned unconsumed, so child views still receive the insets.
            insets
        }
    }

    override val view: View
        get() = binding.root

    override fun render(state: State) {
        binding.run {
            // The integer number is formatted through a string resource rather than concatenated.
            number.text = root.context.getString(R.string.common_gas_station_number_short, state.number)
            address.text = state.address
        }
    }
}
