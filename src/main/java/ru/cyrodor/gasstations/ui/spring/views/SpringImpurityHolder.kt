/*
 * View holder that shows a SpringImpurity's title and concentration in the impurity row layout.
 * The row is inflated without attaching to parent, as RecyclerView attaches item views itself.
 * Both text views are found once at construction and reused by every configure call.
 */
package ru.cyrodor.gasstations.ui.spring.views

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.models.spring.SpringImpurity
import ru.cyrodor.gasstations.ui.spring.models.SpringElementCell
import ru.cyrodor.gasstations.ui.spring.models.SpringElementModel

open class SpringImpurityHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : RecyclerView.ViewHolder(inflater.inflate(R.layout.spring_impurity, parent, false)), SpringElementCell {

    private var titleTextView: TextView = itemView.findViewById(R.id.spring_impurity_title_textView)
    private var valueTextView: TextView = itemView.findViewById(R.id.spring_impurity_value_textView)

    override fun configure(elementModel: SpringElementModel) {
        // Other model types return early, leaving earlier text in place.
        val impurity = elementModel as? SpringImpurity ?: return
        titleTextView.text = impurity.title
        valueTextView.text = impurity.concentration.toString()
    }
}
