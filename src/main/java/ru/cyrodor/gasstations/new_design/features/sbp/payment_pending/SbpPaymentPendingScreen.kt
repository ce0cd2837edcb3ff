/*
 * Shows a waiting view for an SBP payment: on creation it starts the animation, turns taps on the
 * open-bank-app button into OpenBankAppClick, and keeps that button above the system bars. render
 * ignores every state, so the view never changes after setup.
 */
package ru.cyrodor.gasstations.new_design.features.sbp.payment_pending

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import ru.cyrodor.gasstations.databinding.FragmentSbpPaymentPendingBinding
import ru.cyrodor.ui.common.dpToPx

class SbpPaymentPendingScreen(
    private val binding: FragmentSbpPaymentPendingBinding,
    override var onEvent: ((Contract.Event) -> Unit)?
) : Contract.Screen {

    init {
        binding.openBankApp.setOnClickListener {
            onEvent?.invoke(Contract.Event.OpenBankAppClick)
        }
        binding.animationView.playAnimation()

        // Keep the button above the system bars
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            val bar = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.openBankApp.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // This is recomputed on each inset dispatch, so the gap follows changes to the
                // bars, and the fixed 16 dp is converted to pixels before it is added.
                bottomMargin = bar.bottom + 16.dpToPx
            }
            // The insets are returned unconsumed so that child views still receive them.
            insets
        }
    }

    override fun render(state: Contract.State) = Unit

    override val view: View
        get() = binding.root
}
