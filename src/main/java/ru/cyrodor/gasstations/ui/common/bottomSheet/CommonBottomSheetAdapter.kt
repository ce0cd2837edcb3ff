/*
 * Feeds a list of CommonBottomSheetItem rows into a RecyclerView. It creates one
 * CommonBottomSheetItemView per holder and relays each row's tapped key to onClicked.
 */
package ru.cyrodor.gasstations.ui.common.bottomSheet

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class CommonBottomSheetAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var onClicked: ((key: T) -> Unit)? = null

    /**
     * Must be assigned through set before the RecyclerView asks for getItemCount, or reading it
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var items: List<CommonBottomSheetItem<T>>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = CommonBottomSheetItemView<T>(
        LayoutInflater.from(parent.context),
        parent,
    ).also {
        // Reads onClicked at tap time, so a listener assigned after holders exist still gets keys.
        it.onClicked = { key -> onClicked?.invoke(key) }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        (holder as? CommonBottomSheetItemView<T>)?.set(item)
    }

    override fun getItemCount() = items.size

    fun set(items: List<CommonBottomSheetItem<T>>) {
        this.items = items
    }
}
