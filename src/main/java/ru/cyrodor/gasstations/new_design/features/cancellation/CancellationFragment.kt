/*
 * Shows a confirmation screen for cancelling an order, with its texts taken from a parcelable
 * CancellationTexts stored in the arguments. onViewCreated binds the layout and wraps it in a
 * CancellationScreen. It then renders a Contract.State copied field by field from those texts.
 * Clicks come back as events through handleEvent, which forwards them to the nearest
 * CancellationListener. If the arguments or the texts entry are missing, nothing is rendered and
 * the layout keeps its default content.
 */
package ru.cyrodor.gasstations.new_design.features.cancellation

import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.databinding.FragmentCancellationBinding
import ru.cyrodor.gasstations.new_design.features.cancellation.models.CancellationTexts
import ru.cyrodor.gasstations.new_design.features.common.ProtectedScreen

class CancellationFragment : Fragment(R.layout.fragment_cancellation), ProtectedScreen {

    companion object {

        /**
         * Must stay equal to the "texts" key used by CancellationFragmentArgs, so both ways of
         * building arguments fill the same entry.
         */
        const val ARG_TEXTS = "texts"

        /**
         * The bundle is sized for the single entry it holds.
         */
        fun create(cancellationTexts: CancellationTexts): CancellationFragment = CancellationFragment().apply {
            arguments = Bundle(1).apply {
                putParcelable(ARG_TEXTS, cancellationTexts)
            }
        }
    }

    // Nearest parent fragment implementing the listener, otherwise the hosting activity.
    private val cancellationListener: CancellationListener?
        get() {
            // The getter runs on every access, so the listener is looked up at click time rather
            // than cached; once detached, activity is null and no callback fires.
            var parent = parentFragment
            while (parent != null) {
                if (parent is CancellationListener) return parent
                parent = parent.parentFragment
            }
            return activity as? CancellationListener
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentCancellationBinding.bind(view)
        // The screen's click listeners call handleEvent with the event they produce.
        val screen = CancellationScreen(binding) { handleEvent(it) }
        // A null arguments bundle or a missing key ends the chain with no render call.
        arguments?.let { BundleCompat.getParcelable(it, ARG_TEXTS, CancellationTexts::class.java) }?.let { texts ->
            screen.render(
                Contract.State(
                    title = texts.title,
                    primaryText = texts.primaryText,
                    secondaryText = texts.secondaryText,
                    cancelButtonText = texts.cancelButtonText,
                    usedBonuses = texts.usedBonuses
                )
            )
        }
    }

    private fun handleEvent(event: Contract.Event) {
        when {
            // When neither a parent fragment nor the activity implements the listener, the click
            // is dropped.
            event is Contract.Event.ConfirmClick -> cancellationListener?.cancellationConfirmed()
            event is Contract.Event.CancelClick -> cancellationListener?.cancellationRejected()
        }
    }
}
