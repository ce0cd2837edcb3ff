/*
 * Binds the archive section's header row. configure() accepts only an archive-header model and
 * shows the string its resource id names, looked up through the parent's context. Any other model
 * is ignored, and the text stays as it was.
 */
package ru.cyrodor.gasstations.ui.charity.main.views

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.ui.charity.main.models.CharityMainArchiveHeader
import ru.cyrodor.gasstations.ui.charity.main.models.CharityMainElementCell
import ru.cyrodor.gasstations.ui.charity.main.models.CharityMainElementModel

class CharityArchiveHeaderHolder(inflater: LayoutInflater, parent: ViewGroup):
    RecyclerView.ViewHolder(inflater.inflate(R.layout.charity_archive_header_element, parent, false)),
    CharityMainElementCell {

    private var headerTextView: TextView = itemView.findViewById(R.id.charity_archive_header_textView)

    private val parentContext = parent.context

    override fun configure(elementModel: CharityMainElementModel) {
        if (elementModel !is CharityMainArchiveHeader) return
        set(elementModel.headerResourceId)
    }

    private fun set(headerResourceId: Int) {
        // The id must name a string resource, or getString throws.
        headerTextView.text = parentContext.getString(headerResourceId)
    }
}
