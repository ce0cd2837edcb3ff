/*
 * Shows a success screen built from a CommonSuccess carried in the launching Intent. createIntent
 * stores the data under commonSuccessDataKey, and onCreate reads it back into the title,
 * description, image, bottom button text and visibility, and the bottom action. The close button
 * always finishes. The bottom button either opens the bonuses history or finishes. Every finish
 * plays the slide-down transition.
 */
package ru.cyrodor.gasstations.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.ui.bonuses.BonusesHistoryActivity
import ru.cyrodor.gasstations.ui.common.CircleImageButton
import ru.cyrodor.gasstations.ui.common.HighlightedButton

class CommonSuccessActivity : SuperActivity() {

	companion object {

		const val commonSuccessDataKey = "commonSuccessDataKey"

		/**
		 * Wraps data in a Bundle under commonSuccessDataKey, the same key onCreate reads, so
		 * launching through here is what makes bottomAction get set.
		 */
		fun createIntent(context: Context, data: CommonSuccess): Intent {
			return Intent(context, CommonSuccessActivity::class.java).apply {
				val bundle = Bundle().apply {
					putParcelable(commonSuccessDataKey, data)
				}
				putExtras(bundle)
			}
		}
	}

	private lateinit var closeButton: CircleImageButton
		private lateinit var bottomButton: HighlightedButton
	private lateinit var titleTextView: TextView
	private lateinit var descriptionTextView: TextView
	private lateinit var imageView: ImageView
	/**
	 * Assigned only when the Intent extras hold a CommonSuccess; the bottom button handler reads
	 * it on every tap.
	 */
	private lateinit var bottomAction: CommonSuccessBottomAction

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_common_success)

		closeButton = findViewById(R.id.common_success_close_button)
		bottomButton = findViewById(R.id.common_success_bottom_button)
		titleTextView = findViewById(R.id.common_success_title)
		descriptionTextView = findViewById(R.id.common_success_description)
		imageView = findViewById(R.id.common_success_image)

		intent.extras?.apply {
			getParcelable<CommonSuccess>(commonSuccessDataKey)?.let {
				titleTextView.text = it.titleText
				descriptionTextView.text = it.descriptionText
				bottomButton.text = it.bottomButtonText
				bottomButton.visibility = it.bottomButtonVisibility
				imageView.setBackgroundResource(it.imageBackgroundResource)
				bottomAction = it.bottomAction
			}
		}

		closeButton.setOnClickListener {
			finish()
		}

		bottomButton.setOnClickListener {
			// GO_TO_BONUSES_HISTORY logs the click event before navigating, and the navigation
			// logs its own open event; FINISH just closes the screen.
			when (bottomAction) {
				CommonSuccessBottomAction.GO_TO_BONUSES_HISTORY -> {
					AnalyticsManager.logEvent(AnalyticEvent.InputPromocodeSuccessBonusHistoryClick)
					gotoBonusesHistory()
				}
				else -> {
					finish()
				}
			}
		}

	}

	/**
	 * Every exit path, including the close button and gotoBonusesHistory, goes through here, so
	 * the slide-down animation runs after each finish.
	 */
	override fun finish() {
		super.finish()
		overridePendingTransition(R.anim.slide_out_down, R.anim.slide_in_down)

	}

	private fun gotoBonusesHistory() {
		val intent = Intent(this, BonusesHistoryActivity::class.java)
		startActivity(intent)
		overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
		AnalyticsManager.logEvent(AnalyticEvent.BonusHistoryOpen)
		finish()
	}

}
