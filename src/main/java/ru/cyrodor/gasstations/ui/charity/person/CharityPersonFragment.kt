/*
 * Shows the details of one charity person taken from the navigation arguments: a name line,
 * diagnosis, goal, required amount, story, a photo slider, collection progress and a donate
 * button. onCreateView inflates the layout, stores each view in a lateinit field, wires the donate
 * and close clicks, and only then fills every view through updateUI. The person and archive flag
 * are read once, lazily, from CharityPersonFragmentArgs and shared by updateUI and the donate
 * click. Donating logs an analytics event and moves to the transfer screen with the same person,
 * while closing pops the back stack.
 */
package ru.cyrodor.gasstations.ui.charity.person

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticCharityDonateOpenFrom
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.core.helpers.DateHelper
import ru.cyrodor.gasstations.models.Currency
import ru.cyrodor.gasstations.models.charity.CharityPerson
import ru.cyrodor.gasstations.ui.SuperFragment
import ru.cyrodor.gasstations.ui.charity.views.CharityProgressView
import ru.cyrodor.gasstations.ui.common.HighlightedImageView
import ru.cyrodor.gasstations.ui.common.imageSlider.ImageSlider
import ru.cyrodor.gasstations.ui.common.imageSlider.ImageSliderViewPagerAdapter

class CharityPersonFragment : SuperFragment() {

    /**
     * Resolved on first access from the fragment's arguments Bundle through
     * CharityPersonFragmentArgs.fromBundle, so it must not be read before the fragment has its
     * arguments.
     */
    private val args by navArgs<CharityPersonFragmentArgs>()
    /**
     * Lazy, so the person is taken from args once and the same object is then used by updateUI and
     * by the donate click.
     */
    private val person by lazy { args.person }
    private val isArchive by lazy { args.isArchive }

    private lateinit var imageSlider: ImageSlider
    private lateinit var progressView: CharityProgressView
    private lateinit var infoTextView: TextView
    private lateinit var diagnosisTextView: TextView
    private lateinit var goalTextView: TextView
    private lateinit var requiredAmountTextView: TextView
    private lateinit var storyTextView: TextView
    private lateinit var donateButton: TextView
    private lateinit var donateButtonCardView: CardView
    private lateinit var closeButton: HighlightedImageView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_charity_person, null)

        // Every lateinit view below is assigned here, and updateUI reads all of them, so this
        // block must run before updateUI.
        with(view) {
            imageSlider = findViewById(R.id.charity_person_imageSlider)
            progressView = findViewById(R.id.charity_person_progressView)
            infoTextView = findViewById(R.id.charity_person_info_textView)
            diagnosisTextView = findViewById(R.id.charity_person_diagnosis_textView)
            goalTextView = findViewById(R.id.charity_person_goal_textView)
            requiredAmountTextView = findViewById(R.id.charity_person_required_amount_textView)
            storyTextView = findViewById(R.id.charity_person_story_textView)
            donateButton = findViewById(R.id.charity_person_donate_button)
            donateButtonCardView = findViewById(R.id.charity_person_donate_button_cardView)
            closeButton = findViewById(R.id.charity_person_close_button)
        }

        donateButton.setOnClickListener {
            // Passes the person read from the arguments, not anything shown in the views.
            goToCharityTransfer(person)
        }

        closeButton.setOnClickListener {
            findNavController().popBackStack()
        }

        // Called after all the findViewById assignments; calling it earlier would throw
        // UninitializedPropertyAccessException on the first unassigned view.
        updateUI(view.context)

        return view
    }

    private fun updateUI(context: Context) {
        // Builds "name, age, locality", appending each part only when it is non-null; for example,
        // a null age and a locality of Kazan give "Name, Kazan".
        var text = person.name
        DateHelper.getAgeFormatted(context, person.birthDate)?.let { age ->
            text += ", $age"
        }
        person.locality?.let { locality ->
            text += ", $locality"
        }
        infoTextView.text = text

        diagnosisTextView.text =
            context.resources.getString(
                R.string.charity_diagnosis,
                person.diagnosis
            )
        goalTextView.text =
            context.resources.getString(
                R.string.charity_goal,
                person.goal
            )
        // The required amount is always formatted as roubles, whatever else the person data holds.
        val formattedRequiredAmount =
            Currency.formatted(context, Currency.RUB.rawValue, person.requiredAmount)
        requiredAmountTextView.text =
            context.resources.getString(
                R.string.charity_person_required_amount,
                formattedRequiredAmount
            )

        storyTextView.text = person.story

        // GONE removes the card and its space, so archived entries offer no donate button here.
        donateButtonCardView.visibility = if (isArchive) View.GONE else View.VISIBLE

        // With no photos, the slider still gets a one-item list holding the stub drawable rather
        // than an empty list.
        if (person.photos.any()) {
            imageSlider.set(person.photos.map { ImageSliderViewPagerAdapter.ImageType.URL(it) })
        } else {
            imageSlider.set(listOf(ImageSliderViewPagerAdapter.ImageType.DRAWABLE(R.drawable.charity_person_image_stub)))
        }
        // The last value is the day count DateHelper derives from the person's end date.
        progressView.set(
            person.isCollected,
            person.collectedAmount,
            person.requiredAmount,
            DateHelper.daysCountForEndDate(person.endDate)
        )
    }

    /**
     * The event is logged with the DETAILS source before navigating; the action passes only the
     * person, so the transfer screen gets no archive flag from here.
     */
    private fun goToCharityTransfer(person: CharityPerson) {
        AnalyticsManager.logEvent(AnalyticEvent.CharityDonateOpen(AnalyticCharityDonateOpenFrom.DETAILS))
        val action =
            CharityPersonFragmentDirections.actionCharityDetailsFragmentToCharityTransferFragment(
                person
            )
        findNavController().navigate(action)
    }
}
