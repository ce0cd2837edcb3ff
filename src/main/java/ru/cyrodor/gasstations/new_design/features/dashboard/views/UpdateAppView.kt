/*
 * Builds a card in code that offers the user a newer app version. The card has a rounded
 * top-to-bottom gradient background, an icon, a fixed title, a description that can be changed,
 * and two buttons. The constructor creates and constrains every child view, so the card is
 * complete as soon as it exists. Afterwards only the description text changes, through
 * setDescription. Button taps are passed on to the nullable onUpdateClick and onLaterClick
 * lambdas, so a tap while the matching lambda is null does nothing.
 */
package ru.cyrodor.gasstations.new_design.features.dashboard.views

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline

import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView

import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.gradient
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.ui.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColor
import ru.cyrodor.ui.common.getColorStateList
import ru.cyrodor.ui.common.getString

class UpdateAppView(
    context: Context
) : ConstraintLayout(context) {

    private val description: TextView
    /**
     * Kept as a field so the later button can constrain its start to this button's id.
     */
    private val update: Button
    private val later: Button

    /**
     * Read when the tap happens, not at construction, so callers can assign or replace it at any
     * time after building the view.
     */
    var onUpdateClick: (() -> Unit)? = null
    var onLaterClick: (() -> Unit)? = null


    init {
        // Sizes are converted to pixels once. They are truncated to Int because padding and
        // margins take whole pixels, while the radius stays a Float for the background.
        val one = 1F.dpToPx.toInt()
        val two = 2F.dpToPx.toInt()
        val ten = 10F.dpToPx.toInt()
        val twelve = 12F.dpToPx.toInt()
        val sixteen = 16F.dpToPx.toInt()
        val radius = 20F.dpToPx

        // Tells the framework this layout draws no content of its own; the background and the
        // children are still drawn.
        setWillNotDraw(true)
        layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        // Clips the children to the outline the background supplies, so content follows its
        // rounded corners.
        setClipToOutline(true)

        background = gradient(
            GradientDrawable.Orientation.TOP_BOTTOM,
            radius,
            getColor(R.color.notification_gradient_start),
            getColor(R.color.notification_gradient_end),
        )

        setPadding(ten, ten, ten, ten)

        val icon = ShapeableImageView(context).apply {
            // Every child gets a generated id so siblings can constrain against it and
            // ConstraintSet.clone can map it.
            id = View.generateViewId()

            layoutParams = ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                startToStart = PARENT_ID
                topToTop = PARENT_ID
            }

            setImageResource(ru.cyrodor.gasstations.R.drawable.ic_update_app)
        }
        addView(icon)

        val title = MaterialTextView(context).apply {
            id = View.generateViewId()

            setText(ru.cyrodor.gasstations.R.string.available_new_version)

            layoutParams = ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                startToEnd = icon.id
                endToEnd = PARENT_ID
                topToTop = PARENT_ID

                marginStart = twelve
                // The title is tied to both the icon's end and the parent's end, which would
                // centre it; a bias of 0 keeps it against the icon.
                horizontalBias = 0f
            }

            appearance(TextAppearance.BASE_18_21)
        }
        addView(title)

        description = MaterialTextView(context).apply {
            this.id = View.generateViewId()

            // MATCH_CONSTRAINT stretches the width from the title's start to the parent's end, so
            // long text wraps under the title, not under the icon.
            layoutParams = ConstraintLayout.LayoutParams(MATCH_CONSTRAINT, WRAP_CONTENT).apply {
                topToBottom = title.id
                endToEnd = PARENT_ID
                startToStart = title.id

                topMargin = two
            }

            appearance(TextAppearance.SMALL_1)
            color(R.color.grey_text_small)
        }
        addView(description)

        // Vertical guideline that bounds the update button's width
        val guideline = Guideline(context).apply {
            id = View.generateViewId()

            layoutParams = ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                orientation = ConstraintLayout.LayoutParams.VERTICAL
            }

            // Places the guideline at 60% of the layout width; the update button fills the space
            // up to it, and the later button takes the rest.
            setGuidelinePercent(0.6F)
        }
        addView(guideline)

        update = MaterialButton(
            context,
            null,
            R.attr.materialLightButtonStyle
        ).apply {
            id = View.generateViewId()

            text = getString(ru.cyrodor.gasstations.R.string.common_update)

            layoutParams = ConstraintLayout.LayoutParams(MATCH_CONSTRAINT, WRAP_CONTENT).apply {
                // The description field was assigned earlier in init, so its id is already set
                // when both buttons anchor below it.
                topToBottom = this@UpdateAppView.description.id
                startToStart = PARENT_ID
                endToStart = guideline.id

                topMargin = sixteen
            }

            appearance(TextAppearance.BASE_2)
            color(R.color.black_base)

            rippleColor = getColorStateList(R.color.green_base_50)

            setOnClickListener {
                onUpdateClick?.invoke()
            }
        }
        addView(update)

        later = MaterialButton(
            context,
            null,
            R.attr.materialButtonOutlinedStyle
        ).apply {
            id = View.generateViewId()

            text = getString(ru.cyrodor.gasstations.R.string.later)

            layoutParams = ConstraintLayout.LayoutParams(MATCH_CONSTRAINT, WRAP_CONTENT).apply {
                topToBottom = this@UpdateAppView.description.id
                endToEnd = PARENT_ID
                startToEnd = update.id

                // Sets a 10dp gap after the update button and the same 16dp top spacing as that
                // button; the current right and bottom margins are passed back unchanged.
                setMargins(ten, sixteen, rightMargin, bottomMargin)
            }

            appearance(TextAppearance.BASE_2)
            color(R.color.black_base)

            strokeWidth = one
            strokeColor = getColorStateList(ru.cyrodor.gasstations.presentation.R.color.gold_stroke)

            setOnClickListener {
                onLaterClick?.invoke()
            }
        }
        addView(later)

        // Copies the constraints already set on the children, restates later's start-to-update-end
        // link, then writes the set back onto the children.
        val set = ConstraintSet()
        set.clone(this)
        set.connect(later.id, ConstraintSet.START, update.id, ConstraintSet.END)
        set.applyTo(this)
    }

    /**
     * Replaces only the text; the WRAP_CONTENT height lets the card grow or shrink to fit.
     */
    fun setDescription(text: String) {
        description.text = text
    }
}
