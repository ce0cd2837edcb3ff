/*
 * Lets the user choose how many loyalty bonuses to spend on the current order. Every way out of
 * the screen commits a value: the keyboard Done action, the use-all button, the back button and
 * the done button. Each one parses the field's text and passes it to setBonusesAndQuit, which
 * hands it to BonusesViewModel and pops the back stack. The ViewModel shares the order controller
 * of the activity-scoped GoodsViewModel. It feeds back a screen state that fills the input field
 * and the use-all label.
 */
package ru.cyrodor.gasstations.features.goods.presentation.screens.bonuses

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.extensions.handleSystemUiInsetsWithExtraMargin
import ru.cyrodor.gasstations.extensions.handleSystemUiInsetsWithMargin
import ru.cyrodor.gasstations.extensions.toDp
import ru.cyrodor.gasstations.features.goods.presentation.GoodsViewModel
import ru.cyrodor.gasstations.features.goods.presentation.screens.bonuses.models.BonusesScreenState
import ru.cyrodor.gasstations.features.user.data.loyalty.LoyaltyCardRepositoryImpl
import ru.cyrodor.gasstations.features.user.domain.loyalty.interactors.GetRoundedBonusesUseCase
import ru.cyrodor.gasstations.ui.common.CircleImageButton
import ru.cyrodor.gasstations.ui.user.views.FormattedEditText

class PaymentBonusesFragment : Fragment(R.layout.fragment_payment_bonuses) {

    private val goodsViewModel: GoodsViewModel by activityViewModels()

    /**
     * Built lazily on first access. It wraps the orderController of the activity-scoped
     * GoodsViewModel, so bonuses recorded here land on the order that other screens of the same
     * activity use.
     */
    private val bonusesViewModel: BonusesViewModel by viewModels {
        BonusesViewModel.Factory(
            goodsViewModel.orderController,
            GetRoundedBonusesUseCase(LoyaltyCardRepositoryImpl())
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(requireActivity().window) {
            // Content draws under the system bars, so the back button and the done card add the
            // bar insets to their margins further down.
            WindowCompat.setDecorFitsSystemWindows(this, false)
            WindowInsetsControllerCompat(this, decorView)
                .isAppearanceLightStatusBars = true
        }

        val bonusesInputField = view.findViewById<FormattedEditText>(R.id.bonuses_input_field)

        // Empty or non-numeric text is committed as 0. Returning true consumes the Done action,
        // and any other action falls through to the default handling.
        bonusesInputField.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                setBonusesAndQuit(bonusesInputField.text.toString().toIntOrNull() ?: 0)
                true
            } else {
                false
            }
        }

        val useAllBonusesBtn = view.findViewById<TextView>(R.id.use_all_bonuses_btn)
        useAllBonusesBtn.setOnClickListener {
            // Fills the field with the available amount and then commits that same parsed text, so
            // the field and the recorded value match.
            bonusesInputField.setText(bonusesViewModel.availableBonuses.toString())
            setBonusesAndQuit(bonusesInputField.text.toString().toIntOrNull() ?: 0)
        }

        view.findViewById<CircleImageButton>(R.id.back_btn).apply {
            setOnClickListener {
                // Back also commits the typed amount rather than discarding it.
                setBonusesAndQuit(bonusesInputField.text.toString().toIntOrNull() ?: 0)
            }

            handleSystemUiInsetsWithMargin(
                top = true
            )
        }

        val applyBtn = view.findViewById<TextView>(R.id.done_btn)
        applyBtn.setOnClickListener {
            setBonusesAndQuit(bonusesInputField.text.toString().toIntOrNull() ?: 0)
        }

        view.findViewById<View>(R.id.done_card_view).apply {
            handleSystemUiInsetsWithExtraMargin(
                bottomMarginExtra = 8f.toDp().toInt()
            )
        }

        // Observed with the view lifecycle, so updates stop once the view is destroyed. Each state
        // overwrites whatever the user has typed.
        bonusesViewModel.screenState.observe(viewLifecycleOwner) { screenState: BonusesScreenState ->
            bonusesInputField.setText(screenState.usedBonuses)

            useAllBonusesBtn.text = getString(R.string.payment_bonuses_use_all, screenState.availableBonuses)
        }
    }

    private fun setBonusesAndQuit(usedBonuses: Int) {
        // The amount is recorded before the pop, while this fragment's ViewModel still exists.
        bonusesViewModel.useBonuses(usedBonuses)
        findNavController().popBackStack()
    }

}
