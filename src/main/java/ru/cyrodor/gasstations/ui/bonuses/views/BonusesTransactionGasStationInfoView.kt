/*
 * Shows a gas station's number, its address and an optional photo as one clickable block. Callers
 * fill it through set. Glide loads the image from a URL built by ApiFactory.
 */
package ru.cyrodor.gasstations.ui.bonuses.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.network.ApiFactory

class BonusesTransactionGasStationInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    init {
        inflate(context, R.layout.bonuses_transaction_gas_station_info, this)
    }

    private val imageView: ImageView =
        findViewById(R.id.bonuses_transaction_gas_station_imageView)

    private val gasStationNumberTextView: TextView =
        findViewById(R.id.bonuses_transaction_gas_station_number_textView)

    private val gasStationAddressTextView: TextView =
        findViewById(R.id.bonuses_transaction_gas_station_address_textView)

    private val clickableLayout: LinearLayout =
        findViewById(R.id.bonuses_transaction_gas_station_clickable_layout)

    /**
     * This second init runs after the view properties are assigned, so it can safely use them.
     * clipToOutline makes the image follow its background's outline shape.
     */
    init {
        imageView.clipToOutline = true
        // A tap on the inner layout is forwarded to this view's own performClick, so a click
        // listener set on the whole view also fires for taps there.
        clickableLayout.setOnClickListener { performClick() }
    }

    fun set(
        imageUrl: String?,
        number: String,
        address: String
    ) {
        gasStationNumberTextView.text =
            resources.getString(R.string.bonuses_transaction_gas_station_number, number)
        gasStationAddressTextView.text = address
        // The old drawable is cleared first, so a previous station's image isn't shown while the
        // new one loads or when the image is hidden.
        imageView.setImageDrawable(null)
        if (imageUrl != null) {
            imageView.visibility = View.VISIBLE
            Glide.with(imageView.context)
                .load(ApiFactory.getGlideUrl(imageUrl))
                .into(imageView)
        } else
            imageView.visibility = View.GONE
    }
}
