/*
 * Inflates one bottom sheet row and binds an item's text and optional icon to it. A tap on the
 * content layout reports the bound item's key through onClicked. set must run before any tap,
 * since item is lateinit.
 */
package ru.cyrodor.gasstations.ui.common.bottomSheet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.cyrodor.gasstations.R

class CommonBottomSheetItemView<T>(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(
        inflater.inflate(
            R.layout.common_bottom_sheet_item,
            parent,
            false
        )
    ) {
    var onClicked: ((key: T) -> Unit)? = null

    private lateinit var item: CommonBottomSheetItem<T>
    private val contentLayout: LinearLayout = itemView.findViewById(R.id.common_bottom_sheet_item_content_layout)
    private val imageView: ImageView = itemView.findViewById(R.id.common_bottom_sheet_item_imageView)
    private val textView: TextView = itemView.findViewById(R.id.common_bottom_sheet_item_textView)

    init {
        // Registered once per holder, but it reads the current item, so rebinding the holder
        // changes which key is reported.
        contentLayout.setOnClickListener {
            onClicked?.invoke(item.key)
        }
    }

    fun set(item: CommonBottomSheetItem<T>) {
        this.item = item

        imageView.setImageDrawable(item.drawable)
        // GONE also removes the icon's space, so rows without a drawable show only text.
        imageView.visibility = if (item.drawable != null) View.VISIBLE else View.GONE
        textView.text = item.text
    }
}
