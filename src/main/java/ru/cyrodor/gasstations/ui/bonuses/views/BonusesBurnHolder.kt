/*
 * Binds one CardBonusBurning item into a RecyclerView row inflated from the bonuses_burn layout.
 * The views are looked up once, when the holder is created. set writes the item's date, time and
 * formatted bonus amount, then picks the icon visibility and text colours from isBurningSoon. Both
 * branches set every colour and the icon visibility, so a recycled row keeps nothing from its
 * previous item.
 */
package ru.cyrodor.gasstations.ui.bonuses.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.models.card.CardBonusBurning

class BonusesBurnHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.bonuses_burn, parent, false)) {

    // ################################################### Colors ###################################################

    private val amountWarningColor by lazy { ContextCompat.getColor(parent.context, R.color.bonuses_burn_activity_warning) }
    /**
     * Colours are resolved lazily on first use and then reused for every later bind of this
     * holder.
     */
    private val datetimeWarningColor by lazy { ContextCompat.getColor(parent.context, R.color.n900) }
    private val defaultColor by lazy { ContextCompat.getColor(parent.context, R.color.bonuses_burn_activity_default) }

    // ################################################### Views ###################################################

    private val imageView: ImageView = itemView.findViewById(R.id.bonuses_burn_item_imageView)
    private val dateTextView: TextView = itemView.findViewById(R.id.bonuses_burn_item_date_textView)
    private val timeTextView: TextView = itemView.findViewById(R.id.bonuses_burn_item_time_textView)
    private val amountTextView: TextView = itemView.findViewById(R.id.bonuses_burn_item_amount_textView)

    // ################################################### Setup ###################################################

    fun set(item: CardBonusBurning) {
        // New formatters are created on each call. Both use GMT, so the shown date and time do not
        // shift with the device time zone, while month names follow the default locale.
        val dateFormatter = SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).also {
            it.timeZone = TimeZone.getTimeZone("GMT")
        }

        val timeFormatter = SimpleDateFormat("HH:mm", Locale.getDefault()).also {
            it.timeZone = TimeZone.getTimeZone("GMT")
        }

        // Lowercased with the default locale, so a capitalised month abbreviation from the
        // formatter is shown in lower case.
        dateTextView.text = dateFormatter.format(item.date).lowercase(Locale.getDefault())
        timeTextView.text = timeFormatter.format(item.date)
        amountTextView.text = item.bonusesFormatted

        // Burning soon shows the warning icon, gives the amount the warning colour and gives the
        // date and time the n900 colour. Otherwise the icon is GONE and all three texts use the
        // default colour.
        if (item.isBurningSoon) {
            imageView.visibility = View.VISIBLE
            amountTextView.setTextColor(amountWarningColor)
            dateTextView.setTextColor(datetimeWarningColor)
            timeTextView.setTextColor(datetimeWarningColor)
        } else {
            imageView.visibility = View.GONE
            amountTextView.setTextColor(defaultColor)
            dateTextView.setTextColor(defaultColor)
            timeTextView.setTextColor(defaultColor)
        }
    }
}
