/*
 * Row holder for one payment method. setData stores the method, fills title, icon, subtitle and
 * divider, then checkBoxUpdate shows selection through icon tint, a bold title and the check box's
 * selected flag. The click and long-click listeners are set once in init and pass the stored
 * method to onClicked or onHold, so taps before the first setData do nothing. canBeDeleted also
 * reads the stored method.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.paymentMethods.views

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.models.pay.PaymentMethod

class FuelPaymentMethodView(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder(inflater.inflate(
    R.layout.fuel_payment_method_element, parent, false)
) {

    /**
     * False when no method is bound yet, or when its canBeDeleted is null or false.
     */
    val canBeDeleted: Boolean get() = paymentMethod?.canBeDeleted == true

    private var paymentMethod: PaymentMethod? = null
    private val parentContext: Context = parent.context

    var onClicked: ((PaymentMethod) -> Unit)? = null
    var onHold: ((PaymentMethod) -> Unit)? = null

    private val layout: ConstraintLayout = itemView.findViewById(R.id.fuel_payment_method_element)

    private val primaryTextView: TextView = itemView.findViewById(R.id.fuel_payment_method_element_primary_info_textView)
    private val secondaryTextView: TextView = itemView.findViewById(R.id.fuel_payment_method_element_secondary_info_textView)

    private val iconImageView: ImageView = itemView.findViewById(R.id.fuel_payment_method_element_icon)
    private val checkBox: View = itemView.findViewById(R.id.fuel_payment_method_check_box)

    private val divider: View = itemView.findViewById(R.id.fuel_payment_method_item_divider)

    private val iconColorSelected: Int = ContextCompat.getColor(parentContext, R.color.color2)
    private val iconColorNotSelected: Int = ContextCompat.getColor(parentContext, R.color.color2_3)

    private val textStyleSelected: Typeface = Typeface.DEFAULT_BOLD
    private val textStyleNotSelected: Typeface = Typeface.DEFAULT

    init {
        layout.setOnClickListener { paymentMethod?.let { onClicked?.invoke(it) } }
        layout.setOnLongClickListener {
            paymentMethod?.let { onHold?.invoke(it) }
            // Returning true consumes the long press, so the plain click listener does not also
            // fire.
            true
        }
    }

    fun setData(paymentMethod: PaymentMethod, showDivider: Boolean, isChecked: Boolean) {
        // Stored first so the listeners and canBeDeleted see the newly bound method; holders are
        // reused, so every view is reset below.
        this.paymentMethod = paymentMethod

        divider.visibility = if (showDivider) View.VISIBLE else View.GONE

        primaryTextView.text = paymentMethod.getTitle(parentContext)
        iconImageView.setImageDrawable(paymentMethod.getIcon(parentContext))

        // A null or empty subtitle hides the second line with GONE, so it takes no space.
        paymentMethod.subtitle.let {
            secondaryTextView.text = it
            secondaryTextView.visibility = if (!it.isNullOrEmpty()) View.VISIBLE else View.GONE
        }

        checkBoxUpdate(isChecked)
    }

    /**
     * Both branches set every visual property, so a recycled holder drops the selection state of
     * the row it showed before.
     */
    private fun checkBoxUpdate(isChecked: Boolean) {
        val iconColor = if (isChecked) iconColorSelected else iconColorNotSelected
        val textStyle = if (isChecked) textStyleSelected else textStyleNotSelected

        iconImageView.setColorFilter(iconColor)
        primaryTextView.typeface = textStyle
        checkBox.isSelected = isChecked
    }
}
