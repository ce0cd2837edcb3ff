/*
 * Builds, entirely in code, a rounded hint panel about changing the birthday: a header line beside
 * a small round close button, grey body text, and a wide close button at the bottom. The close
 * button pins the top end. The header sits to its start and level with it, the text goes below it,
 * and the bottom button sits below the text, down to the parent's bottom. Both buttons send a back
 * press through the host activity's dispatcher, so dismissal is left to whatever handles back
 * there.
 */
package ru.cyrodor.gasstations.new_design.features.user.profile.edit.views

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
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

class ChangeBirthdayHint(context: Context) : ConstraintLayout(context) {

    init {
        // Sizes are converted from dp once; toInt truncates, so 15.75px would become 15.
        val horizontalMargin16 = 16f.dpToPx.toInt()
        // As a width, 0 means MATCH_CONSTRAINT. It also equals LayoutParams.PARENT_ID, so where it
        // is passed as a view id it names the parent.
        val zeroPadding = 0
        val horizontalMargin20 = 20f.dpToPx.toInt()
        val margin25 = 25f.dpToPx.toInt()
        val top18 = 18f.dpToPx.toInt()
        val start12 = 12f.dpToPx.toInt()
        val imageSize35 = 35f.dpToPx.toInt()
        val iconSize15 = 15f.dpToPx.toInt()
        val bottom44 = 44f.dpToPx.toInt()

        setWillNotDraw(true)
        background = bottomSheetShape(horizontalMargin20.toFloat())

        // Create and add closeBtn
        val closeBtn = MaterialButton(
            context,
            null,
            com.google.android.material.R.attr.materialIconButtonStyle
        ).apply {
            // The other views' constraints refer to these generated ids, so each id is set before
            // the params that use it are built.
            id = View.generateViewId()
            icon = getDrawable(R.drawable.ic_close)
            iconSize = iconSize15

            backgroundTint(android.R.color.white)
        }
        val closeBtnParams = LayoutParams(imageSize35, imageSize35).apply {
            topToTop = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID

            // Keeps the existing left and bottom margins, which are 0 on fresh params, and sets an
            // 18dp top and a 16dp right margin.
            setMargins(leftMargin, top18, horizontalMargin16, bottomMargin)
        }
        closeBtn.layoutParams = closeBtnParams
        closeBtn.backgroundTint(ru.cyrodor.ui.R.color.grey_base)
        closeBtn.iconTint(android.R.color.white)
        // If findActivity finds no activity it gives null, and the tap then does nothing.
        closeBtn.setOnClickListener { closeBtn.findActivity()?.onBackPressedDispatcher?.onBackPressed() }
        addView(closeBtn)

        // Create and add hintTitle
        val hintTitle = MaterialTextView(context).apply {
            id = View.generateViewId()
            setText(R.string.common_hint)
        }
        // Zero width stretches the header between the parent's start and the close button's start,
        // so long text wraps instead of running under the button.
        val hintTitleParams = LayoutParams(zeroPadding, LayoutParams.WRAP_CONTENT).apply {
            startToStart = LayoutParams.PARENT_ID
            endToStart = closeBtn.id

            constraintVertically(closeBtn.id, closeBtn.id)
            setMargins(horizontalMargin20, topMargin, horizontalMargin16, bottomMargin)
        }
        hintTitle.layoutParams = hintTitleParams
        hintTitle.appearance(TextAppearance.HEADER_3)
        addView(hintTitle)

        // Create and add title
        val title = MaterialTextView(context).apply {
            id = View.generateViewId()
            setText(R.string.user_birthday_changing_hint)
        }
        val titleParams = LayoutParams(zeroPadding, LayoutParams.WRAP_CONTENT).apply {
            topToBottom = closeBtn.id
            constraintHorizontally(zeroPadding, zeroPadding)

            // Margins are 20dp on both sides, 12dp below the close button and 44dp at the bottom.
            setMargins(horizontalMargin20, start12, horizontalMargin20, bottom44)
        }
        title.layoutParams = titleParams
        title.appearance(TextAppearance.BASE_2)
        title.color(ru.cyrodor.ui.R.color.grey_text_small)
        addView(title)

        // Create and add closeBottomBtn
        val closeBottomBtn = MaterialButton(
            context,
            null,
            ru.cyrodor.ui.R.attr.materialSecondaryDarkButton
        ).apply {
            id = View.generateViewId()
            text = getString(R.string.common_close)
        }
        val closeBottomBtnParams = LayoutParams(zeroPadding, LayoutParams.WRAP_CONTENT).apply {
            constraintHorizontally(zeroPadding, zeroPadding)
            topToBottom = title.id
            // Constrained between the text and the parent's bottom, so the button stays under the
            // text with a 25dp top margin and a 44dp bottom margin.
            bottomToBottom = LayoutParams.PARENT_ID

            setMargins(horizontalMargin16, margin25, horizontalMargin16, bottom44)
        }
        closeBottomBtn.layoutParams = closeBottomBtnParams
        closeBottomBtn.setOnClickListener { closeBottomBtn.findActivity()?.onBackPressedDispatcher?.onBackPressed() }
        addView(closeBottomBtn)

        // Each inset dispatch replaces only the bottom padding with the system bars' bottom inset;
        // a 48px navigation bar, for example, gives 48px of padding. The insets are returned
        // unconsumed, so the children still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
            val systemInsets =
                insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val bottom = systemInsets.bottom
            view.updatePadding(bottom = bottom)
            insets
        }
    }
}
