/*
 * Draws a row of placeholder service tiles for a loading shimmer: each tile is a grey rounded
 * square as tall as the view, with a white, shadowed rounded bar near its lower-left corner.
 * Setting itemCount triggers a redraw, onLayout sizes the shared square rect from the current
 * height, and onDraw then repeats that rect left to right with a fixed gap.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.main.qr.shimmer.services

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.View

import androidx.core.graphics.withSave

import ru.cyrodor.ui.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColor

/** Вью, отображающая очертания сервисов. */
class ServicesOutlineView(context: Context) : View(context) {

  /** Количество отображаемых сервисов. */
  var itemCount = 0
    set(value) {
      field = value
      // Requests a redraw so a changed count shows up without a new layout pass.
      invalidate()
    }

  private val itemCornerSize = 20f.dpToPx
  private val itemRect = RectF(0f, 0f, 0f, 0f)
  private val itemPaint =
    Paint().apply {
      isAntiAlias = true
      color = getColor(R.color.grey_base)
    }
  private val itemMargin = 10f.dpToPx.toInt()

  private val titleWidth = 72f.dpToPx
  private val titleHeight = 22f.dpToPx
  private val titleCornerSize = 28f.dpToPx
  private val titleLeftPadding = 9f.dpToPx
  private val titleBottomPadding = 8f.dpToPx
  private val titleRect = RectF(0f, 0f, titleWidth, titleHeight)
  private val titlePaint =
    Paint().apply {
      isAntiAlias = true
      color = Color.WHITE
      setShadowLayer(
        1f.dpToPx,
        0f,
        1f.dpToPx,
        getColor(ru.cyrodor.gasstations.presentation.R.color.grey_10),
      )
    }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)
    // Tiles are square with a side equal to the view's height, so a 48 px tall view draws 48x48
    // tiles; before the first layout the rect is empty and nothing visible is drawn.
    itemRect.set(0f, 0f, height.toFloat(), height.toFloat())
  }

  override fun onDraw(canvas: Canvas) {
    repeat(itemCount) { index ->
      canvas.withSave {
        // Tile i starts at i*(margin+side); for example, with a 100 px side and a 30 px margin,
        // the third tile (index 2) starts at 260 px.
        translate(itemMargin * index + index * itemRect.right, 0f)
        drawRoundRect(itemRect, itemCornerSize, itemCornerSize, itemPaint)
        // Translations add up inside withSave, so the bar sits titleLeftPadding in from the tile's
        // left edge, with its bottom titleBottomPadding above the tile's bottom.
        translate(titleLeftPadding, itemRect.bottom - titleBottomPadding - titleHeight)
        drawRoundRect(titleRect, titleCornerSize, titleCornerSize, titlePaint)
      }
    }
  }
}
