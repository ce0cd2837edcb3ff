/*
 * Shows one selectable fuel row in a RecyclerView and reports taps by fuel id. The holder inflates
 * its layout and finds its child views once, and each setData call then rewrites every visual
 * property from its arguments, so a recycled holder keeps nothing from the item it showed before.
 * The click listener set up in init reads the fuelId stored by the latest setData. Taps on a row
 * that has not been bound yet do nothing, and taps go nowhere unless the owner assigns onClicked.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.steps.views

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.ui.gasStation.views.GasStationFuelDiscountTextView

class FuelPaymentFuelHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : RecyclerView.ViewHolder(
    inflater.inflate(R.layout.fuel_payment_fuel_picker, parent, false)
) {
    /**
     * Receives the fuel id from the latest setData. While this is null, taps are dropped.
     */
    var onClicked: ((String) -> Unit)? = null
    private val layout: ConstraintLayout = itemView.findViewById(R.id.fuel_payment_fuel_picker_layout)
    private val titleTextView: TextView = itemView.findViewById(R.id.fuel_payment_fuel_picker_title_textView)
    private val priceTextView: GasStationFuelDiscountTextView =
        itemView.findViewById(R.id.fuel_payment_fuel_picker_price_textView)
    private val pointCardView: CardView = itemView.findViewById(R.id.fuel_payment_fuel_picker_point_cardView)
    private val logoImageView: ImageView = itemView.findViewById(R.id.fuel_payment_fuel_picker_imageView)
    private val discountPriceTextView: TextView =
        itemView.findViewById(R.id.fuel_payment_fuel_picker_discount_price_textView)

    /**
     * Colours and dimensions are resolved through this context. The lazy colours below are looked
     * up on first use and then kept for the holder's lifetime.
     */
    private val parentContext = parent.context
    private val tanecoActiveImageResource by lazy { R.drawable.fuel_payment_taneco_active }
    private val tanecoInactiveImageResource by lazy { R.drawable.fuel_payment_taneco_inactive }
    private val cyrodorActiveImageResource by lazy { R.drawable.fuel_payment_cyrodor_active }
    private val cyrodorInactiveImageResource by lazy { R.drawable.fuel_payment_cyrodor_inactive }
    private val activeTitleColor by lazy { ResourcesCompat.getColor(parentContext.resources, R.color.n0, null) }
    private val inActiveTitleColor by lazy { ResourcesCompat.getColor(parentContext.resources, R.color.color2, null) }
    private val activeBackground by lazy { R.color.color2 }
    private val inActiveBackground by lazy { R.drawable.fuel_payment_picker_inactive_background }
    private val activePointColor by lazy { ResourcesCompat.getColor(parentContext.resources, R.color.n0, null) }
    private var fuelId: String? = null

    init {
        itemView.setOnClickListener { fuelId?.let { onClicked?.invoke(it) } }
    }

    fun setData(fuelId: String, title: String, pointColor: Int,
                isTaneco: Boolean, price: String, discountPrice: String?, isPicked: Boolean) {
        this.fuelId = fuelId

        // A null discountPrice means there is no discount. The discount view is hidden and its
        // text cleared, and the price view is given the plain price size instead of the discount
        // size.
        val hasDiscount = discountPrice != null
        discountPriceTextView.visibility = if (hasDiscount) View.VISIBLE else View.GONE
        discountPriceTextView.text = discountPrice
        titleTextView.text = title
        priceTextView.set(price, hasDiscount)

        // getDimension returns pixels already scaled for the screen, which is why the unit is
        // COMPLEX_UNIT_PX.
        priceTextView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            parentContext.resources.getDimension(if (hasDiscount) R.dimen.gas_station_fuel_discount_price else R.dimen.gas_station_fuel_price)
        )

        val activeBackgroundState: Int
        val activeTextColor: Int
        val activeImageResource: Int
        val activePointColor: Int
        // A picked row uses the fixed active palette. An unpicked row uses the inactive palette
        // and the caller's pointColor, so only unpicked rows show the per-fuel point colour. The
        // logo depends on both isPicked and isTaneco. The local activePointColor shadows the
        // field, so the field is reached through this.
        if (isPicked) {
            activeBackgroundState = activeBackground
            activeTextColor = activeTitleColor
            activeImageResource = if (isTaneco) tanecoActiveImageResource else cyrodorActiveImageResource
            activePointColor = this.activePointColor
        } else {
            activeBackgroundState = inActiveBackground
            activeTextColor = inActiveTitleColor
            activeImageResource = if (isTaneco) tanecoInactiveImageResource else cyrodorInactiveImageResource
            activePointColor = pointColor
        }
        // activeBackground is a colour resource and inActiveBackground is a drawable, and
        // setBackgroundResource accepts either kind of id.
        layout.setBackgroundResource(activeBackgroundState)
        titleTextView.setTextColor(activeTextColor)
        logoImageView.setImageResource(activeImageResource)
        pointCardView.setCardBackgroundColor(activePointColor)
    }
}
