/*
 * The opening step of e-mail confirmation, shown in the same bottom sheet: a title, a grey
 * explanatory hint and a "further" button. The layout is built entirely in init. Unlike the code
 * step, it doesn't implement EmailConfirmStepScreen and never observes state. Its only output is
 * the DescriptionFurtherClick event sent to the shared ScreenViewModel.
 */
package ru.cyrodor.gasstations.new_design.features.user.profile.edit.email

import android.content.Context
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.annotation.Px
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import kotlin.LazyThreadSafetyMode
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.bottomSheetShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.user.profile.edit.Contract
import ru.cyrodor.gasstations.new_design.features.user.profile.edit.ScreenViewModel
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getString
import ru.cyrodor.ui.R as UiR

internal class DescriptionStepScreen(context: Context) : LinearLayout(context) {
    /**
     * Looked up lazily because the view tree owner exists only after attachment. Here the first
     * access is the button click, and the !! throws if no owner is found.
     */
    private val viewModel: ScreenViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(findViewTreeViewModelStoreOwner()!!).get(ScreenViewModel::class)
    }

    init {
        @Px val sideMargins = 16f.dpToPx.toInt()
        @Px val hintMarginTop = 17f.dpToPx.toInt()
        @Px val sideMargins20 = 20f.dpToPx.toInt()
        @Px val buttonMarginTop = 22f.dpToPx.toInt()

        setWillNotDraw(true)
        layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)

        orientation = VERTICAL
        // The 20dp side margin value also serves as the corner radius of the sheet background.
        background = bottomSheetShape(sideMargins20.toFloat())

        addView(MaterialTextView(context).apply {
            id = generateViewId()
            setText(R.string.confirm_email_title)

            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).also {
                // The title's top margin reuses the 22dp button spacing value.
                it.setMargins(sideMargins20, buttonMarginTop, sideMargins20, it.bottomMargin)
            }
            appearance(TextAppearance.HEADER_3)
        })

        addView(MaterialTextView(context).apply {
            id = generateViewId()
            setText(R.string.confirm_email_hint)

            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).also {
                it.setMargins(sideMargins20, hintMarginTop, sideMargins20, it.bottomMargin)
            }
            appearance(TextAppearance.BASE_2)
            color(UiR.color.grey_text_small)
        })

        addView(MaterialButton(context, null, com.google.android.material.R.attr.materialButtonStyle).apply {
            id = generateViewId()
            text = getString(R.string.common_further)

            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).also {
                it.setMargins(sideMargins, buttonMarginTop, sideMargins, sideMargins)
            }
            // Each click sends the event again. Nothing here guards against repeated taps.
            setOnClickListener { viewModel.handleEvent(Contract.Event.EmailConfirmEvent.DescriptionFurtherClick) }
        })
    }
}
