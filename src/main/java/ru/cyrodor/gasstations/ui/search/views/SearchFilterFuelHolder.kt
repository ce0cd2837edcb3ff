/*
 * Binds one fuel type as a toggleable tile, tinted with the type's color. Its icon depends on the
 * item's Single or Group kind. The colored background card is visible only while the row is
 * selected. Unlike the feature row, binding only sets the look and never calls onSelected. Only a
 * click reports, and it passes the whole SearchFuelType, so a Group entry reaches the callback
 * with all its ids.
 */
package ru.cyrodor.gasstations.ui.search.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.ui.search.models.SearchFuelItemType
import ru.cyrodor.gasstations.ui.search.models.SearchFuelType

class SearchFilterFuelHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) :
    RecyclerView.ViewHolder(
        inflater.inflate(R.layout.search_filter_fuel, parent, false)
    ),
    View.OnClickListener {

    private val bgColoredView: CardView = itemView
        .findViewById(R.id.search_filter_fuel_color_bg_view)

    private val leadingView: CardView = itemView
        .findViewById(R.id.search_filter_fuel_leading_view)

    private val typeTextView: TextView = itemView
        .findViewById(R.id.search_filter_fuel_type_textView)

    private val iconImageView: ImageView = itemView
        .findViewById(R.id.search_filter_fuel_icon_imageView)

    var onSelected: ((searchFuelType: SearchFuelType, isSelected: Boolean) -> Unit)? = null

    private val parentContext: Context = parent.context

    private var searchFuelType: SearchFuelType? = null

    init {
        itemView.setOnClickListener(this)

        // The card starts hidden and stays hidden until setSelected shows it.
        bgColoredView.visibility = View.INVISIBLE
    }

    fun set(searchFuelType: SearchFuelType, isSelected: Boolean) {
        this.searchFuelType = searchFuelType

        // Binding applies the stored state without calling onSelected, so refreshing the list does
        // not report the same selections again.
        setSelected(isSelected)

        val parsedColor = searchFuelType.parsedColor

        // parsedColor falls back to -1, so a bad color string gives both cards a white tint
        // without throwing.
        bgColoredView.setCardBackgroundColor(parsedColor)
        leadingView.setCardBackgroundColor(parsedColor)

        typeTextView.text = searchFuelType.title

        // Only Single entries carry the flag; a Group always gets the cyrodor icon.
        val isTaneco = when (val t = searchFuelType.itemType) {
            is SearchFuelItemType.Single -> {
                t.isTaneco
            }
            is SearchFuelItemType.Group -> {
                false
            }
        }

        val iconDrawableId = if (isTaneco) R.drawable.taneco else R.drawable.cyrodor

        iconImageView.setImageDrawable(ContextCompat.getDrawable(parentContext, iconDrawableId))
    }

    override fun onClick(v: View) {
        // The new state is computed once and used for both the view and the callback, so they
        // always agree.
        val selected = !itemView.isSelected

        setSelected(selected)

        // A click before set changes the look but reports nothing.
        searchFuelType?.let { onSelected?.invoke(it, selected) }
    }

    private fun setSelected(isSelected: Boolean) {
        itemView.isSelected = isSelected

        // Uses INVISIBLE rather than GONE, so the card keeps its space and the tile does not
        // change size when toggled.
        bgColoredView.visibility = if (itemView.isSelected) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }
}
