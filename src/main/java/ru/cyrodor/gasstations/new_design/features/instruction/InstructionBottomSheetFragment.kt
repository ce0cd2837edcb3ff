/*
 * Shows instruction content in a bottom sheet dialog. newInstance puts the content into the
 * arguments bundle. onViewCreated binds the layout, builds InstructionsScreen with this fragment's
 * handler, reads the content back and renders it once. The screen's close event dismisses the
 * dialog.
 */
package ru.cyrodor.gasstations.new_design.features.instruction

import android.os.Bundle
import android.view.View

import androidx.core.os.BundleCompat

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.databinding.FragmentInstructionsBinding
import ru.cyrodor.gasstations.new_design.features.common.ProtectedScreen
import ru.cyrodor.gasstations.new_design.features.instruction.Contract.Event
import ru.cyrodor.gasstations.new_design.features.instruction.Contract.State
import ru.cyrodor.gasstations.new_design.features.instruction.models.InstructionContent

class InstructionBottomSheetFragment :
    BottomSheetDialogFragment(R.layout.fragment_instructions),
    ProtectedScreen {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = FragmentInstructionsBinding.bind(view)
        val screen = InstructionsScreen(binding, ::handleEvent)

        // If there are no arguments or no stored content, it returns without rendering. The
        // layout's own title and text stay in place, but the close button still works, because the
        // screen set up its listener when it was built.
        val content = arguments?.let {
            BundleCompat.getParcelable(it, ARG_CONTENT, InstructionContent::class.java)
        } ?: return
        screen.render(State(content))
    }

    private fun handleEvent(event: Event) {
        when (event) {
            Event.CloseClick -> dismiss()
        }
    }

    companion object {
        const val TAG = "InstructionBottomSheetFragment"

        private const val ARG_CONTENT = "arg_content"

        /**
         * The bundle is sized for its single entry. The content must be Parcelable to be stored
         * here and read back in onViewCreated.
         */
        fun newInstance(
            content: InstructionContent,
        ) = InstructionBottomSheetFragment().apply {
            arguments = Bundle(1).apply {
                putParcelable(ARG_CONTENT, content)
            }
        }
    }
}
