/*
 * Holds a flat list of parent and child rows for a RecyclerView, where opening a parent splices
 * its children in right after it. Setting items expands parents already marked EXPANDED and
 * redraws the whole list. Subclasses call onParentClick from their view holders to toggle a
 * parent; opening one by click first closes the parent last opened by click, whose position and
 * child count two fields track.
 */
package ru.cyrodor.gasstations.new_design.features.common.lists

import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.new_design.features.common.lists.ExpandableAdapter.Item.State.COLLAPSED
import ru.cyrodor.gasstations.new_design.features.common.lists.ExpandableAdapter.Item.State.EXPANDED
import ru.cyrodor.gasstations.new_design.features.common.ui.StringValue

@Suppress("MemberVisibilityCanBePrivate")
abstract class ExpandableAdapter<H : RecyclerView.ViewHolder> : RecyclerView.Adapter<H>() {

    private val _items = mutableListOf<Item>()
    /**
     * -1 and 0 mean no click-opened parent is tracked; the items setter leaves both unchanged.
     */
    private var lastExpandedParentPosition = UNDEFINED_EXPANDED_POSITION
    private var lastExpandedParentChildCount = DEFAULT_CHILD_COUNT

    var items: List<Item>
        get() = _items
        set(value) {
            val oldSize = _items.size
            _items.clear()
            _items.addAll(value)
            // Children are spliced in while value is walked, so a parent sits at i plus the
            // children inserted so far: with A (2 children) and B (1 child) both EXPANDED, A's
            // children go to 1..2, and B, now at 3, gets its child at 4.
            var expandedChildCount = 0
            value.forEachIndexed { i, item ->
                if (item.type == Type.PARENT) {
                    if (item.state == EXPANDED) {
                        expandedChildCount += expand(i + expandedChildCount, i + expandedChildCount + 1)
                    }
                }
            }

            notifyItemRangeRemoved(0, oldSize)
            notifyItemRangeInserted(
                0,
                if (expandedChildCount == 0)
                    value.size
                else
                    value.size + expandedChildCount
            )
        }

    override fun getItemCount() = _items.size
    /**
     * View types are Type ordinals, so reordering Type changes the ids subclasses receive.
     */
    override fun getItemViewType(position: Int) = _items[position].type.ordinal

    var listener: ((Item) -> Unit)? = null

    protected fun onParentClick(position: Int) {
        var parentPosition = position
        val parent = _items[parentPosition]

        when (parent.state) {
            EXPANDED -> {
                collapse(parentPosition)
                if (parentPosition == lastExpandedParentPosition) {
                    lastExpandedParentPosition = UNDEFINED_EXPANDED_POSITION
                    lastExpandedParentChildCount = DEFAULT_CHILD_COUNT
                }
                parent.state = COLLAPSED
            }
            //COLLAPSED, INITIAL
            else -> {
                if (lastExpandedParentPosition != UNDEFINED_EXPANDED_POSITION) {
                    _items[lastExpandedParentPosition].state = COLLAPSED
                    notifyItemChanged(lastExpandedParentPosition)
                    collapse(lastExpandedParentPosition)
                    // Removing the old children shifts later rows up: if parent 1 with 3 children
                    // was open and row 5 is clicked, it moves to 2.
                    if (parentPosition >= lastExpandedParentPosition)
                        parentPosition -= lastExpandedParentChildCount
                }

                val start = parentPosition + 1
                notifyItemRangeInserted(start, expand(parentPosition, start))
                lastExpandedParentPosition = parentPosition
                lastExpandedParentChildCount = parent.children?.size ?: DEFAULT_CHILD_COUNT
                parent.state = EXPANDED
            }
        }

        // The parent is rebound so its view shows the new state; listener gets the parent after
        // its state is set.
        notifyItemChanged(parentPosition)
        listener?.invoke(parent)
    }

    private fun expand(fromPosition: Int, toPosition: Int): Int =
        _items[fromPosition].children?.let {
            _items.addAll(toPosition, it)
            // The non-local return yields the inserted count; a parent without children inserts
            // nothing and gives 0.
            return it.size
        } ?: 0

    private fun collapse(toPosition: Int) {
        _items[toPosition].children?.let {
            // Removal is by equality, so any row equal to one of these children is removed as
            // well.
            _items.removeAll(it)
            notifyItemRangeRemoved(toPosition + 1, it.size)
        }
    }

    interface Item {
        val title: StringValue
        val type: Type
        val children: List<Item>?
        var state: State
        val customIcon: Int?
        val id: String
        val isExpandable : Boolean

        enum class State { INITIAL, EXPANDED, COLLAPSED }
    }

    enum class Type { PARENT, CHILD, CHILD_FUEL, CHILD_FUEL_CURRENT_PRICE, CHILD_SERVICE }

    private companion object {
        const val DEFAULT_CHILD_COUNT = 0

        const val UNDEFINED_EXPANDED_POSITION = -1
    }
}
