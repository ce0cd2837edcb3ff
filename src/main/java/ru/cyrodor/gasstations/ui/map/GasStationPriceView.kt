package ru.cyrodor.gasstations.ui.map

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import ru.cyrodor.gasstations.databinding.GasStationPriceViewBinding
import ru.cyrodor.gasstations.models.Currency

/**
 * Map pin of a gas station with its fuel price beside it. The view is drawn into a placemark, so
 * it lays itself out whenever the price is set; [xOffset] is the horizontal anchor of the pin
 * within the whole view (0..1).
 */
class GasStationPriceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @DrawableRes backgroundResource: Int? = null
) : FrameLayout(context, attrs) {

    private val binding = GasStationPriceViewBinding.inflate(LayoutInflater.from(context), this)

    var xOffset: Float = 0.5f
        private set

    init {
        backgroundResource?.let { binding.gasStationPriceImageView.setImageResource(it) }
    }

    fun setPrice(itemPrice: MapItemPrice, currency: Currency) {
        binding.gasStationPricePrimaryTextView.text = currency.formatted(context, itemPrice.finalPrice)
        binding.gasStationPriceSecondaryTextView.visibility = if (itemPrice.hasDiscount) View.VISIBLE else View.GONE
        binding.gasStationPriceSecondaryTextView.set(currency.formatted(context, itemPrice.price), itemPrice.hasDiscount)

        val spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        measure(spec, spec)
        layout(0, 0, measuredWidth, measuredHeight)
        val image = binding.gasStationPriceImageView
        xOffset = if (measuredWidth > 0) (image.left + image.width / 2f) / measuredWidth else 0.5f
    }
}
