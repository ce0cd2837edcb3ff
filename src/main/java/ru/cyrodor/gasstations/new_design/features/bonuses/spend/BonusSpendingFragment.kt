/*
 * Hosts the bonus-spending screen and connects its view to a BonusSpendingViewModel built over the
 * card level DAO of the user database. The screen's events go to the view model, and its state is
 * rendered back onto the screen. The view model's side effects are handed to the nearest
 * BonusesConsumer or shown through the shared error manager. Optional button and error text
 * resource ids reach the view model through the arguments Bundle written by create.
 */
package ru.cyrodor.gasstations.new_design.features.bonuses.spend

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
import ru.cyrodor.gasstations.extensions.handleInsetsPadding
import ru.cyrodor.gasstations.new_design.data.user.card.BonusCardRepositoryImpl
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.interactors.bonuses.GetObservableBonusesUseCase
import ru.cyrodor.gasstations.new_design.features.common.ProtectedScreen
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorManagerImpl

class BonusSpendingFragment : Fragment(), ProtectedScreen {

    /**
     * The use case and its DAO are obtained when the fragment object is constructed, not when its
     * view is created.
     */
    private val bonusCardRepository: GetObservableBonusesUseCase =
        GetObservableBonusesUseCase(
            BonusCardRepositoryImpl(
                UserDatabase.getInstance().cardLevelInfoDao()
            )
        )
    /**
     * The factory lambda runs only on first access, and the resulting view model is scoped to this
     * fragment.
     */
    private val bonusSpendingViewModel: BonusSpendingViewModel by viewModels(
        factoryProducer = { BonusSpendingViewModel.Factory(
            getObservableBonuses = bonusCardRepository,
            errorDecoder = ErrorDecoder
        ) }
    )

    // Nearest parent fragment implementing BonusesConsumer, otherwise the host activity if it does
    private fun getBonusesConsumer(): BonusesConsumer? {
        var parent: Fragment? = parentFragment
        while (parent != null) {
            if (parent is BonusesConsumer) return parent
            parent = parent.parentFragment
        }
        return activity as? BonusesConsumer
    }

    /**
     * The custom screen view is returned directly instead of inflating a layout.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): BonusSpendingScreen = BonusSpendingScreen(
        context = requireContext()
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.handleInsetsPadding(applyBottom = true)
        // If the view is not a Contract.Screen, no events, state or side effects are wired up.
        val screen = view as? Contract.Screen ?: return
        arguments?.let { args ->
            val buttonText = args.getInt(ARG_BUTTON_TEXT_RES).takeIf { it != 0 }
            val errorText = args.getInt(ARG_ERROR_TEXT_RES).takeIf { it != 0 }
            buttonText?.let { bonusSpendingViewModel.setButtonTextRes(it) }
            errorText?.let { bonusSpendingViewModel.setErrorTextRes(it) }
        }
        screen.onEvent = bonusSpendingViewModel::handleEvent
        // Observing with viewLifecycleOwner stops rendering once the view is destroyed.
        bonusSpendingViewModel.screenState.observe(viewLifecycleOwner) { screen.render(it) }
        handleSideEffect()
    }

    private fun handleSideEffect() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and relaunched on return,
            // so effects are acted on only while the screen is visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                bonusSpendingViewModel.sideEffect.collect { sideEffect ->
                    when (sideEffect) {
                        // The consumer is looked up for each effect, and if none is found the
                        // effect is ignored.
                        Contract.Effect.ResetBonuses -> getBonusesConsumer()?.resetBonuses()
                        is Contract.Effect.TransmitBonuses -> getBonusesConsumer()?.onConsumeBonuses(
                            sideEffect.bonuses
                        )

                        is Contract.Effect.ShowError -> ErrorManagerImpl.instance
                            .showError(sideEffect.message.getText(requireContext()))
                    }
                }
            }
        }
    }

    companion object {
        private const val ARG_BUTTON_TEXT_RES = "ARG_BUTTON_TEXT_RES"
        private const val ARG_ERROR_TEXT_RES = "ARG_ERROR_TEXT_RES"

        fun create(
            buttonText: Int? = null,
            errorText: Int? = null
        ): BonusSpendingFragment = BonusSpendingFragment().apply {
            // Null texts are not stored, so onViewCreated treats them as absent.
            arguments = Bundle(2).apply {
                buttonText?.let { putInt(ARG_BUTTON_TEXT_RES, it) }
                errorText?.let { putInt(ARG_ERROR_TEXT_RES, it) }
            }
        }
    }
}
