/*
 * A card-like ConstraintLayout built entirely in code, stacking an error text, a thin delimiter
 * line and a clickable update label from top to bottom over a gradient background. The init block
 * creates each child with a generated id and layout params that hang it below the previous child.
 * A ConstraintSet cloned from those children then adds the bottom-to-top links that join the three
 * into a vertical chain. It also sets gone margins, so spacing holds when a child is hidden.
 * Clicks on the update label are forwarded to onUpdateClicked.
 */
package ru.cyrodor.gasstations.new_design.features.bonus_card.views

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.google.android.material.textview.MaterialTextView
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.gradient
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintHorizontally
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.selectableTextColor
import ru.cyrodor.ui.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColor

class UpdateQrCodeButton(context: Context) :
    ConstraintLayout(context) {

    /**
     * Called from the update label's click listener; while null, clicks do nothing.
     */
    var onUpdateClicked: (() -> Unit)? = null

    /**
     * The three children are public; the gone margins set in init cover the case where error or
     * delimiter is made GONE.
     */
    val error: TextView
    val delimiter: View
    val update: TextView

    init {
        // toInt drops any fraction of the converted pixel value.
        val delimiterHeight = 1f.dpToPx.toInt()
        val topErrorGoneMargin = 10f.dpToPx.toInt()
        val bottomErrorMargin = 12f.dpToPx.toInt()
        val horizontalMargin = 15f.dpToPx.toInt()
        val topDelimiterGoneMargin = 15f.dpToPx.toInt()

        // Only onDraw is skipped, so the background and children still draw, and clipToOutline
        // clips the children to the background's outline.
        setWillNotDraw(true)
        clipToOutline = true

        background = gradient(
            GradientDrawable.Orientation.TOP_BOTTOM,
            20f.dpToPx,
            getColor(R.color.notification_gradient_start),
            getColor(R.color.notification_gradient_end)
        )

        error = MaterialTextView(context).run {
            val id = View.generateViewId()
            setId(id)

            // Layout params are created through their (width, height) constructor reflectively
            layoutParams = LayoutParams::class.java
                .getConstructor(Int::class.java, Int::class.java)
                .newInstance(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                .apply {
                    constraintHorizontally(LayoutParams.PARENT_ID, LayoutParams.PARENT_ID)
                    topToTop = LayoutParams.PARENT_ID
                    // With both sides tied to the parent, a constrained width lets long error text
                    // wrap inside the horizontal margins instead of overflowing.
                    constrainedWidth = true
                    // The bottom margin only takes effect once the ConstraintSet below adds a
                    // bottom constraint.
                    setMargins(
                        horizontalMargin,
                        topErrorGoneMargin,
                        horizontalMargin,
                        bottomErrorMargin
                    )
                }

            appearance(TextAppearance.SMALL_14_18)

            this@UpdateQrCodeButton.addView(this)
            this
        }
        delimiter = View(context).run {
            val id = View.generateViewId()
            setId(id)

            layoutParams = LayoutParams::class.java
                .getConstructor(Int::class.java, Int::class.java)
                .newInstance(LayoutParams.MATCH_CONSTRAINT, delimiterHeight)
                .apply {
                    constraintHorizontally(LayoutParams.PARENT_ID, LayoutParams.PARENT_ID)
                    topToBottom = error.id
                    // The top and bottom margins are passed back unchanged, zero from the
                    // constructor, so only the horizontal insets change.
                    setMargins(
                        horizontalMargin,
                        topMargin,
                        horizontalMargin,
                        bottomMargin
                    )
                }

            setBackgroundColor(getColor(R.color.black_base))
            this@UpdateQrCodeButton.addView(this)
            this
        }
        update = MaterialTextView(context).run {
            val id = View.generateViewId()
            setId(id)
            setText(ru.cyrodor.gasstations.presentation.R.string.update_qr)

            layoutParams = LayoutParams::class.java
                .getConstructor(Int::class.java, Int::class.java)
                .newInstance(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                .apply {
                    constraintHorizontally(LayoutParams.PARENT_ID, LayoutParams.PARENT_ID)
                    topToBottom = delimiter.id
                    bottomToBottom = LayoutParams.PARENT_ID
                    // Used instead of the top margin when the delimiter is GONE.
                    goneTopMargin = topDelimiterGoneMargin
                    setMargins(
                        horizontalMargin,
                        bottomErrorMargin,
                        horizontalMargin,
                        horizontalMargin,
                    )
                }
            appearance(TextAppearance.HEADER_1)
            selectableTextColor(R.color.black_base_color_selector)

            setOnClickListener {
                onUpdateClicked?.invoke()
            }

            // Same as calling addView(this); the child must be added before the ConstraintSet
            // clones the layout.
            this.let(this@UpdateQrCodeButton::addView)
            this
        }

        // clone reads the constraints already on the added children, so applyTo keeps them and
        // only adds the links below; this must run after all three addView calls.
        ConstraintSet()
            .apply {
                clone(this@UpdateQrCodeButton)

                connect(
                    error.id,
                    ConstraintSet.BOTTOM,
                    delimiter.id,
                    ConstraintSet.TOP,
                    bottomErrorMargin
                )
                // When the delimiter is GONE, error keeps 10 dp below it instead of 12 dp.
                setGoneMargin(error.id, ConstraintSet.BOTTOM, topErrorGoneMargin)

                connect(
                    delimiter.id,
                    ConstraintSet.BOTTOM,
                    update.id,
                    ConstraintSet.TOP,
                )
                // Restates update's top link with the 12 dp margin so the chain's top edge matches
                // the layout params.
                connect(
                    update.id,
                    ConstraintSet.TOP,
                    delimiter.id,
                    ConstraintSet.BOTTOM,
                    bottomErrorMargin,
                )
                // Replaces the gone top margin with 15 dp, the same value the params already set.
                setGoneMargin(update.id, ConstraintSet.TOP, horizontalMargin)
            }
            .applyTo(this)
    }
}
