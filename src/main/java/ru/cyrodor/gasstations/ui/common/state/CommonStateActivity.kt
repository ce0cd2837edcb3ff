/*
 * Shows a full-screen result screen whose title, colored description, image, bottom button and
 * button action all come from a CommonState that createIntent parcels into the intent. onCreate
 * binds the views, reads that extra and passes it to updateUI, which also stores the bottom
 * action. The bottom button's click listener then switches on the stored action to log analytics
 * and either open another screen or close this one. Plain closes go through the overridden
 * finish(), while the goto helpers start the next activity with a slide-up and then call
 * super.finish() directly.
 */
package ru.cyrodor.gasstations.ui.common.state

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.ui.SuperActivity
import ru.cyrodor.gasstations.ui.bonuses.BonusesHistoryActivity
import ru.cyrodor.gasstations.ui.common.CircleImageButton
import ru.cyrodor.gasstations.ui.common.HighlightedButton
import ru.cyrodor.gasstations.ui.requests.old.RequestsOldActivity

/**
 * Full-screen result screen built from a CommonState passed in the intent. Every close goes
 * through finish(), so it gets the slide-down animation; the goto helpers keep their slide-up.
 */
class CommonStateActivity : SuperActivity() {
    /**
     * All views are bound in onCreate right after setContentView, so these fields must not be read
     * before then.
     */
    private lateinit var closeButton: CircleImageButton
    private lateinit var bottomButton: HighlightedButton
    private lateinit var titleTextView: TextView
    private lateinit var descriptionTextView: TextView
    private lateinit var imageView: ImageView
    /**
     * Set only in updateUI, so the bottom button's click handler depends on a CommonState having
     * been found in the extras.
     */
    private lateinit var bottomAction: CommonStateBottomAction

    companion object {
        /**
         * The same key is used to write the extra in createIntent and to read it in onCreate.
         */
        const val commonStateDataKey = "commonStateDataKey"

        /**
         * Wraps the state in a Bundle under commonStateDataKey; the caller still has to start the
         * returned intent itself.
         */
        fun createIntent(context: Context, data: CommonState): Intent {
            val intent = Intent(context, CommonStateActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable(commonStateDataKey, data)
            intent.putExtras(bundle)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_state)
        closeButton = findViewById(R.id.common_state_close_button)
        bottomButton = findViewById(R.id.common_state_bottom_button)
        titleTextView = findViewById(R.id.common_state_title_textView)
        descriptionTextView = findViewById(R.id.common_state_description_textView)
        imageView = findViewById(R.id.common_state_imageView)

        // If there are no extras or no CommonState under the key, updateUI is skipped and the
        // layout keeps its default content.
        intent.extras?.let {
            it.getParcelable<CommonState>(commonStateDataKey)?.let { data ->
                updateUI(data)
            }
        }

        closeButton.setOnClickListener {
            finish()
        }
        bottomButton.setOnClickListener {
            when (bottomAction) {
                // This branch logs the click event here, and gotoBonusesHistory then logs the open
                // event, so both events are recorded in that order.
                CommonStateBottomAction.GO_TO_BONUSES_HISTORY -> {
                    AnalyticsManager.logEvent(AnalyticEvent.InputPromocodeSuccessBonusHistoryClick)
                    gotoBonusesHistory()
                }
                CommonStateBottomAction.GO_TO_REQUESTS -> {
                    gotoRequests()
                }
                CommonStateBottomAction.FINISH -> {
                    finish()
                }
            }
        }
    }

    /**
     * The transition is set after super.finish(), so it applies to every close path. The goto
     * helpers bypass it, so it does not replace their slide-up.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_out_down, R.anim.slide_in_down)
    }

    private fun updateUI(commonState: CommonState) {
        titleTextView.text = commonState.titleText
        // A null description becomes an empty string, so the SpannableString can still be built.
        val spannable = SpannableString(commonState.descriptionText ?: "")
        commonState.descriptionSpans?.forEach {
            // Each span colors the end-exclusive range from start to start + length, so start 4
            // and length 3 colors characters 4 to 6, and spanned is passed as the span flags. A
            // range past the end of the text makes setSpan throw.
            spannable.setSpan(ForegroundColorSpan(ResourcesCompat.getColor(resources, it.colorId, null)), it.start, it.start + it.length, it.spanned)
        }
        descriptionTextView.text = spannable
        bottomButton.text = commonState.bottomButtonText
        bottomButton.visibility = commonState.bottomButtonVisibility
        imageView.setImageDrawable(ContextCompat.getDrawable(this, commonState.imageResource))
        imageView.setBackgroundResource(commonState.imageResource)
        // Stored so that the bottom button's listener set up in onCreate can act on it later.
        bottomAction = commonState.bottomAction
    }

    private fun gotoBonusesHistory() {
        startActivity(Intent(this, BonusesHistoryActivity::class.java))
        // Set right after startActivity so that this transition applies to the screen being
        // opened.
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
        AnalyticsManager.logEvent(AnalyticEvent.BonusHistoryOpen)
        super.finish()
    }

    private fun gotoRequests() {
        startActivity(Intent(this, RequestsOldActivity::class.java))
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
        super.finish()
    }
}
