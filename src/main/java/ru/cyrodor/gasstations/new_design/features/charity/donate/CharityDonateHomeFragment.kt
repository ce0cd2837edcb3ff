/*
 * Runs a charity donation flow: the fragment's own view is a screen whose flow container holds
 * child fragments built from CharityDonateFlowScreen values. Once the view exists it opens the
 * bonus-spending step, sends screen events to the view model and renders its state. When bonuses
 * are consumed, the view model donates them for the person id stored at creation. Its side effects
 * then dismiss the bottom sheet, refresh data through a coordinator found up the fragment tree,
 * switch to the success step or show an error.
 */
package ru.cyrodor.gasstations.new_design.features.charity.donate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.new_design.data.user.charity.CharityRepositoryImpl
import ru.cyrodor.gasstations.new_design.domain.user.charity.interactors.DonateUseCase
import ru.cyrodor.gasstations.new_design.features.bonuses.spend.BonusesConsumer
import ru.cyrodor.gasstations.new_design.features.charity.CharityCoordinator
import ru.cyrodor.gasstations.new_design.features.charity.donate.navigation.CharityDonateFlowNavigator
import ru.cyrodor.gasstations.new_design.features.charity.donate.navigation.CharityDonateFlowScreen
import ru.cyrodor.gasstations.new_design.features.common.bottom_sheet.BottomSheetHost
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorManagerImpl

class CharityDonateHomeFragment : Fragment(), BonusesConsumer, CharityDonateFlowNavigator {
    companion object {
        private const val ARG_PERSON_ID = "ARG_PERSON_ID"

        /**
         * Keeps the person id in the arguments bundle so it survives fragment recreation;
         * onConsumeBonuses reads it back.
         */
        fun create(personId: Int): CharityDonateHomeFragment {
            val fragment = CharityDonateHomeFragment()
            val args = Bundle(1)
            args.putInt(ARG_PERSON_ID, personId)
            fragment.arguments = args
            return fragment
        }
    }

    private val repository = CharityRepositoryImpl(ApiFactory.charityService)

    private val charityDonateHomeViewModel: CharityDonateHomeViewModel by viewModels {
        CharityDonateHomeViewModel.Factory(
            DonateUseCase(repository),
            ErrorDecoder
        )
    }

    /**
     * Checks parent fragments from the nearest outward, then the activity; yields null if none of
     * them implements BottomSheetHost.
     */
    private val bottomSheetHost: BottomSheetHost?
        get() {
            var parent: Fragment? = parentFragment
            while (parent != null) {
                if (parent is BottomSheetHost) return parent
                parent = parent.parentFragment
            }
            return activity as? BottomSheetHost
        }

    /**
     * Same lookup as bottomSheetHost, but for a CharityCoordinator.
     */
    private val charityCoordinator: CharityCoordinator?
        get() {
            var parent: Fragment? = parentFragment
            while (parent != null) {
                if (parent is CharityCoordinator) return parent
                parent = parent.parentFragment
            }
            return activity as? CharityCoordinator
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = CharityDonateHomeScreen(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Back press dismisses the whole sheet rather than popping child steps; the callback is
        // bound to the view lifecycle, so it is removed with the view.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner
        ) { bottomSheetHost?.dismissBottomSheet() }
        val startDestination = CharityDonateFlowScreen.BonusSpending(R.string.charity_donate, R.string.charity_bonuses_not_entered_error)
        // Safe here because the view now exists; navigate returns without acting while view is
        // null or not a Contract.Screen.
        navigate(startDestination)
        val screen = view as? Contract.Screen ?: return
        screen.onEvent = { charityDonateHomeViewModel.handleEvent(it) }
        charityDonateHomeViewModel.screenState.observe(viewLifecycleOwner) { screen.render(it) }
        handleSideEffect()
    }

    override fun navigate(flowScreen: CharityDonateFlowScreen, clearBackStack: Boolean) {
        val screen = view as? Contract.Screen ?: return
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the child back stack
        // before the new step replaces the container content.
        if (clearBackStack) childFragmentManager.popBackStack(
            null,
            FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(screen.flowContainer.id, flowScreen.create())
        transaction.commit()
        // Runs right after commit, which is asynchronous, so the view model may learn of the step
        // before the child fragment is attached.
        charityDonateHomeViewModel.processNavigation(flowScreen)
    }

    override fun close() {
        bottomSheetHost?.dismissBottomSheet()
    }

    override fun onConsumeBonuses(bonuses: Int) {
        // getInt yields 0 when the key is absent, so a donation runs whenever arguments exist;
        // null arguments skip it.
        arguments?.getInt(ARG_PERSON_ID)?.let { personId ->
            charityDonateHomeViewModel.donateBonuses(bonuses, personId)
        }
    }

    override fun resetBonuses() {}

    private fun handleSideEffect() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collects only while the view is at least STARTED; collection is cancelled on stop
            // and started again on restart.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                charityDonateHomeViewModel.sideEffect.collect {
                    when (it) {
                        Contract.Effect.NavigateBack -> bottomSheetHost?.dismissBottomSheet()
                        // Only refreshes the coordinator's data; moving to the success step comes
                        // from a separate NavigateToSuccess effect.
                        Contract.Effect.DonateComplete -> charityCoordinator?.updateDataAfterDonation()
                        is Contract.Effect.NavigateToSuccess -> navigate(CharityDonateFlowScreen.DonateSuccess(it.bonuses))
                        is Contract.Effect.ShowError -> ErrorManagerImpl.instance.showError(it.message.getText(requireContext()))
                    }
                }
            }
        }
    }
}
