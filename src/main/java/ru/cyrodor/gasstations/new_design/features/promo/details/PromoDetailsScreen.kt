/*
 * Builds a promo-details screen entirely in code: a close button beside a heading, a divider, and
 * a scrolling column holding the period, image, title and description. The constructor creates
 * every view and assigns the lateinit fields. Each call to render then fills those fields from the
 * state. Clicks on the close button go out through onEvent, and Glide loads the image through a
 * listener that places either the loaded drawable or a fallback icon.
 */
package ru.cyrodor.gasstations.new_design.features.promo.details

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.core.text.HtmlCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.textview.MaterialTextView
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.backgroundTint
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintVertically
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.disableOverscroll
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.iconTint
import ru.cyrodor.gasstations.new_design.features.promo.stories.models.PromoDetailsUi
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColor
import ru.cyrodor.ui.common.getDrawable
import ru.cyrodor.ui.common.getIntDimen
import ru.cyrodor.ui.common.getString

/**
 * The screen acts as its own root view, so the view property returns this layout rather than a
 * wrapper.
 */
class PromoDetailsScreen(context: Context) : ConstraintLayout(context), Contract.Screen {

    /**
     * Close clicks are sent only while a handler is attached; with null, the safe-call drops them
     * silently.
     */
    override var onEvent: ((Contract.Event) -> Unit)? = null

    /**
     * These views are assigned inside the init block before any render call can reach them, so
     * render never meets an uninitialised lateinit field.
     */
    private lateinit var period: TextView

    private lateinit var image: ImageView

    private lateinit var title: TextView

    private lateinit var description: TextView

    override val view: View get() = this

    init {
        // The 15dp padding value also serves as the close icon's size inside the 35dp button.
        val padding = 15f.dpToPx.toInt()
        val margin = 16f.dpToPx.toInt()
        val margin24 = 24f.dpToPx.toInt()
        val closeIconSize = 35f.dpToPx.toInt()
        // Marks this layout as having no custom drawing of its own; the background colour is set
        // right after.
        this.setWillNotDraw(true)
        this.setBackgroundColor(getColor(ru.cyrodor.ui.R.color.app_background))

        val closeButton = MaterialButton(
            context,
            null,
            com.google.android.material.R.attr.materialIconButtonStyle
        ).apply {
            id = View.generateViewId()
            icon = getDrawable(R.drawable.ic_close)
            iconSize = padding
            backgroundTint(android.R.color.white)
            // Gives the button a 35dp square pinned to the top-end corner, with a 5dp top margin
            // and a 16dp right margin. setMargins reuses the current left and bottom margins, so
            // those stay at their defaults.
            layoutParams = ConstraintLayout.LayoutParams(closeIconSize, closeIconSize).apply {
                topToTop = PARENT_ID
                endToEnd = PARENT_ID
                setMargins(leftMargin, 5f.dpToPx.toInt(), margin, bottomMargin)
            }
            backgroundTint(ru.cyrodor.ui.R.color.grey_base)
            iconTint(ru.cyrodor.ui.R.color.black_base)
            // Forwards a CloseClick event rather than closing anything here, so the handler
            // decides what closing means.
            setOnClickListener { onEvent?.invoke(Contract.Event.CloseClick) }
        }
        addView(closeButton)

        val screenTitle = MaterialTextView(context).apply {
            id = View.generateViewId()
            setText(R.string.promo_details_screen_title)
            layoutParams = ConstraintLayout.LayoutParams(0, WRAP_CONTENT).apply {
                constraintVertically(closeButton.id, closeButton.id)
                startToStart = PARENT_ID
                marginStart = 8f.dpToPx.toInt()
            }
            appearance(TextAppearance.HEADER_24_26)
        }
        addView(screenTitle)

        val divider = View(context).apply {
            id = View.generateViewId()
            // A full-width, 1dp-tall line placed 22dp below the heading separates the fixed header
            // from the scrolling content.
            layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, 1f.dpToPx.toInt()).apply {
                topToBottom = screenTitle.id
                topMargin = 22f.dpToPx.toInt()
            }
            setBackgroundColor(getColor(ru.cyrodor.ui.R.color.grey_base))
        }
        addView(divider)

        val scrollView = ScrollView(context).apply {
            id = View.generateViewId()
            // A height of 0 in a ConstraintLayout means match constraints, so the scroll area
            // stretches from the divider down to the parent's bottom edge.
            layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, 0).apply {
                topToBottom = divider.id
                bottomToBottom = PARENT_ID
            }
            isVerticalScrollBarEnabled = false
            disableOverscroll()

            val content = LinearLayout(context).apply {
                id = View.generateViewId()
                // ScrollView is a FrameLayout, so its child needs FrameLayout params. The
                // wrap-content height lets the column grow past the viewport, which is what makes
                // it scroll.
                layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                orientation = LinearLayout.VERTICAL

                period = MaterialTextView(context).apply {
                    id = View.generateViewId()
                    layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                        setMargins(margin, margin24, rightMargin, bottomMargin)
                    }
                    appearance(TextAppearance.SMALL_14_21)
                }
                addView(period)

                // The image keeps a fixed height taken from a dimension resource and fills the
                // width inside 16dp side margins.
                val imageHeight = getIntDimen(R.dimen.promo_details_image_height)
                image = ShapeableImageView(context).apply {
                    id = View.generateViewId()
                    val imageParams = LinearLayout.LayoutParams(MATCH_PARENT, imageHeight).apply {
                        setMargins(margin, margin24, margin, bottomMargin)
                    }
                    layoutParams = imageParams
                    // Corner family 0 is rounded in the Material shape API, so every corner gets a
                    // 20dp radius.
                    shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCorners(0, 20f.dpToPx).build()
                    adjustViewBounds = true
                }
                addView(image)

                title = MaterialTextView(context).apply {
                    id = View.generateViewId()
                    layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                        setMargins(margin, margin, margin, bottomMargin)
                    }
                    appearance(TextAppearance.HEADER_2)
                    gravity = Gravity.START
                }
                addView(title)

                description = MaterialTextView(context).apply {
                    id = View.generateViewId()
                    layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                        setMargins(margin, margin, margin, bottomMargin)
                    }
                    appearance(TextAppearance.BASE_16_21)
                    gravity = Gravity.START
                    // Without this movement method, links in the HTML description would render but
                    // not respond to taps.
                    movementMethod = LinkMovementMethod()
                }
                addView(description)
            }
            addView(content)
        }
        addView(scrollView)
    }


    override fun render(state: Contract.State) {
        // A state without details leaves every view as it was, so a loading or empty state keeps
        // showing whatever was rendered before.
        val details: PromoDetailsUi = state.promoDetails ?: return

        title.text = details.title
        renderPeriod(details.periodStart, details.periodEnd)
        renderDescription(details.description)
        renderImage(details.imageUrl)
    }

    /**
     * Shows the period only when both dates are present; if either is null, the whole row is
     * hidden.
     */
    private fun renderPeriod(periodStart: Date?, periodEnd: Date?) {
        if (periodStart != null && periodEnd != null) {
            val prefix = getString(R.string.promo_details_period_title)
            // The pattern gives the day without a leading zero, the full month name in the device
            // locale and a four-digit year.
            val dateFormat = SimpleDateFormat("d MMMM yyyy", Locale.getDefault())
            val start = dateFormat.format(periodStart)
            val end = dateFormat.format(periodEnd)

            // The result has two lines: the prefix, then "start - end" on the next line.
            val fullText = "$prefix\n$start - $end"
            val mutableString = SpannableString(fullText)
            // The span runs from 0 to prefix.length, so only the prefix turns grey and the dates
            // keep the text appearance's colour.
            mutableString.setSpan(
                ForegroundColorSpan(getColor(ru.cyrodor.ui.R.color.grey_text_small)),
                0, prefix.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            period.text = mutableString
        } else {
            period.visibility = View.GONE
        }
    }

    private fun renderDescription(descriptionText: String?) {
        // Null, empty or whitespace-only text hides the view instead of leaving a blank gap.
        if (descriptionText.isNullOrBlank()) {
            description.visibility = View.GONE
            return
        }

        // Compact mode separates block elements with single line breaks instead of blank lines,
        // which keeps the paragraphs tight.
        description.text = HtmlCompat.fromHtml(
            descriptionText,
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )
    }

    private fun renderImage(url: String?) {
        // Binding the request to the view's context ties the load to that context's lifecycle, and
        // centerCrop fills the fixed-height frame.
        Glide.with(context)
            .load(url)
            .listener(ImageLoadingListener(image))
            .centerCrop()
            .into(image)
    }

    // Sets the image itself and reports every result as handled.
    private class ImageLoadingListener(imageView: ImageView) : RequestListener<Drawable> {

        /**
         * Holding the view weakly keeps a pending request from keeping the screen alive after it
         * is discarded.
         */
        private val weakImageView = WeakReference(imageView)

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            // Once the view has been collected there is nothing to update, but the result is still
            // reported as handled.
            val imageView = weakImageView.get() ?: return true
            // CENTER shows the fallback icon at its own size, instead of cropping it the way
            // centerCrop crops real photos.
            imageView.scaleType = ImageView.ScaleType.CENTER
            imageView.setImageResource(R.drawable.ic_missing_photo)
            // Returning true stops Glide from applying its own error handling to the target, so
            // the fallback set here stays.
            return true
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // Because the method returns true, Glide does not pass the resource to the target, so
            // this line is what actually shows the loaded image.
            weakImageView.get()?.setImageDrawable(resource)
            return true
        }
    }
}
