/*
 * A RecyclerView holder for one entry of a month selector, showing the month name and year. set
 * stores the position and selection state, fills the text and restyles the card. A tap on the
 * content layout reports the stored position through onSelected, which the owner must assign.
 */
package ru.cyrodor.gasstations.ui.bonuses.views

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import ru.cyrodor.gasstations.R

class BonusesHistoryMonthView(
    inflater: LayoutInflater,
    parent: ViewGroup
) : RecyclerView.ViewHolder(
    inflater
        .inflate(R.layout.bonuses_history_month, parent, false)
) {

    /**
     * While null, taps are ignored.
     */
    var onSelected: ((Int) -> Unit)? = null

    private val parentContext = parent.context
    private val cardView: MaterialCardView = itemView.findViewById(R.id.bonuses_history_month_cardView)
    private val contentLayout: ConstraintLayout = itemView.findViewById(R.id.bonuses_history_month_content_layout)
    private val monthTextView: TextView = itemView.findViewById(R.id.bonuses_history_month_textView)

    /**
     * Rewritten on every bind, so a recycled holder reports its current position rather than the
     * position it was first bound to.
     */
    private var index = 0

    private var isSelected = false

    init {
        contentLayout.setOnClickListener {
            onSelected?.invoke(index)
        }
    }

    fun set(index: Int, monthName: String, year: Int, isSelected: Boolean) {
        this.index = index
        this.isSelected = isSelected

        monthTextView.text = parentContext.resources.getString(
            R.string.bonuses_history_month_selector,
            monthName,
            year
        )

        updateSelected()
    }

    /**
     * Both branches load the same font, so only the background and text colors mark the selection.
     */
    private fun updateSelected() {
        val backgroundColor: Int
        val textColor: Int
        val typefaceValue: Int

        if (isSelected) {
            backgroundColor = R.color.bonuses_history_month_bg
            textColor = R.color.n0
            typefaceValue = R.font.ubuntu
        } else {
            backgroundColor = android.R.color.transparent
            textColor = R.color.hint_text
            typefaceValue = R.font.ubuntu
        }

        cardView.setCardBackgroundColor(ContextCompat.getColor(parentContext, backgroundColor))

        monthTextView.setTextColor(ContextCompat.getColor(parentContext, textColor))

        // If the font cannot be loaded, the previous typeface stays.
        ResourcesCompat.getFont(parentContext, typefaceValue)?.let {
            monthTextView.typeface = it
        }
    }
}
