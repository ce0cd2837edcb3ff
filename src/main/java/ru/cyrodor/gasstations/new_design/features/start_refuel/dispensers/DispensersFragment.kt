/*
 * Hosts a DispensersScreen built in code and links it to the view model of a grandparent
 * RefuelStartHostFragment. Taps on the screen become Contract events sent to handleEvent, and each
 * published screen state is passed to render.
 */
package ru.cyrodor.gasstations.new_design.features.start_refuel.dispensers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ru.cyrodor.gasstations.new_design.features.start_refuel.Contract
import ru.cyrodor.gasstations.new_design.features.start_refuel.RefuelStartHostFragment

class DispensersFragment : Fragment() {

    /**
     * Resolved again on every access, two fragment levels up. The cast throws if that ancestor is
     * not a RefuelStartHostFragment, so read it only while attached.
     */
    private val viewModel
        get() = (requireParentFragment().parentFragment as RefuelStartHostFragment).viewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return DispensersScreen(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dispensersScreen = view as? DispensersScreen ?: return

        dispensersScreen.onDispenserChosen = { dispenser ->
            viewModel.handleEvent(Contract.Event.DispenserChosen(dispenser))
        }
        dispensersScreen.onElectroChosen = {
            viewModel.handleEvent(Contract.Event.ElectroChosen)
        }
        dispensersScreen.onRetry = {
            viewModel.handleEvent(Contract.Event.Retry)
        }

        // Observing with viewLifecycleOwner stops rendering once the view is destroyed, and it
        // resumes with a fresh observer when the view is recreated.
        viewModel.screenState.observe(viewLifecycleOwner) { state ->
            dispensersScreen.render(state)
        }
    }

}
