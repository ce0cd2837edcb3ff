/*
 * Builds a confirmation panel in code, styled as a bottom sheet: a title, then a description, then
 * two buttons side by side, all inside a ConstraintLayout. Each string resource id passed to the
 * constructor sets the text of one view, and -1 leaves that view without text. The init block
 * creates the views in order because each view's constraints use the ids of views made before it.
 * A ConstraintSet then joins the two buttons, and a window insets listener sets the bottom
 * padding. Button clicks go to the optional listener through onConfirmed or onCancelled.
 */
package ru.cyrodor.gasstations.new_design.features.user.profile.preview.common

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.bottomSheetShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintHorizontally
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintVertically
import ru.cyrodor.ui.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getString

class BaseConfirmActionView(
    context: Context,
    @StringRes private val title: Int,
    @StringRes private val description: Int,
    @StringRes private val positiveBtnTitle: Int,
    @StringRes private val negativeBtnTitle: Int,
) : ConstraintLayout(context) {

    /**
     * Order matters here, since descriptionView, positiveBtn and negativeBtn each read the id of a
     * view made earlier in this block.
     */
    init {
        val sidePadding = 16.dpToPx
        // A clickable root takes the touches that land on its empty areas, so they are not passed
        // to views lying behind the panel.
        isClickable = true
        isFocusable = true
        requestFocus()
        background = bottomSheetShape(20f.dpToPx)
        // The bottom padding keeps its current value for now, and the insets listener at the end
        // of init replaces it.
        setPadding(sidePadding, 32.dpToPx, sidePadding, paddingBottom)
        val titleView = MaterialTextView(context)
            .apply {
                id = View.generateViewId()
                // -1 acts as a "no text" sentinel, so the view stays empty and setText is never
                // called with it.
                if (title != -1) {
                    setText(title)
                }
                with(
                    LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                ) {
                    this.constraintHorizontally(LayoutParams.PARENT_ID, LayoutParams.PARENT_ID)
                    topToTop = LayoutParams.PARENT_ID
                    // constrainedWidth makes the wrap_content title obey its parent constraints,
                    // so a long title wraps instead of overflowing the padded width.
                    constrainedWidth = true
                    layoutParams = this
                }
                appearance(TextAppearance.HEADER_24_26)
                addView(this)
            }
        val descriptionView = MaterialTextView(context)
            .apply {
                id = View.generateViewId()
                if (description != -1) {
                    setText(description)
                }
                // MATCH_CONSTRAINT stretches the description between the parent's start and end,
                // inside the side padding, so that centered gravity can wrap lines.
                with(
                    LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.WRAP_CONTENT)
                ) {
                    this.constraintHorizontally(LayoutParams.PARENT_ID, LayoutParams.PARENT_ID)
                    topToBottom = titleView.id
                    topMargin = 9.dpToPx
                    layoutParams = this
                }
                gravity = Gravity.CENTER_HORIZONTAL
                appearance(TextAppearance.BASE_2)
                color(R.color.grey_text_small)
                addView(this)
            }
        val positiveBtn = MaterialButton(
            context,
            null,
            R.attr.materialSecondaryLightButton
        ).apply {
                id = View.generateViewId()
                if (positiveBtnTitle != -1) {
                    text = getString(positiveBtnTitle)
                }
                with(
                    LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.WRAP_CONTENT)
                ) {
                    // Only the start is anchored here; the ConstraintSet below links this button's
                    // end to the negative button, and both MATCH_CONSTRAINT buttons then share the
                    // row width.
                    startToStart = LayoutParams.PARENT_ID
                    topToBottom = descriptionView.id
                    bottomToBottom = LayoutParams.PARENT_ID
                    // This leaves a 47dp gap below the description and a bottom margin equal to
                    // sidePadding (16dp), and keeps the existing left and right margins.
                    setMargins(leftMargin, 47.dpToPx, rightMargin, sidePadding)
                    layoutParams = this
                }
                color(R.color.red_base)
                setOnClickListener {
                    // The listener is read at click time, so it can be set after construction;
                    // while it is null, a click does nothing.
                    listener?.onConfirmed()
                }
                addView(this)
            }
        val negativeBtn =
            MaterialButton(context, null, com.google.android.material.R.attr.materialButtonStyle)
                .apply {
                    id = View.generateViewId()
                    if (negativeBtnTitle != -1) {
                        text = getString(negativeBtnTitle)
                    }
                    with(
                        LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.WRAP_CONTENT)
                    ) {
                        endToEnd = LayoutParams.PARENT_ID
                        // Linking top and bottom to the positive button's top and bottom lines
                        // this button up vertically with it in the same row.
                        constraintVertically(positiveBtn.id, positiveBtn.id)
                        layoutParams = this
                    }
                    setOnClickListener {
                        listener?.onCancelled()
                    }
                    addView(this)
                }

        // Place the two buttons side by side with a gap between them
        ConstraintSet()
            .apply {
                // clone copies the constraints from the current children's layout params, so it
                // has to run after every addView above; applyTo then writes the merged constraints
                // back.
                clone(this@BaseConfirmActionView)
                connect(
                    positiveBtn.id,
                    ConstraintSet.END,
                    negativeBtn.id,
                    ConstraintSet.START
                )
                connect(
                    negativeBtn.id,
                    ConstraintSet.START,
                    positiveBtn.id,
                    ConstraintSet.END,
                    13f.dpToPx
                        .toInt()
                )
                applyTo(this@BaseConfirmActionView)
            }
        // Keep the content above the system bars
        ViewCompat.setOnApplyWindowInsetsListener(this) { v, windowInsets ->
            val bottomInset = windowInsets.getInsets(
                WindowInsetsCompat.Type.systemBars()
            ).bottom
            // The bottom padding becomes the system bars' bottom inset, for example 48px for a
            // 48px navigation bar; the insets are returned unchanged.
            v.updatePadding(bottom = bottomInset)
            windowInsets
        }
    }

    interface Listener {

        fun onConfirmed()

        fun onCancelled()
    }

    var listener: Listener? = null
}
