/*
 * Binds the payment method selection layout to the MVI contract. Taps on the add and save buttons
 * and on list rows become Contract events sent through onEvent, and render pushes each State into
 * the progress indicator and the card list. The list adapter is created once in init and is read
 * back from the RecyclerView later, so render depends on construction having finished.
 */
package ru.cyrodor.gasstations.new_design.features.payment_methods.selection

import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible

import com.google.android.material.divider.MaterialDividerItemDecoration

import ru.cyrodor.gasstations.databinding.FragmentPaymentMethodSelectBinding
import ru.cyrodor.gasstations.new_design.features.payment_methods.selection.adapters.BankCardsAdapter
import ru.cyrodor.gasstations.new_design.features.payment_methods.selection.models.BankCardListItem
import ru.cyrodor.ui.R

class BankCardSelectionScreen(
    private val binding: FragmentPaymentMethodSelectBinding,
    onEvent: (Contract.Event) -> Unit
) : Contract.Screen {

    /**
     * The click handlers read this property at click time, so assigning a new callback or null
     * redirects or silences later events without rebinding any listeners.
     */
    override var onEvent: ((Contract.Event) -> Unit)? = onEvent
        set(value) {
            field = value
        }

    init {
        binding.addBankCard.setOnClickListener {
            this.onEvent?.invoke(Contract.Event.AddBankCard)
        }
        binding.save.setOnClickListener {
            this.onEvent?.invoke(Contract.Event.ConfirmSelectedBankCard)
        }
        binding.cards.run {
            this.clipToOutline = true
            this.adapter = BankCardsAdapter(object : BankCardsAdapter.Listener {
                override fun onBankCardClicked(card: BankCardListItem.BankCard) {
                    this@BankCardSelectionScreen.onEvent?.invoke(Contract.Event.BankCardSelect(card))
                }

                override fun onAddBankCardClicked() {
                    this@BankCardSelectionScreen.onEvent?.invoke(Contract.Event.AddBankCard)
                }
            })
            this.addItemDecoration(MaterialDividerItemDecoration(context, MaterialDividerItemDecoration.VERTICAL).apply {
                setDividerColor(ContextCompat.getColor(context, R.color.grey_base))
                setDividerInsetStart(0)
                setDividerInsetEnd(0)
                // There is no divider below the final row, which the view model always fills with
                // the add-card item.
                isLastItemDecorated = false
            })
        }
        // Sets the root's bottom padding to the system bar inset rather than adding to it, so
        // repeated inset dispatches do not stack padding. The other sides keep their padding.
        ViewCompat.setOnApplyWindowInsetsListener(view) { view, insets ->
            val bottomInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            view.setPadding(/* left = */ view.paddingLeft,
                /* top = */ view.paddingTop,
                /* right = */ view.paddingRight,
                /* bottom = */ bottomInset)
            // The insets are returned unconsumed, so child views still receive them.
            return@setOnApplyWindowInsetsListener insets
        }
    }

    override val view: View
        get() = binding.root

    override fun render(state: Contract.State) {
        // The cast on the next line relies on init having installed a BankCardsAdapter.
        binding.progressIndicator.isVisible = state.isLoading
        (binding.cards.adapter as BankCardsAdapter).submitList(state.bankCards)
    }

}
