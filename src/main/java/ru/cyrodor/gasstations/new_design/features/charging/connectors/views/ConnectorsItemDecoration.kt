/*
 * Spaces out station header rows and draws divider lines between adjacent connector rows of a
 * RecyclerView backed by a ListAdapter of ConnectorItem. getItemOffsets looks up each child's item
 * in currentList and gives Station rows a bottom offset, plus a top offset unless they sit at
 * position 0. onDrawOver walks the visible children in child order, gathers each run of
 * consecutive Connector children and strokes a line at the bottom of every child in the run but
 * the last. With any other adapter type, both methods return without effect.
 */
package ru.cyrodor.gasstations.new_design.features.charging.connectors.views

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.new_design.features.charging.connectors.models.ConnectorItem

class ConnectorsItemDecoration(
    private val dividerLineColor: Int,
    private val connectorsDividerThickness: Float,
    private val stationTopOffset: Int,
    private val stationBottomOffset: Int,
) : RecyclerView.ItemDecoration() {

    private val dividerLinePaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = connectorsDividerThickness
            color = dividerLineColor
        }
    /**
     * Reused on every draw pass instead of being allocated per frame.
     */
    private val backgroundRect = RectF()

    override fun getItemOffsets(outRect: Rect, itemView: View, parentRecyclerView: RecyclerView, state: RecyclerView.State) {
        val adapterPosition = parentRecyclerView.getChildAdapterPosition(itemView)
        // A child with no adapter position, such as one being removed, keeps a zero offset.
        if (adapterPosition == RecyclerView.NO_POSITION) return
        val adapter = parentRecyclerView.adapter as? ListAdapter<*, *> ?: return
        val item = adapter.currentList.getOrNull(adapterPosition) ?: return
        when (item) {
            is ConnectorItem.Station -> {
                // The first row gets no top gap, so a leading station header sits flush with the
                // list top; later headers are pushed down by stationTopOffset.
                if (adapterPosition != 0) {
                    outRect.top = stationTopOffset
                }
                outRect.bottom = stationBottomOffset
            }
            is ConnectorItem.Connector -> {}
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val adapter = parent.adapter as? ListAdapter<*, *> ?: return
        if (adapter.itemCount == 0) return
        val childCount = parent.childCount
        var i = 0
        // A while loop rather than a for loop, so that i can jump past a whole connector run once
        // it is drawn.
        while (i < childCount) {
            val startPosition = parent.getChildAdapterPosition(parent.getChildAt(i))
            if (startPosition != RecyclerView.NO_POSITION &&
                adapter.currentList.getOrNull(startPosition) is ConnectorItem.Connector
            ) {
                // Extend the group over the following visible children that are connectors too
                var endIndex = i
                while (endIndex + 1 < childCount) {
                    val nextPosition = parent.getChildAdapterPosition(parent.getChildAt(endIndex + 1))
                    if (nextPosition == RecyclerView.NO_POSITION) break
                    val nextItem = adapter.currentList.getOrNull(nextPosition)
                    if (nextItem !is ConnectorItem.Connector) break
                    endIndex++
                }
                val startView = parent.getChildAt(i)
                val endView = parent.getChildAt(endIndex)
                backgroundRect.left = parent.paddingLeft.toFloat()
                backgroundRect.right = (parent.width - parent.paddingRight).toFloat()
                backgroundRect.top = startView.top.toFloat()
                backgroundRect.bottom = endView.bottom.toFloat()
                // Lines go under each child from i to endIndex - 1: for connectors at child
                // indices 1, 2 and 3, lines are drawn at the bottoms of children 1 and 2 and none
                // under 3, and a lone connector gets none.
                for (index in i until endIndex) {
                    val lineHeight = parent.getChildAt(index).bottom.toFloat()
                    c.drawLine(backgroundRect.left, lineHeight, backgroundRect.right, lineHeight, dividerLinePaint)
                }
                i = endIndex + 1
                continue
            }
            i++
        }
    }
}
