/*
 * Shows the user's bonus card inside a sheet. The fragment builds its view model from a repository
 * over the user database and a set of mappers and use cases, then hands the screen's events to
 * that view model and renders its state. The view model's one-off effects become closing the
 * sheet, copying the card number or showing an error.
 */
package ru.cyrodor.gasstations.new_design.features.bonus_card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.core.database.UserDatabase
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.new_design.data.user.card.BonusCardRepositoryImpl
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.interactors.GetBonusCardLevelEventUseCase
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.interactors.GetBonusCardLevelProgressUseCase
import ru.cyrodor.gasstations.new_design.features.bonus_card.mappers.BonusCardLevelEventMapper
import ru.cyrodor.gasstations.new_design.features.bonus_card.mappers.BonusCardLevelMapper
import ru.cyrodor.gasstations.new_design.features.bonus_card.mappers.BonusCardMapper
import ru.cyrodor.gasstations.new_design.features.common.ProtectedScreen
import ru.cyrodor.gasstations.new_design.features.common.bottom_sheet.BottomSheetHost
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorManagerImpl
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.copyToClipboard

/**
 * Bonus card sheet content: QR code, levels and burning bonuses of the user's card.
 */
class BonusCardDetailsFragment : Fragment(), ProtectedScreen {

    /**
     * The factory is used only when no view model is stored yet for this fragment; otherwise the
     * stored one is returned.
     */
    private val viewModel: BonusCardDetailsViewModel by viewModels {
        // The mappers get the application context, which outlives this fragment and its activity.
        val appContext = requireContext().applicationContext
        BonusCardDetailsViewModel.Factory(
            repository = BonusCardRepositoryImpl(UserDatabase.getInstance().cardLevelInfoDao()),
            bonusCardMapper = BonusCardMapper(),
            levelsMapper = BonusCardLevelMapper(appContext),
            getLevelEvent = GetBonusCardLevelEventUseCase(),
            bonusCardLevelEventMapper = BonusCardLevelEventMapper(appContext),
            getLevelProgress = GetBonusCardLevelProgressUseCase(),
            errorDecoder = ErrorDecoder
        )
    }

    /**
     * The nearest ancestor that hosts the sheet, else the activity.
     */
    private val bottomSheetHost: BottomSheetHost?
        get() = generateSequence(parentFragment, Fragment::getParentFragment)
            .filterIsInstance<BottomSheetHost>()
            .firstOrNull()
            ?: activity as? BottomSheetHost

    /**
     * The screen object builds its own view, and that view becomes the fragment's content.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        BonusCardDetailsScreen(requireContext()).view

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view returned by onCreateView has to implement Contract.Screen; otherwise nothing
        // below is wired.
        val screen = view as? Contract.Screen ?: return
        // Every UI event goes straight to the view model.
        screen.onEvent = viewModel::handleEvent
        // Observing with the view lifecycle stops renders when the view is destroyed, and a
        // recreated view receives the latest state again.
        viewModel.screenState.observe(viewLifecycleOwner, screen::render)

        viewLifecycleOwner.lifecycleScope.launch {
            // Effects are collected only while the view is at least started; the collection is
            // cancelled on stop and started again on the next start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.sideEffect.collect { effect ->
                    when (effect) {
                        // If neither an ancestor fragment nor the activity hosts a sheet, the
                        // close effect does nothing.
                        Contract.Effect.Close -> bottomSheetHost?.dismissBottomSheet()
                        is Contract.Effect.CopyCardNumber -> effect.number.copyToClipboard(requireContext())
                        is Contract.Effect.ShowError -> ErrorManagerImpl.instance.showError(
                            effect.message.getText(requireContext())
                        )
                    }
                }
            }
        }
    }
}
