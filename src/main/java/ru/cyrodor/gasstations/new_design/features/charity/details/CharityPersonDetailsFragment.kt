/*
 * Shows one charity person's details. The view model's screen state is rendered into a screen
 * object, and that object sends user events back to the view model. Side effects are collected
 * while the view is active, and so is the person list from the nearest coordinator. Each emitted
 * list is narrowed to the person matching the navigation argument's personId.
 */
package ru.cyrodor.gasstations.new_design.features.charity.details

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.databinding.FragmentCharityPersonDetailsBinding
import ru.cyrodor.gasstations.new_design.features.charity.CharityCoordinator
import ru.cyrodor.gasstations.new_design.features.charity.bottom_sheet.CharityBottomSheetContent
import ru.cyrodor.gasstations.new_design.features.charity.details.mapper.PersonListItemMapper
import ru.cyrodor.gasstations.new_design.features.common.bottom_sheet.BottomSheetHost
import ru.cyrodor.gasstations.new_design.features.common.ext.repeatOn

class CharityPersonDetailsFragment : Fragment(R.layout.fragment_charity_person_details) {

    private val personViewModel: CharityPersonDetailsViewModel by viewModels {
        CharityPersonDetailsViewModel.Factory(PersonListItemMapper())
    }

    private val args: CharityPersonDetailsFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The screen is created anew for each view and gets the view's lifecycle, not the
        // fragment's, so it does not outlive a destroyed view.
        val screen = CharityPersonDetailsScreen(
            lifecycle = viewLifecycleOwner.lifecycle,
            binding = FragmentCharityPersonDetailsBinding.bind(view),
            onEvent = personViewModel::handleEvent
        )

        personViewModel.screenState
            .observe(viewLifecycleOwner, screen::render)

        // Each collect suspends until cancelled, so the two collectors run in separate launches;
        // called one after the other, the second would never start.
        repeatOn {
            launch {
                personViewModel.sideEffect.collect(::handleSideEffect)
            }
            launch {
                handleCharityCoordinator()
            }
        }

        // The callback is tied to the view lifecycle and does the same pop as the NavigateBack
        // effect.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            findNavController().popBackStack()
        }
    }

    private fun handleSideEffect(effect: Contract.Effect) {
        when (effect) {
            Contract.Effect.NavigateBack -> findNavController().popBackStack()
            is Contract.Effect.OpenDonate -> {
                // With no host in the hierarchy, the donate effect is dropped.
                val host = bottomSheetHost ?: return
                host.showBottomSheet(
                    CharityBottomSheetContent.CharityDonate(effect.personId)
                )
            }
        }
    }

    private suspend fun handleCharityCoordinator() {
        // Without a coordinator the safe calls return at once and the view model never receives
        // person data.
        charityCoordinator?.persons?.collect { persons ->
            personViewModel.updatePerson(persons, args.personId)
        }
    }

    // Nearest parent fragment implementing the interface, otherwise the activity if it does.
    private val bottomSheetHost: BottomSheetHost?
        get() {
            var parent: Fragment? = parentFragment
            while (parent != null) {
                if (parent is BottomSheetHost) return parent
                parent = parent.parentFragment
            }
            return activity as? BottomSheetHost
        }

    private val charityCoordinator: CharityCoordinator?
        get() {
            // The lookup is repeated on every access, in the same order as bottomSheetHost.
            var parent: Fragment? = parentFragment
            while (parent != null) {
                if (parent is CharityCoordinator) return parent
                parent = parent.parentFragment
            }
            return activity as? CharityCoordinator
        }
}
