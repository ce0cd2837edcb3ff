/*
 * Shows the same result layout inside a fragment, with the state supplied by its owner through
 * updateUI instead of through an intent. onCreateView inflates the layout, binds the views and
 * routes both the close button and the bottom button to onClose. updateUI writes to those bound
 * views, so it must run after onCreateView has returned.
 */
package ru.cyrodor.gasstations.ui.common.state

import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.ui.SuperFragment
import ru.cyrodor.gasstations.ui.common.CircleImageButton
import ru.cyrodor.gasstations.ui.common.HighlightedButton

open class CommonStateFragment : SuperFragment() {
    private lateinit var closeButton: CircleImageButton
    private lateinit var bottomButton: HighlightedButton
    private lateinit var titleTextView: TextView
    private lateinit var descriptionTextView: TextView
    private lateinit var imageView: ImageView
    private lateinit var bottomAction: CommonStateBottomAction

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.activity_common_state, null)
        closeButton = view.findViewById(R.id.common_state_close_button)
        bottomButton = view.findViewById(R.id.common_state_bottom_button)
        titleTextView = view.findViewById(R.id.common_state_title_textView)
        descriptionTextView = view.findViewById(R.id.common_state_description_textView)
        imageView = view.findViewById(R.id.common_state_imageView)

        closeButton.setOnClickListener {
            onClose()
        }
        // The bottom button ignores bottomAction here and behaves exactly like the close button.
        bottomButton.setOnClickListener {
            onClose()
        }

        return view
    }

    /**
     * This is an open hook that both buttons call. By default it finishes the host activity, and
     * it does nothing when the fragment is not attached.
     */
    open fun onClose() {
        activity?.finish()
    }

    /**
     * The owner can call this again at any time after the view exists, and each call replaces the
     * text, spans, image and button state.
     */
    fun updateUI(commonState: CommonState) {
        titleTextView.text = commonState.titleText
        val spannable = SpannableString(commonState.descriptionText ?: "")
        commonState.descriptionSpans?.forEach {
            // The range is end-exclusive, so start 0 and length 5 colors characters 0 to 4, with
            // spanned passed as the span flags.
            spannable.setSpan(ForegroundColorSpan(ResourcesCompat.getColor(resources, it.colorId, null)), it.start, it.start + it.length, it.spanned)
        }
        descriptionTextView.text = spannable
        bottomButton.text = commonState.bottomButtonText
        bottomButton.visibility = commonState.bottomButtonVisibility
        imageView.setImageDrawable(ContextCompat.getDrawable(imageView.context, commonState.imageResource))
        imageView.setBackgroundResource(commonState.imageResource)
        bottomAction = commonState.bottomAction
    }
}
