/*
 * Renders one appeal message as a rounded, elevated card with the message text, a grid of
 * attachment thumbnails and a date, stacked vertically. The constructor builds the children once.
 * bind fills them from a message item, turns every web URL in the text into a clickable span and
 * colours the card, text and links by sender type. Attachment taps come from the adapter and URL
 * taps from the spans, and both are passed out through nullable callbacks. Each callback is read
 * at tap time, so it may be assigned after construction.
 */
package ru.cyrodor.gasstations.new_design.features.appeals.details.views

import android.content.Context
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Patterns
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.doOnLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import kotlin.math.max
import ru.cyrodor.gasstations.new_design.features.appeals.details.adapters.AppealAttachmentsAdapter
import ru.cyrodor.gasstations.new_design.features.appeals.details.adapters.AppealAttachmentsItemDecoration
import ru.cyrodor.gasstations.new_design.features.appeals.details.models.AppealDetailsMessageItemUi
import ru.cyrodor.gasstations.new_design.features.common.ui.StringValue
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.cardShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.disableOverscroll
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.setElevationWithShadow
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.R as UiR
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColorStateList
import ru.cyrodor.ui.common.getIntDimen
import ru.cyrodor.ui.common.textColor

class AppealDetailsMessageItemView : LinearLayout {

    private val text: MaterialTextView
    private val attachments: RecyclerView
    private val date: MaterialTextView

    /**
     * Invoked with the tapped attachment's uri; while null, taps are ignored.
     */
    var onAttachmentClicked: ((Uri) -> Unit)? = null
    /**
     * Invoked with the matched URL text converted by toUri, so a match without a scheme is passed
     * as written.
     */
    var onUrlClicked: ((Uri) -> Unit)? = null

    constructor(context: Context) : super(context) {
        val attachmentSize = getIntDimen(R.dimen.appeal_attachment_image_size)

        setWillNotDraw(true)
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        orientation = VERTICAL
        // Clips the children to the outline of the card background, keeping content inside the
        // rounded corners.
        clipToOutline = true
        setElevationWithShadow(2f.dpToPx)
        background = cardShape(20f.dpToPx)

        val paddingHorizontal = 12f.dpToPx.toInt()
        val paddingVertical = 9f.dpToPx.toInt()
        setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)

        text = MaterialTextView(context).apply {
            id = View.generateViewId()
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )

            appearance(TextAppearance.BASE_16_21)
            gravity = Gravity.START
            // LinkMovementMethod lets the ClickableSpan objects added in bind receive taps while
            // the text stays selectable.
            setTextIsSelectable(true)
            movementMethod = LinkMovementMethod.getInstance()
        }.also { addView(it) }

        attachments = RecyclerView(context).apply {
            id = View.generateViewId()
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = 7f.dpToPx.toInt()
            }

            disableOverscroll()

            // Starts with one column; the real count is set once the width is known.
            layoutManager = GridLayoutManager(context, 1)
            adapter = AppealAttachmentsAdapter().apply {
                // Goes through the outer property on each tap instead of capturing its current
                // value, so a later assignment still takes effect.
                onAttachmentClick = { uri -> onAttachmentClicked?.invoke(uri) }
            }

            // Fit as many attachment columns as the measured width allows
            doOnLayout {
                // Width divided by thumbnail size, floored at one. With a 1000px width and a 300px
                // thumbnail this gives 3 columns; with a 200px width it gives 0, which is raised
                // to 1.
                val itemsPerRow = max(width / attachmentSize, 1)

                (layoutManager as GridLayoutManager).apply {
                    if (spanCount != itemsPerRow) {
                        spanCount = itemsPerRow
                    }
                }

                // doOnLayout runs its block only once, so the decoration is added a single time
                // rather than again on each layout.
                addItemDecoration(AppealAttachmentsItemDecoration())
            }
        }.also { addView(it) }

        date = MaterialTextView(context).apply {
            id = View.generateViewId()
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = 7f.dpToPx.toInt()
            }

            appearance(TextAppearance.SMALL_1)
            gravity = Gravity.START
        }.also { addView(it) }
    }

    /**
     * The text is rebuilt into a new spannable on every call, so spans from a previously bound
     * message are not carried over.
     */
    fun bind(message: AppealDetailsMessageItemUi) {
        text.text = getSpannableStringWithLinks(message.text, message.type)
        date.text = message.date

        // Each branch sets the card tint and both text colours, so a recycled view keeps no
        // colours from a message of the other type.
        when (message.type) {
            AppealDetailsMessageItemUi.Type.USER -> {
                backgroundTintList = getColorStateList(android.R.color.white)
                text.textColor(UiR.color.black_base)
                date.textColor(UiR.color.grey_text_small)
            }
            AppealDetailsMessageItemUi.Type.OPERATOR -> {
                backgroundTintList = getColorStateList(UiR.color.green_base)
                text.textColor(android.R.color.white)
                date.textColor(UiR.color.grey_base)
            }
        }

        (attachments.adapter as AppealAttachmentsAdapter).submitList(message.attachments)
    }

    /**
     * Scans the resolved text with the platform WEB_URL pattern and attaches one ClickableSpan
     * over each match's exact range. Link styling follows the message type to contrast with the
     * tint chosen in bind. User links are green without underline on the white card; operator
     * links are white and underlined on the green card. Text with no matches is returned as a
     * plain SpannableString.
     */
    private fun getSpannableStringWithLinks(
        text: StringValue,
        type: AppealDetailsMessageItemUi.Type
    ): SpannableString =
        SpannableString(text.asString(context)).apply {
            val matcher = Patterns.WEB_URL.matcher(text.asString(context))

            while (matcher.find()) {
                val start = matcher.start()
                val end = matcher.end()

                // The match offsets index into the same resolved string, so the substring is
                // exactly the matched URL.
                val url = text.asString(context).substring(start, end)

                setSpan(
                    object : ClickableSpan() {
                        override fun onClick(view: View) {
                            // Reads onUrlClicked at tap time; if it is null the tap does nothing.
                            onUrlClicked?.invoke(url.toUri())
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            // The super call applies the default link colour and underline first;
                            // the branches below then override both.
                            super.updateDrawState(ds)

                            when (type) {
                                AppealDetailsMessageItemUi.Type.USER -> {
                                    ds.color = ContextCompat.getColor(context, UiR.color.green_base)
                                    ds.isUnderlineText = false
                                }
                                AppealDetailsMessageItemUi.Type.OPERATOR -> {
                                    ds.color = ContextCompat.getColor(
                                        context,
                                        android.R.color.white
                                    )
                                    ds.isUnderlineText = true
                                }
                            }
                        }
                    },
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
}
