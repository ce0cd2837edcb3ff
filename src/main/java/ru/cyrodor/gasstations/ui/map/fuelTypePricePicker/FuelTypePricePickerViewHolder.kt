/*
 * Binds one row of the fuel type picker list. setData fills in the title and shows or hides the
 * two taneco images, and changeState recolors the row as picked or unpicked. The two calls are
 * independent, so the adapter calls both on each bind. changeState sets the image resources even
 * while the images are hidden, so showing them later already gives the matching picked look.
 * Colors are resolved from the parent's context on first use and then cached for the holder's
 * life.
 */
package ru.cyrodor.gasstations.ui.map.fuelTypePricePicker

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.models.gasStation.fuel.FuelType

class FuelTypePricePickerViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : RecyclerView.ViewHolder(inflater.inflate(R.layout.fuel_type_price_picker, parent, false)) {

    /**
     * Kept so the lazy color lookups below, which run after construction, still have a Context.
     */
    private val parentContext: Context = parent.context

    private val pickedBackgroundColor by lazy {
        ContextCompat.getColor(parentContext, R.color.colorPrimary)
    }

    private val unPickedBackgroundColor by lazy {
        ContextCompat.getColor(parentContext, R.color.n20)
    }

    private val pickedFuelTypeTextColor by lazy {
        ContextCompat.getColor(parentContext, R.color.n0)
    }

    private val unPickedFuelTypeTextColor by lazy {
        ContextCompat.getColor(parentContext, R.color.black)
    }

    /**
     * These only hold resource ids and resolve nothing; they complete the picked and unpicked sets
     * used by changeState.
     */
    private val pickedTanecoLabelDrawable by lazy {
        R.drawable.fuel_type_picker_taneco_label_active
    }

    private val unPickedTanecoLabelDrawable by lazy {
        R.drawable.fuel_type_picker_taneco_label_inactive
    }

    private val pickedTanecoFlowerDrawable by lazy {
        R.drawable.fuel_type_picker_taneco_flower_active
    }

    private val unPickedTanecoFlowerDrawable by lazy {
        R.drawable.fuel_type_picker_taneco_flower_inactive
    }

    /**
     * Looked up once per holder, so rebinding a recycled row does not search the view tree again.
     */
    private var contentContainer: ConstraintLayout = itemView.findViewById(R.id.fuel_type_picker_content)
    private var fuelTypeTextView: TextView = itemView.findViewById(R.id.fuel_type_picker_fuel)
    private var tanecoLabelImageView: ImageView = itemView.findViewById(R.id.fuel_type_picker_taneco_label_imageVIew)
    private var tanecoFlowerImageView: ImageView = itemView.findViewById(R.id.fuel_type_picker_taneco_flower_imageView)

    fun setData(fuelType: FuelType) {
        fuelTypeTextView.text = fuelType.title
        tanecoLabelImageView.visibility = if (fuelType.isTaneco) View.VISIBLE else View.GONE
        tanecoFlowerImageView.visibility = if (fuelType.isTaneco) View.VISIBLE else View.GONE
    }

    /**
     * Each branch sets all four properties, so a recycled holder fully loses its old state; for
     * example, a row bound as picked and then reused unpicked goes back to the n20 background and
     * black text.
     */
    fun changeState(isPicked: Boolean) {
        if (isPicked) {
            contentContainer.setBackgroundColor(pickedBackgroundColor)
            fuelTypeTextView.setTextColor(pickedFuelTypeTextColor)
            tanecoLabelImageView.setImageResource(pickedTanecoLabelDrawable)
            tanecoFlowerImageView.setImageResource(pickedTanecoFlowerDrawable)
        } else {
            contentContainer.setBackgroundColor(unPickedBackgroundColor)
            fuelTypeTextView.setTextColor(unPickedFuelTypeTextColor)
            tanecoLabelImageView.setImageResource(unPickedTanecoLabelDrawable)
            tanecoFlowerImageView.setImageResource(unPickedTanecoFlowerDrawable)
        }
    }

}
