/*
 * Binds an active charity person to a recycler row. configure() accepts only an active-person
 * model. It stores the person, then fills the photo, name, age and locality, progress, diagnosis
 * and goal. The two button listeners are set once at creation and read the stored person when
 * clicked, so each button always reports the person the row currently shows. Callers assign the
 * donate and details callbacks.
 */
package ru.cyrodor.gasstations.ui.charity.main.views

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.core.helpers.DateHelper
import ru.cyrodor.gasstations.models.charity.CharityPerson
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.ui.charity.main.models.CharityMainActivePerson
import ru.cyrodor.gasstations.ui.charity.main.models.CharityMainElementCell
import ru.cyrodor.gasstations.ui.charity.main.models.CharityMainElementModel
import ru.cyrodor.gasstations.ui.charity.views.CharityProgressView

class CharityActivePersonHolder(inflater: LayoutInflater, parent: ViewGroup):
    RecyclerView.ViewHolder(inflater.inflate(R.layout.charity_active_person_element, parent, false)),
    CharityMainElementCell {

    private val imageView: ImageView = itemView.findViewById(R.id.charity_active_person_imageView)
    private val titleTextView: TextView = itemView.findViewById(R.id.charity_active_person_title_textView)
    private val secondaryTitleTextView: TextView = itemView.findViewById(R.id.charity_active_person_secondary_title_textView)
    private val progressView: CharityProgressView = itemView.findViewById(R.id.charity_active_person_progressView)
    private val diagnosisTextView: TextView = itemView.findViewById(R.id.charity_active_person_diagnosis_textView)
    private val goalTextView: TextView = itemView.findViewById(R.id.charity_active_person_goal_textView)
    private val donateButton: TextView = itemView.findViewById(R.id.charity_active_person_donate_button)
    private val detailsButton: TextView = itemView.findViewById(R.id.charity_active_person_details_button)

    /**
     * Assigned in set() and read by both click listeners, so configure() must run with an
     * active-person model before any click.
     */
    private lateinit var currentPerson: CharityPerson

    private val parentContext = parent.context

    /**
     * While a callback is null, pressing its button does nothing.
     */
    var onDonateButtonPressed: ((person:  CharityPerson) -> Unit)? = null
    var onDetailsButtonPressed: ((person:  CharityPerson) -> Unit)? = null

    override fun configure(elementModel: CharityMainElementModel) {
        // Any other model type is ignored, and the row keeps its previous content.
        if (elementModel !is CharityMainActivePerson) return
        set(elementModel.person)
    }

    init {
        donateButton.setOnClickListener { onDonateButtonPressed?.invoke(currentPerson) }
        detailsButton.setOnClickListener { onDetailsButtonPressed?.invoke(currentPerson) }
    }

    private fun set(person: CharityPerson) {
        this.currentPerson = person

        // Clears the recycled row's old picture so it is not shown while the new image loads.
        imageView.setImageDrawable(null)
        // With no image URL, a bundled default drawable is loaded instead; both paths get the same
        // circular crop.
        val request = if (person.firstImageUrl != null) {
            Glide.with(parentContext)
                .load(ApiFactory.getGlideUrl(person.firstImageUrl))
        } else {
            Glide.with(parentContext)
                .load(R.drawable.charity_person_default)
        }
        request.transform(CircleCrop()).into(imageView)

        titleTextView.text = person.name

        // The separator is added only when both parts exist: age "7 years" and locality "Moscow"
        // give "7 years, Moscow", while with no age the text is just "Moscow".
        var title = DateHelper.getAgeFormatted(parentContext, person.birthDate) ?: ""
        person.locality?.let {
            if (title.isNotBlank()) title += ", "
            title += it
        }
        secondaryTitleTextView.text = title

        progressView.set(
            isCollected = person.isCollected,
            collectedAmount = person.collectedAmount,
            requiredAmount = person.requiredAmount,
            daysLeft = DateHelper.daysCountForEndDate(person.endDate)
        )

        // The diagnosis is inserted into a format string resource rather than shown raw.
        diagnosisTextView.text = diagnosisTextView.resources.getString(
            R.string.charity_diagnosis,
            person.diagnosis
        )

        goalTextView.text = person.goal
    }
}
