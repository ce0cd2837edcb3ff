/*
 * Builds the loading placeholder for the services block: a vertical column with the real services
 * header text and, below it, an outline of three service tiles, all wrapped in a shimmer
 * container. Everything is put together once in the constructor, and setupShimmer configures the
 * shimmer effect.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.main.qr.shimmer.services

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.textview.MaterialTextView

import ru.cyrodor.gasstations.new_design.features.common.ext.setupShimmer
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getIntDimen

/** Вью с состоянием загрузки сервисов. */
class ServicesShimmer(context: Context) : ShimmerFrameLayout(context) {
  init {
    // Tells the framework that this container has no onDraw content of its own; its children are
    // still drawn.
    setWillNotDraw(true)
    setupShimmer()

    val servicesLayout = LinearLayout(context).apply {
      id = View.generateViewId()
      layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
      orientation = LinearLayout.VERTICAL

      addView(
        MaterialTextView(context).apply {
          id = View.generateViewId()
          layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
          setText(R.string.user_services_header)
          appearance(TextAppearance.HEADER_3)
          color(ru.cyrodor.ui.R.color.grey_text_large)
        },
      )

      // Called with the LinearLayout as receiver, so the outline is added to the column after the
      // header.
      servicesOutline {
        layoutParams = LinearLayout.LayoutParams(
          MATCH_PARENT,
          getIntDimen(R.dimen.service_item_height),
        ).apply {
          // The outline's height comes from the service item dimension, so its tiles are squares
          // of that size, placed 22 dp below the header.
          topMargin = 22f.dpToPx.toInt()
        }
        // A fixed count, because the real number of services is not known while loading.
        itemCount = TypicalCount
      }
    }
    addView(servicesLayout)
  }

  private companion object {

    /** Типичное количество сервисов при загрузке. */
    private const val TypicalCount = 3
  }
}
