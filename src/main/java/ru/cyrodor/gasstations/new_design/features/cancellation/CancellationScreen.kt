/*
 * Wraps the cancellation layout as a Contract.Screen. Clicks on confirm and cancel become
 * Contract.Event values sent through onEvent. render fills the views from the string resource ids
 * in a Contract.State. A window-insets listener pads the bottom of the root view by the height of
 * the system bars.
 */
package ru.cyrodor.gasstations.new_design.features.cancellation

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import ru.cyrodor.gasstations.databinding.FragmentCancellationBinding
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.toStringAsSum

class CancellationScreen(
    private val binding: FragmentCancellationBinding,
    onEvent: (Contract.Event) -> Unit
) : Contract.Screen {

    /**
     * The click listeners read this property when a click happens, so setting it to null stops
     * events from being delivered.
     */
    override var onEvent: ((Contract.Event) -> Unit)? = onEvent

    override val view: View
        get() = binding.root

    init {
        binding.confirm.setOnClickListener { this.onEvent?.invoke(Contract.Event.ConfirmClick) }
        binding.cancel.setOnClickListener { this.onEvent?.invoke(Contract.Event.CancelClick) }
        // Only the bottom padding is replaced and the others are kept; the insets are returned
        // unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, systemBars.bottom)
            insets
        }
    }

    override fun render(state: Contract.State) {
        view.context.run {
            binding.title.text = getString(state.title)
            binding.primaryHint.text = getString(state.primaryText)
            binding.cancel.text = getString(state.cancelButtonText)
            // A null secondaryText leaves the secondary hint's text and visibility as they already
            // are.
            state.secondaryText?.let { secondaryText ->
                state.usedBonuses?.let { usedBonuses ->
                    binding.secondaryHint.text = getString(secondaryText, usedBonuses.toStringAsSum())
                    binding.secondaryHint.isVisible = usedBonuses != 0.0
                } ?: run {
                    // Without a bonus amount the resource is used unformatted and the hint is
                    // always shown.
                    binding.secondaryHint.text = getString(secondaryText)
                    binding.secondaryHint.isVisible = true
                }
            }
        }
    }
}
