/*
 * Lets the user choose how many card bonuses to spend on a fuel payment and writes that choice
 * into the activity-scoped payment view model. Observers started in onViewCreated prefill the
 * field from the order's current bonuses and set the card's spendable total. Every exit (back,
 * keyboard Done, "all" and done buttons) goes through close(), which stores the entered value
 * clamped to that total and then pops the navigation back stack.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.bonuses

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.ui.SuperFragment
import ru.cyrodor.gasstations.ui.common.CircleImageButton
import ru.cyrodor.gasstations.ui.fuelPayment.FuelPaymentViewModel
import ru.cyrodor.gasstations.ui.user.views.FormattedEditText

class FuelPaymentBonusesFragment : SuperFragment() {

    /**
     * Scoped to the activity, so the bonuses stored here are visible to other screens that use the
     * same view model.
     */
    private val viewModel: FuelPaymentViewModel by activityViewModels()

    private lateinit var backButton: CircleImageButton
    private lateinit var bonusesEditText: FormattedEditText
    private lateinit var bonusesAllButton: TextView
    private lateinit var doneButton: TextView

    /**
     * Stays 0 until the card observer runs, or while the card is null or inactive, which caps any
     * entry at 0.
     */
    private var availableBonuses = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_fuel_payment_bonuses, null)
        backButton = view.findViewById(R.id.fuel_payment_bonuses_back_button)
        bonusesEditText = view.findViewById(R.id.fuel_payment_bonuses_amount_editText)
        bonusesAllButton = view.findViewById(R.id.fuel_payment_bonuses_all_button)
        doneButton = view.findViewById(R.id.fuel_payment_bonuses_done_button)

        backButton.setOnClickListener {
            close()
        }
        bonusesEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                close()
                true
            }
            else
                false
        }
        bonusesAllButton.setOnClickListener {
            // The text is set before close() so that updateBonuses reads the full available
            // amount.
            bonusesEditText.setText(availableBonuses.toString())
            close()
        }
        doneButton.setOnClickListener {
            close()
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.orderData.amountInfo.observe(viewLifecycleOwner) { amount ->
            if (bonusesEditText.text.toString() != amount.bonuses.toString() && amount.bonuses != 0)
                bonusesEditText.setText(amount.bonuses.toString())
        }
        viewModel.card.observe(viewLifecycleOwner) { card ->
            availableBonuses = if (card != null && card.isActive()) floor(card.bonusCount).toInt() else 0
            bonusesAllButton.text = resources.getString(R.string.fuel_payment_bonuses_all, availableBonuses)
        }
    }

    private fun updateBonuses() {
        try {
            // Empty or non-numeric text makes toInt throw, and the catch then stores 0.
            val bonuses = bonusesEditText.text?.toString()?.toInt()
            // Clamp the entered amount to the range 0..availableBonuses
            bonuses?.let {
                // With 100 available, an entry of 250 stores 100 and an entry of -5 stores 0.
                viewModel.orderData.updateBonuses(
                    max(
                        min(availableBonuses, it),
                        0
                ))
            }
        } catch (e: Exception) {
            viewModel.orderData.updateBonuses(0)
        }
    }

    private fun close() {
        // Stores the value before leaving, while the views still hold the entry.
        updateBonuses()
        findNavController().popBackStack()
    }
}
