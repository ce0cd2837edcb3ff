/*
 * A tab button view that inflates its own layout, takes its label and icon from the MainTabItem
 * styleable attributes, and repaints itself to reflect which tab is active. updateSelectedState
 * compares the given active tab with this item's tabType, picks an icon tint, font, text colour
 * and state-marker visibility, then applies them together. tabType has to be set before that call
 * for the comparison to mean anything.
 */
package ru.cyrodor.gasstations.ui.map

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.ui.common.HighlightedLinearLayout

@SuppressLint("ViewConstructor")
class MainTabItem(context: Context, attrs: AttributeSet? = null) : HighlightedLinearLayout(context, attrs) {

    private val textView: TextView
    private val imageView: ImageView
    private val stateView: View

    /**
     * Stays UNKNOWN until MainTabLayout assigns the real type. updateSelectedState reads it to
     * decide whether this item is the selected one.
     */
    var tabType: MainTabLayout.TabType = MainTabLayout.TabType.UNKNOWN

    init {
        inflate(context, R.layout.main_tab_item, this)
        orientation = VERTICAL

        textView = findViewById(R.id.main_tab_item_textView)
        imageView = findViewById(R.id.main_tab_item_imageView)
        stateView = findViewById(R.id.main_tab_item_stateView)

        // When attrs is null the TypedArray holds no values, so the label and icon read below come
        // back null.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.MainTabItem)
        textView.text = attributes.getString(R.styleable.MainTabItem_text)
        imageView.setImageDrawable(attributes.getDrawable(R.styleable.MainTabItem_image))
        // The TypedArray is released here and is not touched again.
        attributes.recycle()
    }

    /**
     * Four looks are possible. For example, if the active tab is SEARCH and this item is BONUSES,
     * the else branch at 66 applies: the icon and text use tabItemInactive, the font is regular
     * and the marker is hidden.
     */
    fun updateSelectedState(activeTabType: MainTabLayout.TabType?) {
        val colorRes: Int
        val fontFaceRes: Int
        val textColorRes: Int
        val stateViewVisibility: Int
        if (activeTabType == null) {
            // With no tab open, the search tab is highlighted while a search filter is set
            if (tabType == MainTabLayout.TabType.SEARCH && !Core.searchFilter.isEmpty()) {
                colorRes = R.color.warning
                fontFaceRes = R.font.ubuntu_bold
                textColorRes = R.color.n900
                stateViewVisibility = View.VISIBLE
            } else {
                colorRes = R.color.n900
                fontFaceRes = R.font.ubuntu
                textColorRes = R.color.n900
                stateViewVisibility = View.INVISIBLE
            }
        } else {
            // While any tab is open, only the matching item gets the primary colour. Every other
            // item, including search with a filter set, is greyed out.
            if (activeTabType == tabType) {
                colorRes = R.color.colorPrimary
                fontFaceRes = R.font.ubuntu_bold
                textColorRes = R.color.n900
                stateViewVisibility = View.VISIBLE
            } else {
                colorRes = R.color.tabItemInactive
                fontFaceRes = R.font.ubuntu
                textColorRes = R.color.tabItemInactive
                stateViewVisibility = View.INVISIBLE
            }
        }

        // The icon's drawable is tinted in place. The same colour is later applied to the state
        // marker, so the icon and the marker always match.
        val drawable = imageView.drawable
        val color = ContextCompat.getColor(context, colorRes)
        DrawableCompat.setTint(drawable, color)

        // getFont can return null, and in that case the text keeps whatever typeface it already
        // had.
        val font = ResourcesCompat.getFont(context, fontFaceRes)
        font?.let {
            textView.typeface = it
        }
        textView.setTextColor(ContextCompat.getColor(context, textColorRes))

        stateView.backgroundTintList = ColorStateList.valueOf(color)
        stateView.visibility = stateViewVisibility
    }
}
