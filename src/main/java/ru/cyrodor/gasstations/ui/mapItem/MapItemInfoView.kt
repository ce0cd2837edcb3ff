/*
 * Header row of a map item card that shows a number, optional info text, an optional no-bonuses
 * icon and a state icon for preview or full display. setInfo fills the texts and toggles the icon.
 * setState swaps the state drawable. Both can be called any number of times after construction.
 */
package ru.cyrodor.gasstations.ui.mapItem

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.ui.common.FragmentState
import ru.cyrodor.gasstations.ui.common.HighlightedImageView

class MapItemInfoView(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    private var stateImageView: ImageView
    private var numberTextView: TextView
    private var infoTextView: TextView

    /**
     * The private setter lets callers reach the icon, for example to attach a click listener, but
     * not replace it.
     */
    var noBonusesImageView: HighlightedImageView
        private set

    init {
        inflate(context, R.layout.map_item_info, this)

        stateImageView = findViewById(R.id.map_item_info_state_imageView)
        numberTextView = findViewById(R.id.map_item_info_number_textView)
        infoTextView = findViewById(R.id.map_item_info_info_textView)
        noBonusesImageView = findViewById(R.id.map_item_info_no_bonuses_imageView)
    }

    fun setInfo(number: String, info: String?, noBonusesVisible: Boolean) {
        numberTextView.text = number
        infoTextView.text = info
        // GONE rather than INVISIBLE frees the icon's space in the layout while it is hidden.
        noBonusesImageView.visibility = if (noBonusesVisible) View.VISIBLE else View.GONE
    }

    fun setState(state: FragmentState) {
        // This when is used as a value and has no else, so these two branches cover every state.
        // Adding a state means mapping it here before the code compiles.
        val drawableId = when (state) {
            FragmentState.PREVIEW -> R.drawable.common_preview
            FragmentState.FULL -> R.drawable.common_full
        }
        val drawable = ContextCompat.getDrawable(context, drawableId)
        stateImageView.setImageDrawable(drawable)
    }
}
