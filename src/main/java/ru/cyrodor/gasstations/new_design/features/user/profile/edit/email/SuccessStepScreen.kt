/*
 * Builds the final confirmation page: a centred header with a green success icon above its text,
 * and a full-width close button below it that navigates back. The layout is fixed when the view is
 * created, and it takes no state from outside.
 */
package ru.cyrodor.gasstations.new_design.features.user.profile.edit.email

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.drawableTint
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.drawableWithIntrinsicBounds
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.findActivity
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getString

class SuccessStepScreen(context: Context) : LinearLayout(context) {

    init {
        val padding16 = 16f.dpToPx.toInt()
        val padding20 = 20f.dpToPx.toInt()
        val padding44 = 44f.dpToPx.toInt()
        val padding48 = 48f.dpToPx.toInt()
        val padding73 = 73f.dpToPx.toInt()
        val padding10 = 10f.dpToPx.toInt()

        // Only arranges its children, so its own drawing pass is skipped.
        setWillNotDraw(true)
        // Asks to fill its parent in both directions. The parent may replace these params when the
        // view is added.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL

        val title = MaterialTextView(context).apply {
            id = View.generateViewId()
            setText(R.string.confirm_email_confirmed)
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply {
                // Sets the side and top margins, but passes the current bottomMargin back
                // unchanged, so it keeps its default.
                setMargins(padding20, padding48, padding20, bottomMargin)
            }
            gravity = Gravity.CENTER
            appearance(TextAppearance.HEADER_3)
            // Places the icon above the text. compoundDrawablePadding then puts a 10dp gap between
            // the icon and the text.
            drawableWithIntrinsicBounds(ru.cyrodor.ui.R.drawable.ic_success_70, Gravity.TOP)
            drawableTint(ru.cyrodor.ui.R.color.green_base)
            compoundDrawablePadding = padding10
        }
        addView(title)

        val closeButton = MaterialButton(context, null, com.google.android.material.R.attr.materialButtonStyle).apply {
            id = View.generateViewId()
            text = getString(R.string.common_close)
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply {
                // The larger top margin separates the button from the header, and the bottom
                // margin keeps it clear of the page's bottom edge.
                setMargins(padding16, padding73, padding16, padding44)
            }
            setOnClickListener {
                // Closing goes through the activity's back dispatcher. If no activity is found
                // from this view, the tap does nothing.
                findActivity()?.onBackPressedDispatcher?.onBackPressed()
            }
        }
        addView(closeButton)

    }

}
