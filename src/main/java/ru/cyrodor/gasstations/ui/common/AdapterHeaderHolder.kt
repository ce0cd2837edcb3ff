/*
 * Holds one section header row in a RecyclerView. It inflates adapter_header without attaching it,
 * as RecyclerView requires, and set shows a string resource as the title.
 */
package ru.cyrodor.gasstations.ui.common

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

import ru.cyrodor.gasstations.R

open class AdapterHeaderHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(
    inflater.inflate(R.layout.adapter_header, parent, false)
) {
    private val titleTextView: TextView = itemView.findViewById(R.id.adapter_header_textView)

    private val parentContext: Context = parent.context

    fun set(@StringRes headerResourceId: Int) {
        titleTextView.text = parentContext.getString(headerResourceId)
    }
}
