/*
 * Builds in code a horizontal service row: a fixed 20dp icon followed by a title that takes the
 * rest of the width, with 16dp padding around them. bind sets the title from the ServiceUi's
 * StringValue and starts a Glide load of its icon URL into the image view, showing a placeholder
 * until the image arrives.
 */
package ru.cyrodor.gasstations.new_design.features.gas_station.views

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView

import ru.cyrodor.gasstations.new_design.features.gas_station.models.ServiceUi
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.dpToPx

class ServiceItemView(context: Context) : LinearLayout(context) {

    private val icon: ImageView
    private val title: TextView

    init {
        val sixteenDp = 16f.dpToPx.toInt()
        val twentyDp = 20f.dpToPx.toInt()

        // The row only lays out its children; it skips its own onDraw.
        setWillNotDraw(true)

        layoutParams = (ViewGroup.LayoutParams::class.java
            .getConstructor(Int::class.java, Int::class.java)
            .newInstance(MATCH_PARENT, WRAP_CONTENT))

        orientation = LinearLayout.HORIZONTAL

        setPadding(sixteenDp, sixteenDp, sixteenDp, sixteenDp)

        icon = ShapeableImageView(context).apply {
            id = View.generateViewId()

            layoutParams = (LinearLayout.LayoutParams::class.java
                .getConstructor(Int::class.java, Int::class.java)
                .newInstance(twentyDp, twentyDp))

            // ImageView has no addView, so this call goes to the enclosing LinearLayout and adds
            // the image to the row.
            addView(this)
        }

        title = MaterialTextView(context).apply {
            id = View.generateViewId()

            // In the horizontal row, MATCH_PARENT after the icon makes the title take the
            // remaining width, less its 16dp start margin.
            layoutParams = (LinearLayout.LayoutParams::class.java
                .getConstructor(Int::class.java, Int::class.java)
                .newInstance(MATCH_PARENT, WRAP_CONTENT))
                .apply {
                    marginStart = sixteenDp
                }

            appearance(TextAppearance.HEADER_1)

            setLineSpacing(0f, 1f)

            // As with the icon, this addView belongs to the row, not to the TextView.
            addView(this)
        }
    }

    fun bind(service: ServiceUi) {
        title.text = service.title.asString(context)

        // Glide scopes the request to this view's context and loads the image asynchronously,
        // filling the icon once it is ready.
        Glide.with(context)
            .load(service.iconUrl)
            .placeholder(R.drawable.ic_placeholder_16)
            .into(icon)
    }
}
