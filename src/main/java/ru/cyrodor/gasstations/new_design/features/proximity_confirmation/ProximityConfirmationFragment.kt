package ru.cyrodor.gasstations.new_design.features.proximity_confirmation

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.databinding.FragmentProximityComfirmationBinding

/**
 * Asks whether the user is at the gas station given by the "number" and "address" arguments and
 * hands the answer to the nearest ProximityConfirmationListener among the parent fragments, else
 * the activity.
 */
class ProximityConfirmationFragment : Fragment(R.layout.fragment_proximity_comfirmation) {

    private val listener: ProximityConfirmationListener?
        get() {
            var parent = parentFragment
            while (parent != null) {
                if (parent is ProximityConfirmationListener) return parent
                parent = parent.parentFragment
            }
            return activity as? ProximityConfirmationListener
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentProximityComfirmationBinding.bind(view)
        val arguments = requireArguments()
        binding.number.text = getString(R.string.common_gas_station_acronym) + " " + arguments.getInt(ARG_NUMBER)
        binding.address.text = arguments.getString(ARG_ADDRESS)
        binding.confirm.setOnClickListener { listener?.onProximityConfirmed() }
        binding.cancel.setOnClickListener { listener?.onProximityConfirmationCancelled() }
    }

    companion object {
        const val ARG_NUMBER = "number"
        const val ARG_ADDRESS = "address"
    }
}
