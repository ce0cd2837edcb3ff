/*
 * Builds a hint panel in code: a ConstraintLayout with a rounded background, a small close button
 * at the top-right, a title beside it, explanatory text below it and a full-width close button at
 * the bottom. The views are linked by ids from View.generateViewId(), so the close button and the
 * hint text must be created before the views that refer to their ids. Both buttons route a back
 * press through the host activity's OnBackPressedDispatcher, so whatever back handling that
 * activity has registered does the closing. A window-insets listener pads the bottom by the system
 * bar height.
 */
package ru.cyrodor.gasstations.new_design.features.user.profile.edit.views

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.backgroundTint
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.bottomSheetShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintHorizontally
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintVertically
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.findActivity
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.iconTint
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getDrawable
import ru.cyrodor.ui.common.getString

internal class ChangePhoneHint(
    context: Context,
) : ConstraintLayout(context) {

    /**
     * Each size is converted from dp to pixels once and cut to an Int with toInt(), so at density
     * 2.0 the 15dp icon becomes 30px.
     */
    init {
        val hintTopSpace = 12f.dpToPx.toInt()

        val closeIconSize = 15f.dpToPx.toInt()

        val horizontalMargin = 16f.dpToPx.toInt()
        val iconTopMargin = 18f.dpToPx.toInt()

        val sheetHorizontalMargin = 20f.dpToPx.toInt()

        val sheetCloseButtonTopMargin = 25f.dpToPx.toInt()

        val sheetCloseButtonFrameSize = 35f.dpToPx.toInt()

        val sheetCloseButtonBottomMargin = 44f.dpToPx.toInt()

        // The view draws nothing in onDraw. The background drawable set next is still drawn by
        // View.draw.
        setWillNotDraw(true)

        // закруглённый фон bottom sheet
        background = bottomSheetShape(sheetHorizontalMargin.toFloat())

        // верхняя кнопка закрытия в правом углу
        val closeButton = MaterialButton(
            context,
            null,
            com.google.android.material.R.attr.materialIconButtonStyle,
        ).apply {
            id = View.generateViewId()
            icon = getDrawable(R.drawable.ic_close)
            iconSize = closeIconSize
            backgroundTint(android.R.color.white)
            layoutParams = ConstraintLayout.LayoutParams(
                sheetCloseButtonFrameSize,
                sheetCloseButtonFrameSize,
            ).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                // The existing left and bottom margins are kept. The button sits 18dp from the top
                // and 16dp from the end of the parent.
                setMargins(leftMargin, iconTopMargin, horizontalMargin, bottomMargin)
            }
            backgroundTint(ru.cyrodor.ui.R.color.grey_base)
            iconTint(android.R.color.white)

            // If findActivity() returns null, the click does nothing.
            setOnClickListener {
                findActivity()?.onBackPressedDispatcher?.onBackPressed()
            }
        }.also(::addView)

        // заголовок sheet-а
        MaterialTextView(context).apply {
            id = View.generateViewId()
            setText(R.string.common_hint)
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply {
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                // The title spans from the parent's start to the close button's start, so it never
                // overlaps the button.
                endToStart = closeButton.id
                // The close button's id is used for both vertical anchors, so the title's vertical
                // position follows the button rather than the parent.
                constraintVertically(closeButton.id, closeButton.id)

                setMargins(sheetHorizontalMargin, topMargin, horizontalMargin, bottomMargin)
            }
            appearance(TextAppearance.HEADER_3)
        }.also(::addView)

        // поясняющий текст под кнопкой закрытия
        val hintText = MaterialTextView(context).apply {
            id = View.generateViewId()
            setText(R.string.user_phone_number_changing_hint)
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply {
                // A MATCH_CONSTRAINT width with both sides tied to the parent fills the parent's
                // width minus the 20dp side margins.
                constraintHorizontally(
                    ConstraintLayout.LayoutParams.PARENT_ID,
                    ConstraintLayout.LayoutParams.PARENT_ID
                )

                // The text is anchored below the close button, not the title, so it starts 12dp
                // under the 35dp button frame.
                topToBottom = closeButton.id
                setMargins(
                    sheetHorizontalMargin,
                    hintTopSpace,
                    sheetHorizontalMargin,
                    bottomMargin
                )
            }
            appearance(TextAppearance.BASE_2)
            color(ru.cyrodor.ui.R.color.grey_text_small)
        }.also(::addView)

        // нижняя основная кнопка закрытия sheet
        MaterialButton(
            context,
            null,
            ru.cyrodor.ui.R.attr.materialSecondaryDarkButton,
        ).apply {
            id = View.generateViewId()
            text = getString(R.string.common_close)
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply {
                constraintHorizontally(
                    ConstraintLayout.LayoutParams.PARENT_ID,
                    ConstraintLayout.LayoutParams.PARENT_ID
                )

                // Together with bottomToBottom, this closes the vertical chain, so the content
                // height wraps the stack. That stack is 18dp, then the 35dp button, then 12dp, the
                // text, 25dp, this button and 44dp.
                topToBottom = hintText.id
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID

                setMargins(
                    horizontalMargin,
                    sheetCloseButtonTopMargin,
                    horizontalMargin,
                    sheetCloseButtonBottomMargin
                )
            }

            // This uses the same back-press route as the top close button, so both buttons behave
            // the same way.
            setOnClickListener {
                findActivity()?.onBackPressedDispatcher?.onBackPressed()
            }
        }.also(::addView)

        // нижний отступ под системные панели
        ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            // Only the bottom padding is replaced, with the system bar inset. A 48px navigation
            // bar gives paddingBottom 48, added under the 44dp margin.
            v.setPadding(
                v.paddingLeft,
                v.paddingTop,
                v.paddingRight,
                systemBars.bottom
            )
            // The insets are returned as they are rather than consumed, so child views still
            // receive them.
            insets
        }
    }

}
