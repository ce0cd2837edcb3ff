/*
 * Shows the burning-bonuses screen. One BonusCardRepositoryImpl, backed by the user database's
 * card level DAO, feeds four use cases, which go with a mapper and error decoder into the view
 * model factory. The screen view sends its events to the view model and renders the view model's
 * state for the view's lifecycle. Error side effects are collected only while the view is started,
 * and each onStart asks the view model to refresh bonuses.
 */
package ru.cyrodor.gasstations.new_design.features.bonuses.burning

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
import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.core.database.UserDatabase
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.extensions.handleInsetsPadding
import ru.cyrodor.gasstations.new_design.data.user.card.BonusCardRepositoryImpl
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.interactors.GetBonusCardUseCase
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.interactors.bonuses.GetBurningBonusesUseCase
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.interactors.bonuses.UpdateBurningBonusesUseCase
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.interactors.UpdateBonusCardUseCase
import ru.cyrodor.gasstations.new_design.features.bonuses.burning.mappers.BurningBonusesMapper
import ru.cyrodor.gasstations.new_design.features.common.ProtectedScreen
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorManagerImpl

class BurningBonusesFragment : Fragment(), ProtectedScreen {

    /**
     * All four use cases share this one repository, so they read and write through the same DAO.
     */
    private val bonusCardRepository = BonusCardRepositoryImpl(
        UserDatabase.getInstance().cardLevelInfoDao()
    )

    /**
     * The viewModels delegate runs this factory lambda lazily, on first access to the view model,
     * so requireContext is called only then and needs the fragment attached.
     */
    private val burningBonusesViewModel: BurningBonusesViewModel by viewModels {
        BurningBonusesViewModel.Factory(
            getBonusCard = GetBonusCardUseCase(bonusCardRepository),
            getBurningBonusesUseCase = GetBurningBonusesUseCase(bonusCardRepository),
            updateBurningBonuses = UpdateBurningBonusesUseCase(bonusCardRepository),
            updateBonusCard = UpdateBonusCardUseCase(bonusCardRepository),
            burningBonusesMapper = BurningBonusesMapper(
                appContext = requireContext().applicationContext,
                bonusesBurnPeriodDays = RemoteConfig.bonusesBurnSoonPeriodDays,
            ),
            errorDecoder = ErrorDecoder,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = BurningBonusesScreen(requireContext()).view

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.handleInsetsPadding(applyBottom = true)
        // If the inflated view is not a Contract.Screen, the method returns here, so events, state
        // rendering and side-effect collection are all skipped.
        val screen = view as? Contract.Screen ?: return
        screen.onEvent = burningBonusesViewModel::handleEvent
        // Tying the observer to viewLifecycleOwner removes it when the view is destroyed, so a
        // recreated view gets a single observer.
        burningBonusesViewModel.screenState.observe(viewLifecycleOwner) { screen.render(it) }
        handleSideEffect()
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, including a return from another screen, so bonuses are
        // requested again each time.
        burningBonusesViewModel.updateBonuses()
    }

    private fun handleSideEffect() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts on the next
            // start, so errors are shown only while the screen is visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                burningBonusesViewModel.sideEffect.collect { sideEffect ->
                    when (sideEffect) {
                        is Contract.Effect.ShowError -> ErrorManagerImpl.instance.showError(
                            sideEffect.message.getText(requireContext())
                        )
                    }
                }
            }
        }
    }
}
