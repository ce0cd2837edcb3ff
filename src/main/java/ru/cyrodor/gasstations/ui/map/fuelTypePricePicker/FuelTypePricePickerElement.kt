/*
 * Shows a map control for fuel type and price that has two states. With no fuel type it shows only
 * the ruble map button. Given a fuel type, it hides that button and shows a card with the fuel
 * title and, for fuel types flagged isTaneco, the two taneco images. The layout is inflated into
 * this view, its children are looked up once in init, and setData switches between the two states.
 */
package ru.cyrodor.gasstations.ui.map.fuelTypePricePicker

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.models.gasStation.fuel.FuelType
import ru.cyrodor.gasstations.ui.map.MapButton

class FuelTypePricePickerElement @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Public, unlike the other child views; after any setData call exactly one of these two is
     * visible.
     */
    val rubleMapButton: MapButton
    val activeCardView: CardView

    private val fuelTypeTextView: TextView
    private val tanecoLabelImageView: ImageView
    private val tanecoFlowerImageView: ImageView

    init {
        inflate(context, R.layout.map_fuel_type_price_picker, this)

        rubleMapButton = findViewById(R.id.map_fuel_type_price_picker_rubles)
        activeCardView = findViewById(R.id.map_fuel_type_price_picker_active)
        fuelTypeTextView = findViewById(R.id.fuel_type_picker_fuel)
        tanecoLabelImageView = findViewById(R.id.fuel_type_picker_taneco_label_imageVIew)
        tanecoFlowerImageView = findViewById(R.id.fuel_type_picker_taneco_flower_imageView)
    }

    /**
     * Null means nothing is picked: only visibility changes, so the card's title and taneco images
     * keep whatever the last non-null call set.
     */
    fun setData(fuelType: FuelType?) {
        if (fuelType == null) {
            rubleMapButton.visibility = View.VISIBLE
            activeCardView.visibility = View.GONE
        } else {
            rubleMapButton.visibility = View.GONE
            activeCardView.visibility = View.VISIBLE
            fuelTypeTextView.text = fuelType.title
            tanecoLabelImageView.visibility = if (fuelType.isTaneco) View.VISIBLE else View.GONE
            tanecoFlowerImageView.visibility = if (fuelType.isTaneco) View.VISIBLE else View.GONE
        }
    }

}
