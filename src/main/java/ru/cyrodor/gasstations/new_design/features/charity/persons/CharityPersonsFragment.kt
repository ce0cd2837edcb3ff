/*
 * Shows the list of charity persons. The layout is bound to CharityPersonsScreen, its UI events go
 * to CharityPersonsViewModel, and the view model's screen state is rendered back. One-shot side
 * effects from the view model become navigation, a donate bottom sheet, an error message or a
 * refresh request to the enclosing CharityCoordinator. The coordinator's persons flow is fed back
 * into the view model, and onStart asks the coordinator for fresh persons.
 */
package ru.cyrodor.gasstations.new_design.features.charity.persons

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.databinding.FragmentCharityPersonsBinding
import ru.cyrodor.gasstations.new_design.features.charity.CharityCoordinator
import ru.cyrodor.gasstations.new_design.features.charity.bottom_sheet.CharityBottomSheetContent
import ru.cyrodor.gasstations.new_design.features.common.bottom_sheet.BottomSheetHost
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorManagerImpl
import ru.cyrodor.gasstations.new_design.features.common.ext.repeatOn
import ru.cyrodor.gasstations.new_design.features.common.navigation.AppNavigator

class CharityPersonsFragment : Fragment(R.layout.fragment_charity_persons) {

    /**
     * Scoped to this fragment, so the state outlives configuration changes and the recreated
     * views.
     */
    internal val charityPersonsViewModel: CharityPersonsViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = FragmentCharityPersonsBinding.bind(view)
        val screen = CharityPersonsScreen(binding) { event ->
            charityPersonsViewModel.handleEvent(event)
        }


        // Observed with viewLifecycleOwner, so the observer is dropped with the view and not
        // registered twice when the view is recreated.
        charityPersonsViewModel.screenState.observe(viewLifecycleOwner) { state ->
            screen.render(state)
        }

        // Two separate launches are used because each collect suspends, so running one inside the
        // other would block the second.
        repeatOn {
            launch {
                charityPersonsViewModel.sideEffect.collect { effect ->
                    handleSideEffect(effect)
                }
            }
            launch {
                handleCharityCoordinator()
            }
        }
    }

    // Nearest parent fragment, or else the activity, that hosts bottom sheets
    private val bottomSheetHost: BottomSheetHost?
        get() {
            var parent = parentFragment
            while (parent != null) {
                if (parent is BottomSheetHost) return parent
                parent = parent.parentFragment
            }
            return activity as? BottomSheetHost
        }

    // Nearest parent fragment, or else the activity, that coordinates the charity flow
    private val charityCoordinator: CharityCoordinator?
        get() {
            var parent = parentFragment
            while (parent != null) {
                if (parent is CharityCoordinator) return parent
                parent = parent.parentFragment
            }
            return activity as? CharityCoordinator
        }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including the return from the details screen, so each time the list
        // comes into view a refresh is requested.
        charityCoordinator?.updatePersons()
    }

    private fun handleSideEffect(effect: Contract.Effect) {
        when (effect) {
            is Contract.Effect.NavigateBack -> AppNavigator.popBackStack()
            is Contract.Effect.UpdatePersons -> charityCoordinator?.updatePersons()
            is Contract.Effect.OpenPersonDetails -> {
                val directions =
                    CharityPersonsFragmentDirections.toCharityPersonDetailsFragment(effect.personId)
                findNavController().navigate(directions)
            }

            is Contract.Effect.OpenDonate -> {
                // If no host is found, the donate request is dropped without notice.
                bottomSheetHost?.showBottomSheet(CharityBottomSheetContent.CharityDonate(effect.personId))

            }

            is Contract.Effect.ShowError -> {
                ErrorManagerImpl.instance.showError(effect.message.getText(requireContext()))
            }
        }
    }

    /**
     * With no coordinator, returns at once and no persons reach the view model from here.
     * Otherwise it suspends for as long as the flow keeps emitting.
     */
    private suspend fun handleCharityCoordinator() {
        charityCoordinator
            ?.persons
            ?.collect { persons ->
                charityPersonsViewModel.updatePersons(persons)
            }
            ?: return

    }
}
