/*
 * Shows a charity banner for one person: a title, the name, a formatted diagnosis line and a
 * circle-cropped photo, plus a progress bar and an error line. set fills the views and clears any
 * error. The owner drives startLoading, stopLoading and setError separately.
 */
package ru.cyrodor.gasstations.ui.bonuses.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.models.charity.CharityPerson
import ru.cyrodor.gasstations.network.ApiFactory

class BonusesCharityCardView constructor(
	context: Context,
	attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

	private val clickableLayout: LinearLayout
	private val titleTextView: TextView
	private val nameTextView: TextView
	private val diagnosisTextView: TextView
	private val imageView: ImageView
	private val progressBar: ProgressBar
	private val errorTextView: TextView

	init {
		inflate(context, R.layout.bonuses_charity_card_view, this)
		clickableLayout = findViewById(R.id.bonuses_charity_banner_clickable_layout)
		titleTextView = findViewById(R.id.bonuses_charity_banner_title_textView)
		nameTextView = findViewById(R.id.bonuses_charity_banner_name_textView)
		diagnosisTextView = findViewById(R.id.bonuses_charity_banner_diagnosis_textView)
		imageView = findViewById(R.id.bonuses_charity_banner_imageView)
		progressBar = findViewById(R.id.bonuses_charity_banner_progressBar)
		errorTextView = findViewById(R.id.bonuses_charity_banner_error_textView)

		// Clicks on the inner layout go to this view's performClick, so a click listener set on
		// the view itself receives them.
		clickableLayout.setOnClickListener {
			performClick()
		}
	}

	/**
	 * The image source is the person's first image URL, wrapped by ApiFactory.getGlideUrl, when
	 * there is one, and otherwise the bundled default drawable; either is cropped to a circle.
	 */
	fun set(person: CharityPerson) {
		titleTextView.visibility = View.VISIBLE
		nameTextView.text = person.name
		diagnosisTextView.text = resources.getString(R.string.charity_diagnosis, person.diagnosis)
		setError(null)

		// Clears the old photo first, so a reused view does not show the previous person while
		// Glide loads the new one.
		imageView.setImageDrawable(null)
		val glide = Glide.with(imageView.context)
		val glideTyped = if (person.firstImageUrl != null) {
			glide.load(ApiFactory.getGlideUrl(person.firstImageUrl))
		} else glide.load(R.drawable.charity_person_default)
		glideTyped
			.transform(CircleCrop())
			.into(imageView)
	}

	fun startLoading() {
		progressBar.visibility = View.VISIBLE
	}

	fun stopLoading() {
		progressBar.visibility = View.GONE
	}

	/**
	 * A null, empty or whitespace-only message hides the line; set passes null to clear it.
	 */
	fun setError(errorMessage: String?) {
		errorTextView.text = errorMessage
		errorTextView.visibility = if (errorMessage.isNullOrBlank()) View.GONE else View.VISIBLE
	}
}
