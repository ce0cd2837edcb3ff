/*
 * Binds an archived charity person to a recycler row. configure() accepts only an archived-person
 * model and stores the person. It then shows a circular photo or the default picture, the name,
 * the diagnosis and the collected amount formatted in rubles. The whole cell is one click target
 * that passes the stored person to the details callback, if one is set.
 */
package ru.cyrodor.gasstations.ui.charity.main.views

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.models.Currency
import ru.cyrodor.gasstations.models.charity.CharityPerson
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.ui.charity.main.models.CharityMainArchivePerson
import ru.cyrodor.gasstations.ui.charity.main.models.CharityMainElementCell
import ru.cyrodor.gasstations.ui.charity.main.models.CharityMainElementModel

class CharityArchivePersonHolder(inflater: LayoutInflater, parent: ViewGroup):
    RecyclerView.ViewHolder(inflater.inflate(R.layout.charity_archive_person_element, parent, false)),
    CharityMainElementCell {

    private val imageView: ImageView = itemView.findViewById(R.id.charity_archive_person_imageView)
    private val primaryTextView: TextView = itemView.findViewById(R.id.charity_archive_person_primary_textView)
    private val secondaryTextView: TextView = itemView.findViewById(R.id.charity_archive_person_secondary_textView)
    private val collectedTextView: TextView = itemView.findViewById(R.id.charity_archive_person_collected_amount_textView)
    private val cellLayout: ConstraintLayout = itemView.findViewById(R.id.charity_archive_person_cell_layout)

    /**
     * Read by the cell's click listener, so configure() must run with an archived-person model
     * before any click.
     */
    private lateinit var currentPerson: CharityPerson

    private val parentContext = parent.context

    var onDetailsButtonPressed: ((person:  CharityPerson) -> Unit)? = null

    override fun configure(elementModel: CharityMainElementModel) {
        if (elementModel !is CharityMainArchivePerson) return
        set(elementModel.person)
    }

    init {
        cellLayout.setOnClickListener { onDetailsButtonPressed?.invoke(currentPerson) }
        // Set once at creation, so every person bound later has the image clipped to its view's
        // outline.
        imageView.clipToOutline = true
    }

    private fun set(person: CharityPerson) {
        this.currentPerson = person

        // Cleared first so a recycled row does not show the previous person's picture while the
        // new one loads.
        imageView.setImageDrawable(null)
        val request = if (person.firstImageUrl != null) {
            Glide.with(parentContext)
                .load(ApiFactory.getGlideUrl(person.firstImageUrl))
        } else {
            Glide.with(parentContext)
                .load(R.drawable.charity_person_default)
        }
        request.transform(CircleCrop()).into(imageView)

        primaryTextView.text = person.name

        secondaryTextView.text = person.diagnosis

        // The amount is formatted with the RUB currency, then inserted into the collected-amount
        // string resource.
        collectedTextView.text = parentContext.resources.getString(
            R.string.charity_archive_person_collected,
            Currency.formatted(parentContext, Currency.RUB.rawValue, person.collectedAmount)
        )
    }
}
