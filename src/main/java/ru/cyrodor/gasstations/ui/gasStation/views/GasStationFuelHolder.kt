/*
 * Shows one fuel row with a colour marker, a title, a price, an optional discount and a brand
 * icon, and reports taps on it. The owner calls set to bind data and assigns onPickedFuelType to
 * receive the tapped fuel's id. onClick reads the SearchFuelType saved by the last set, so a tap
 * before any set does nothing.
 */
package ru.cyrodor.gasstations.ui.gasStation.views

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.ui.search.models.SearchFuelItemType
import ru.cyrodor.gasstations.ui.search.models.SearchFuelType

class GasStationFuelHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : RecyclerView.ViewHolder(inflater.inflate(R.layout.gas_station_fuel, parent, false)),
    View.OnClickListener {

    /**
     * Called with the fuel id on tap, but only for Single items whose id is not null.
     */
    var onPickedFuelType: ((String) -> Unit)? = null

    private var searchFuelType: SearchFuelType? = null

    private val leadingView: CardView
    private val typeTextView: TextView
    private val priceTextView: GasStationFuelDiscountTextView
    private val iconImageView: ImageView
    private val contentLayout: ConstraintLayout
    private val discountPriceTextView: TextView
    private val discountTextTextView: TextView

    private val parentContext: Context = parent.context

    init {
        leadingView = itemView.findViewById(R.id.gas_station_fuel_leading_view)
        typeTextView = itemView.findViewById(R.id.gas_station_fuel_type_textView)
        priceTextView = itemView.findViewById(R.id.gas_station_fuel_info_textView)
        iconImageView = itemView.findViewById(R.id.gas_station_fuel_icon_imageView)
        contentLayout = itemView.findViewById(R.id.gas_station_fuel_content_layout)
        discountPriceTextView = itemView.findViewById(R.id.gas_station_fuel_discount_price_textView)
        discountTextTextView = itemView.findViewById(R.id.gas_station_fuel_discount_text_textView)
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Group items and a row that was never bound both fall through to the no-op branch.
        when (val itemType = searchFuelType?.itemType) {

            is SearchFuelItemType.Single -> {
                itemType.id?.let { onPickedFuelType?.invoke(it) }
            }
            else -> Unit
        }
    }

    fun set(
        searchFuelType: SearchFuelType,
        price: String,
        discountPrice: String?,
        payOnline: Boolean
    ) {
        this.searchFuelType = searchFuelType
        // Set on every bind, so a recycled row never keeps a previous station's payOnline state.
        contentLayout.isEnabled = payOnline
        leadingView.setCardBackgroundColor(searchFuelType.parsedColor)
        typeTextView.text = searchFuelType.title

        // A non-null discountPrice switches the row into discount mode: the regular price gets the
        // strike-through and the smaller discount size, and the discount views appear.
        val isDiscount = discountPrice != null

        priceTextView.set(price, isDiscount)
        // getDimension already returns pixels, so COMPLEX_UNIT_PX stops the size from being scaled
        // a second time.
        priceTextView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            parentContext.resources.getDimension(
                if (isDiscount) R.dimen.gas_station_fuel_discount_price
                else R.dimen.gas_station_fuel_price
            )
        )

        discountPriceTextView.visibility = if (isDiscount) View.VISIBLE else View.GONE
        discountPriceTextView.text = discountPrice

        // The discounted price uses GONE and leaves the layout, while this caption uses INVISIBLE
        // and keeps its space even with no discount.
        discountTextTextView.visibility = if (isDiscount) View.VISIBLE else View.INVISIBLE

        // The when has no else branch, so a new SearchFuelItemType subtype will not compile until
        // it is handled here. Only a Single flagged isTaneco gets the taneco icon; every other
        // item gets the cyrodor icon.
        val isTaneco = when (val itemType = searchFuelType.itemType) {
            is SearchFuelItemType.Single -> itemType.isTaneco
            is SearchFuelItemType.Group -> false
        }
        val iconId = if (isTaneco) R.drawable.taneco else R.drawable.cyrodor
        iconImageView.setImageDrawable(
            ContextCompat.getDrawable(parentContext, iconId)
        )
    }
}
