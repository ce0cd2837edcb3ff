/*
 * A list row for one payment method, built in code as a ConstraintLayout. It holds a delete icon
 * button on the start edge, hidden at first, and a card-styled checkbox that fills the rest of the
 * width. Both children are created and added in their property initializers, so the button exists
 * and has an id before the checkbox constrains itself to it. bind copies a PaymentMethodUi into
 * the two views, and user taps are passed out through two nullable callback properties.
 */
package ru.cyrodor.gasstations.new_design.features.payment_methods.list.views

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.backgroundTint
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.cardShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintVertically
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.drawableWithIntrinsicBounds
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.ripple
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.setElevationWithShadow
import ru.cyrodor.gasstations.new_design.features.payment_methods.list.models.PaymentMethodUi
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getDrawable

class PaymentMethodItemView(context: Context) : ConstraintLayout(context) {
    /**
     * A 48dp square icon button pinned to the parent start and centred vertically; it stays hidden
     * until bind shows it in edit mode.
     */
    private val delete: Button = MaterialButton(
        context, null, com.google.android.material.R.attr.materialIconButtonStyle
    ).apply {
        id = View.generateViewId()
        icon = getDrawable(R.drawable.ic_remove_27)
        iconSize = 24f.dpToPx.toInt()
        backgroundTint(android.R.color.white)
        layoutParams = ConstraintLayout.LayoutParams(48f.dpToPx.toInt(), 48f.dpToPx.toInt()).apply {
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            constraintVertically(ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID)
        }
        backgroundTint(android.R.color.transparent)
        ripple(ru.cyrodor.ui.R.color.green_base_50)
        iconTint = null
        isVisible = false
        // The listener is read when the tap happens, so it can be assigned after construction; if
        // it is null the tap does nothing.
        setOnClickListener { onRemoveListener?.invoke() }
        this@PaymentMethodItemView.addView(this)
    }
    private val method: CheckBox = MaterialCheckBox(context).apply {
        id = View.generateViewId()
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // The checkbox starts after the delete button. While the button is gone,
            // goneStartMargin applies instead of the 4dp start margin, so the card keeps a 15dp
            // inset from the parent start.
            startToEnd = delete.id
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            constraintVertically(ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID)
            goneStartMargin = 15f.dpToPx.toInt()
            setMargins(4f.dpToPx.toInt(), topMargin, 15f.dpToPx.toInt(), bottomMargin)
        }

        setPadding(15f.dpToPx.toInt(), 18f.dpToPx.toInt(), 15f.dpToPx.toInt(), 18f.dpToPx.toInt())
        setElevationWithShadow(2f.dpToPx)
        // Removing the standard check box leaves the round drawable at the end as the only sign of
        // the checked state.
        buttonDrawable = null
        drawableWithIntrinsicBounds(ru.cyrodor.ui.R.drawable.ic_checkbox_round_23, Gravity.END)
        compoundDrawablePadding = 7f.dpToPx.toInt()
        background = cardShape(20f.dpToPx)
        appearance(TextAppearance.HEADER_1)
        setOnCheckedChangeListener { buttonView, isChecked ->
            // only user taps are reported, not programmatic changes from bind()
            if (buttonView.isPressed)
                onCheckedChangeListener?.invoke(isChecked)
        }
        this@PaymentMethodItemView.addView(this)
    }

    /**
     * Called with the new checked state, only for changes made by a user press.
     */
    var onCheckedChangeListener: ((Boolean) -> Unit)? = null
    var onRemoveListener: (() -> Unit)? = null

    init {
        setWillNotDraw(true) // the layout itself draws nothing
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    fun bind(paymentMethod: PaymentMethodUi) {
        // The delete button is shown only when both flags are true; for example, edit mode with
        // isDeletable false keeps it hidden.
        delete.isVisible = paymentMethod.isInEditMode && paymentMethod.isDeletable
        method.text = paymentMethod.title
        method.isChecked = paymentMethod.isCurrent
        // The current method cannot be tapped, so the user cannot uncheck it, and no row can be
        // selected in edit mode. A row that is neither current nor in edit mode is clickable.
        method.isClickable = !paymentMethod.isCurrent && !paymentMethod.isInEditMode
        // This replaces the drawables set at construction: the method's icon goes at the start,
        // and the round checkbox goes at the end except in edit mode, where the end drawable is
        // removed.
        method.setCompoundDrawablesWithIntrinsicBounds(
            getDrawable(paymentMethod.icon), null,
            if (paymentMethod.isInEditMode) null else getDrawable(ru.cyrodor.ui.R.drawable.ic_checkbox_round_23), null
        )
    }
}
