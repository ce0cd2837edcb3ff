/*
 * Binds one fuel dispenser to a row of a RecyclerView picker and styles the row by the dispenser's
 * status and by whether it is the picked one. The holder inflates its layout once and looks up its
 * child views. setData picks the background, title colour, line colour, icon and status label in
 * one when, then applies them all at the end. A click reports the id stored by the last setData
 * through onClicked, so a row does nothing on click until it has been bound.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.steps.views

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import java.util.Locale

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.models.gasStation.fuel.FuelDispenser
import ru.cyrodor.gasstations.models.gasStation.fuel.FuelDispenserStatus

/**
 * Inflated with attachToRoot false, since RecyclerView attaches item views itself.
 */
class FuelPaymentColumnHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(
        inflater.inflate(
            R.layout.fuel_payment_column_picker,
            parent,
            false
        )
    ) {
    private val layout: ConstraintLayout =
        itemView.findViewById(R.id.fuel_payment_column_picker_layout)
    private val imageView: ImageView = itemView.findViewById(R.id.fuel_payment_column_picker_image)
    private val titleTextView: TextView =
        itemView.findViewById(R.id.fuel_payment_column_picker_title_textView)
    private val lineCardView: CardView =
        itemView.findViewById(R.id.fuel_payment_column_picker_line_cardView)
    private val busyTextView: TextView =
        itemView.findViewById(R.id.fuel_payment_column_picker_status_textView)

    /**
     * Taken from the parent's context; setData uses it to resolve colours and strings.
     */
    private val parentContext: Context = parent.context
    private val parentResources: Resources = parentContext.resources

    /**
     * Stays null until the first setData, so the click listener ignores clicks before then.
     */
    private var dispenserId: String? = null

    /**
     * Each style field holds a resource id that setBackgroundResource, ResourcesCompat.getColor or
     * setImageResource resolves.
     */
    private val activeBackground by lazy { R.color.color2 }
    private val inactiveBackground by lazy { R.drawable.fuel_payment_picker_inactive_background }
    private val offBackground by lazy { R.color.n0 }
    private val activeTitleColor by lazy { R.color.n0 }
    private val inactiveTitleColor by lazy { R.color.color2 }
    private val activeLineColor by lazy { R.color.n0 }
    private val inactiveLineColor by lazy { R.color.colorPrimary }
    private val inactiveBusyLineColor by lazy { R.color.color2_3 }
    private val busyTextViewInactiveColor by lazy { R.color.color2_2 }
    private val activeImage by lazy { R.drawable.fuel_payment_column_active }
    private val inactiveImage by lazy { R.drawable.fuel_payment_column_inactive }

    /**
     * Set by the owner; called with the bound dispenser's id on each click of the row.
     */
    var onClicked: ((dispenserId: String) -> Unit)? = null

    init {
        itemView.setOnClickListener {
            dispenserId?.let { id ->
                onClicked?.invoke(id)
            }
        }
    }

    /**
     * isPicked only changes the look for UNKNOWN, ON and BUSY; an OFF dispenser looks the same
     * either way.
     */
    fun setData(dispenser: FuelDispenser, isPicked: Boolean) {
        dispenserId = dispenser.id
        titleTextView.text = dispenser.id

        // Declared without values, so the compiler checks that every branch of the when assigns
        // all six before they are used.
        val when_statusResId : Int
        val when_titleColorResId : Int
        val when_lineColorResId : Int
        val when_busyTxt : String?
        val when_imageResId : Int?
        val when_busyColorResId : Int?
        when(dispenser.status) {
            // UNKNOWN is styled like ON, with no status label.
            FuelDispenserStatus.UNKNOWN, FuelDispenserStatus.ON -> {
                if (isPicked) {
                    when_statusResId = activeBackground
                    when_titleColorResId = activeTitleColor
                    when_lineColorResId = activeLineColor
                    when_imageResId = activeImage
                } else {
                    when_statusResId = inactiveBackground
                    when_titleColorResId = inactiveTitleColor
                    when_lineColorResId = inactiveLineColor
                    when_imageResId = inactiveImage
                }
                when_busyColorResId = null
                when_busyTxt = null
            }
            FuelDispenserStatus.BUSY -> {
                if (isPicked) {
                    when_statusResId = activeBackground
                    when_titleColorResId = activeTitleColor
                    when_lineColorResId = activeLineColor
                    when_imageResId = activeImage
                    when_busyColorResId = activeLineColor
                } else {
                    when_statusResId = inactiveBackground
                    when_titleColorResId = inactiveTitleColor
                    // An unpicked busy row gets its own line colour, which OFF also uses for its
                    // title and label.
                    when_lineColorResId = inactiveBusyLineColor
                    when_imageResId = inactiveImage
                    when_busyColorResId = busyTextViewInactiveColor
                }
                // The label is lowercased with the device's default locale.
                when_busyTxt = parentResources.getString(R.string.common_busy).lowercase(Locale.getDefault())
            }
            // OFF shows no icon and uses the same colour for the background and the line.
            FuelDispenserStatus.OFF -> {
                when_statusResId = offBackground
                when_titleColorResId = inactiveBusyLineColor
                when_lineColorResId = offBackground
                when_busyTxt = parentResources.getString(R.string.common_not_available).lowercase(Locale.getDefault())
                when_busyColorResId = inactiveBusyLineColor
                when_imageResId = null
            }
        }

        layout.setBackgroundResource(when_statusResId)
        titleTextView.setTextColor(ResourcesCompat.getColor(parentResources, when_titleColorResId, null))
        lineCardView.setCardBackgroundColor(ResourcesCompat.getColor(parentResources, when_lineColorResId, null))
        // GONE frees the icon's space, unlike the status label below.
        if (when_imageResId == null) {
            imageView.visibility = View.GONE
        } else {
            imageView.setImageResource(when_imageResId)
            imageView.visibility = View.VISIBLE
        }
        busyTextView.text = when_busyTxt
        // The status label keeps its space in the layout when hidden
        busyTextView.visibility = if (when_busyTxt != null) View.VISIBLE else View.INVISIBLE
        // With no label, the previous text colour is kept, but the label is invisible then.
        if (when_busyColorResId != null) {
            busyTextView.setTextColor(ResourcesCompat.getColor(parentResources, when_busyColorResId, null))
        }
    }
}
