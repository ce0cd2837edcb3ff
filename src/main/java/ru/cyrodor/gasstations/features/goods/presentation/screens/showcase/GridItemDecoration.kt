/*
 * Sets item spacing for a RecyclerView laid out by a GridLayoutManager. Outer margins go on the
 * edge columns and rows, and gaps go between items.
 */
package ru.cyrodor.gasstations.features.goods.presentation.screens.showcase

import android.graphics.Rect
import android.view.View
import androidx.annotation.Px
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.ceil

/**
 *  Устанавливает отступы для элементов в гриде
 * */
class GridItemDecoration(
  @Px private val marginStart: Int = 0,
  @Px private val marginTop: Int = 0,
  @Px private val marginEnd: Int = 0,
  @Px private val marginBottom: Int = 0,
  @Px private val horizontalItemMargin: Int = 0,
  @Px private val verticalItemMargin: Int = 0,
) : RecyclerView.ItemDecoration() {

  /**
   * Works out the item's row and column from its adapter position. It leaves the item untouched if
   * it has no position, no adapter, or the layout is not a grid. It assumes each item takes one
   * span.
   */
  override fun getItemOffsets(
    outRect: Rect,
    view: View,
    parent: RecyclerView,
    state: RecyclerView.State
  ) {
    val position = parent.getChildAdapterPosition(view)
    if (position == RecyclerView.NO_POSITION) {
      return
    }
    val layoutManager = parent.layoutManager
    val adapter = parent.adapter
    val itemCount = adapter?.itemCount ?: return
    val gridLayoutManager = layoutManager as? GridLayoutManager ?: return
    val spanCount = gridLayoutManager.spanCount
    // For example, 5 items in 2 spans give ceil(2.5) = 3 rows. Position 4 is in row 2, column 0,
    // so it gets marginStart on the left and marginBottom below.
    val rowCount = ceil(itemCount.toDouble() / spanCount).toInt()
    val rowIndex = position / spanCount
    val columnIndex = position % spanCount

    // Horizontal
    if (columnIndex == 0) {
      outRect.left = marginStart
      // Neighbouring items each take half the horizontal gap, so together they make up the full
      // gap.
      outRect.right = horizontalItemMargin / 2
    } else {
      outRect.left = horizontalItemMargin / 2
      outRect.right = horizontalItemMargin / 2
    }
    // With one span, column 0 is also the last column, so marginEnd replaces the half gap on the
    // right.
    if (columnIndex == spanCount - 1) {
      outRect.right = marginEnd
    }

    // Vertical
    if (rowIndex == 0) {
      outRect.top = marginTop
    } else {
      // The gap between rows is set only as the top of the lower row.
      outRect.top = verticalItemMargin
    }
    if (rowIndex == rowCount - 1) {
      outRect.bottom = marginBottom
    }
  }
}
