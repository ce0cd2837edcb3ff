/*
 * Builds the loading placeholder for the services section: a shimmer frame wrapping a vertical
 * column. The column holds the services header text and, below it, a row of three outline cards.
 * The shimmer is configured by setupShimmer before any children are added, and everything is
 * created in init. The outline used is the imported QrServicesOutlineView, not the
 * ServicesOutlineView declared in this package.
 */
package ru.cyrodor.gasstations.new_design.features.dashboard.views

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.textview.MaterialTextView
import ru.cyrodor.gasstations.new_design.features.common.ext.setupShimmer
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.qr.shimmer.services.ServicesOutlineView as QrServicesOutlineView
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getIntDimen

class ServicesShimmer(context: Context) : ShimmerFrameLayout(context) {

    init {
        // Tells the view system this frame has no content of its own for onDraw, so that method is
        // skipped.
        setWillNotDraw(true)
        setupShimmer()

        LinearLayout(context).apply {
            id = View.generateViewId()
            layoutParams = LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            orientation = LinearLayout.VERTICAL

            MaterialTextView(context).apply {
                id = View.generateViewId()
                layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                appearance(TextAppearance.HEADER_3)
                color(ru.cyrodor.ui.R.color.grey_text_large)
                text = context.getText(ru.cyrodor.gasstations.presentation.R.string.user_services_header)
            }.also { addView(it) }

            QrServicesOutlineView(context).apply {
                id = View.generateViewId()
                // The outline row is exactly as tall as one real service card, through the shared
                // service_item_height dimension, and starts 22dp below the header.
                layoutParams = LinearLayout.LayoutParams(
                    MATCH_PARENT,
                    getIntDimen(ru.cyrodor.gasstations.presentation.R.dimen.service_item_height)
                ).apply {
                    topMargin = 22F.dpToPx.toInt()
                }
                // Always three placeholder cards, whatever number of services later loads.
                itemCount = 3
            }.also { addView(it) }
        }.also(::addView)
    }
}
