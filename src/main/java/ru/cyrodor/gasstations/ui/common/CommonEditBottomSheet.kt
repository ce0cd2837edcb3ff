/*
 * Base class for bottom sheet dialogs that hold a title, a formatted edit field, a loading action
 * button and a divider. onCreateView binds these views and then calls configureFragment, so
 * subclasses can use the views there and not before. The dialog opens fully expanded and skips the
 * collapsed state, and onStart focuses the edit field each time the sheet starts.
 */
package ru.cyrodor.gasstations.ui.common

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.ui.user.views.FormattedEditText

abstract class CommonEditBottomSheet : BottomSheetDialogFragment() {
    /**
     * These views are assigned in onCreateView; reading them before then throws an
     * uninitialized-property exception.
     */
    protected lateinit var titleTextView: TextView
    protected lateinit var editText: FormattedEditText
    protected lateinit var actionButton: LoadingButton
    protected lateinit var divider: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The style is set in onCreate, before onCreateDialog runs, so the dialog is built with
        // this theme.
        setStyle(STYLE_NORMAL, R.style.KeyboardBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.fragment_common_edit_bottom_sheet, container, false)
        titleTextView = v.findViewById(R.id.common_edit_bottom_sheet_title_textView)
        editText = v.findViewById(R.id.common_edit_bottom_sheet_textInputEditText)
        actionButton = v.findViewById(R.id.common_edit_bottom_sheet_action_loadingButton)
        divider = v.findViewById(R.id.common_edit_bottom_sheet_edittext_divider)

        configureFragment()
        return v
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if(dialog is BottomSheetDialog){
            // With skipCollapsed set, dragging down from the expanded state hides the sheet
            // instead of stopping at the collapsed height.
            dialog.behavior.skipCollapsed = true
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // By onStart the view has been created, so editText is already bound.
        editText.requestFocus()
    }

    abstract fun configureFragment()
}
