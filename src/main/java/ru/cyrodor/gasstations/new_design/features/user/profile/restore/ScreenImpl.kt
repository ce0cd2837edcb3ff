/*
 * Builds the profile-restore screen in code: a header image, a rounded card pulled up over it, a
 * title, a description, a restore button on the card, and a full-screen loading overlay on top. A
 * button click goes out through onEvent as RestoreProfileClick. render reads State.isLoading and
 * only toggles the overlay. The card gets its height at the very end of init from a ConstraintSet.
 * That step has to run after every child is added, because it clones the constraints of the
 * children already present.
 */
package ru.cyrodor.gasstations.new_design.features.user.profile.restore

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textview.MaterialTextView
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.ProgressIndicatorStyle
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.cardShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintHorizontally
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintVertically
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.setElevationWithShadow
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColor
import ru.cyrodor.ui.common.getIntDimen
import ru.cyrodor.ui.common.getString

class ScreenImpl(context: Context) : ConstraintLayout(context), Contract.Screen {

    /**
     * Set by the owner of the screen; while it is null, the safe call drops button clicks without
     * any effect.
     */
    override var onEvent: ((Contract.Event) -> Unit)? = null

    private val progressIndicator: FrameLayout

    /**
     * Only the overlay depends on state. isLoading true makes it VISIBLE and any other value makes
     * it GONE, which also takes it out of layout and touch handling.
     */
    override fun render(state: Contract.State) {
        progressIndicator.visibility = when (state.isLoading) {
            true -> View.VISIBLE
            else -> View.GONE
        }
    }

    /**
     * Returns the layout itself, so the host attaches this instance directly.
     */
    override val view: View
        get() = this

    init {
        // Values are converted from dp to pixels once here and reused below as shared margins and
        // as the common Z of the texts, button and overlay.
        val infoElevation = 5f.dpToPx
        val infoMarginHorizontal = 16f.dpToPx.toInt()
        val infoCornerRadius = 20f.dpToPx.toInt()
        val infoTextsMarginVertical = 13f.dpToPx.toInt()

        // The header height comes from a dimension resource and stays fixed, so the card's top
        // edge sits at a known offset below the header.
        val topImageHeight = getIntDimen(R.dimen.qr_code_screen_top_image_height)

        // set background
        setWillNotDraw(true)
        setBackgroundColor(getColor(ru.cyrodor.ui.R.color.app_background))

        val headerImage = ShapeableImageView(context).apply {
            id = View.generateViewId()
            // Only the top is constrained; MATCH_PARENT fills the width, and CENTER_CROP crops the
            // image to the fixed height.
            layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, topImageHeight).apply {
                topToTop = PARENT_ID
            }
            setImageResource(ru.cyrodor.gasstations.R.drawable.header_1)
            adjustViewBounds = true
            // The image is decorative, so accessibility services skip it.
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        addView(headerImage)

        val cardView = View(context).apply {
            id = View.generateViewId()
            // Both sizes are MATCH_CONSTRAINT. Width spans between the parent edges minus 16dp
            // margins. Height has only a top constraint until the ConstraintSet at the end ties
            // the bottom to the restore button. The -50dp top margin makes the card overlap the
            // bottom 50dp of the header.
            layoutParams = ConstraintLayout.LayoutParams(MATCH_CONSTRAINT, MATCH_CONSTRAINT).apply {
                topToBottom = headerImage.id
                constraintHorizontally(PARENT_ID, PARENT_ID)
                // raise card's top edge
                setMargins(infoMarginHorizontal, -50f.dpToPx.toInt(), infoMarginHorizontal, bottomMargin)
            }
            background = cardShape(infoCornerRadius.toFloat())
            setElevationWithShadow()
        }
        addView(cardView)

        val titleText = MaterialTextView(context).apply {
            id = View.generateViewId()
            setText(R.string.profile_deleting_title)
            layoutParams = ConstraintLayout.LayoutParams(MATCH_CONSTRAINT, WRAP_CONTENT).apply {
                topToTop = cardView.id
                constraintHorizontally(cardView.id, cardView.id)
                // The top margin equals the corner radius (20dp), so the title starts below the
                // rounded corner. The 16dp side margins keep the text away from the card's edges.
                setMargins(infoMarginHorizontal, infoCornerRadius, infoMarginHorizontal, bottomMargin)
            }
            appearance(TextAppearance.HEADER_24_26)
            gravity = Gravity.CENTER_HORIZONTAL
            // An explicit elevation puts the text at the same Z as the button and the overlay, so
            // among those views the addView order decides which is drawn on top.
            elevation = infoElevation
        }
        addView(titleText)

        val descriptionText = MaterialTextView(context).apply {
            id = View.generateViewId()
            setText(R.string.profile_deleting_description)
            layoutParams = ConstraintLayout.LayoutParams(MATCH_CONSTRAINT, WRAP_CONTENT).apply {
                topToBottom = titleText.id
                constraintHorizontally(cardView.id, cardView.id)
                setMargins(infoMarginHorizontal, infoTextsMarginVertical, infoMarginHorizontal, bottomMargin)
            }
            appearance(TextAppearance.BASE_2)
            color(ru.cyrodor.ui.R.color.grey_text_small)
            gravity = Gravity.CENTER_HORIZONTAL
            elevation = infoElevation
        }
        addView(descriptionText)

        // The Material button style attribute is passed explicitly as the default style for this
        // code-built button.
        val restoreButton = MaterialButton(context, null, com.google.android.material.R.attr.materialButtonStyle).apply {
            id = View.generateViewId()
            text = getString(R.string.profile_deleting_restore)
            layoutParams = ConstraintLayout.LayoutParams(MATCH_CONSTRAINT, WRAP_CONTENT).apply {
                topToBottom = descriptionText.id
                constraintHorizontally(cardView.id, cardView.id)
                setMargins(infoMarginHorizontal, 27f.dpToPx.toInt(), infoMarginHorizontal, bottomMargin)
            }
            elevation = infoElevation
            // Removing the state list animator keeps the button at exactly infoElevation when
            // pressed, so it never rises above the overlay that shares that Z.
            stateListAnimator = null

            // Clicks are only forwarded; loading state and the request itself are handled by
            // whoever receives the event.
            setOnClickListener { onEvent?.invoke(Contract.Event.RestoreProfileClick) }
        }
        addView(restoreButton)

        // The style is fixed to LARGE, so only the LARGE branches below take effect: the large
        // style attribute, a 24dp indicator, an 18dp inset and a 3dp track.
        val progressStyle = ProgressIndicatorStyle.LARGE
        progressIndicator = FrameLayout(context).apply {
            id = View.generateViewId()
            // Constrained to all four parent edges at MATCH_PARENT, the overlay covers the whole
            // screen, including the header.
            layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
                constraintHorizontally(PARENT_ID, PARENT_ID)
                constraintVertically(PARENT_ID, PARENT_ID)
            }
            visibility = View.GONE
            // swallow touches while loading
            isClickable = true
            // Same Z as the texts and button; added last, so it draws and takes touches above them.
            elevation = infoElevation

            val indicatorStyleAttr = when (progressStyle) {
                ProgressIndicatorStyle.SMALL -> ru.cyrodor.ui.R.attr.circularProgressIndicatorSmallStyle
                ProgressIndicatorStyle.LARGE -> ru.cyrodor.ui.R.attr.circularProgressIndicatorLargeStyle
            }
            // The spinner is centred in the overlay with 8dp margins and a 2dp shadow of its own.
            val indicator = CircularProgressIndicator(context, null, indicatorStyleAttr).apply {
                id = View.generateViewId()
                val indicatorParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                    gravity = Gravity.CENTER
                    val indicatorMargin = 8f.dpToPx.toInt()
                    setMargins(indicatorMargin, indicatorMargin, indicatorMargin, indicatorMargin)
                }
                setElevationWithShadow(2f.dpToPx)
                layoutParams = indicatorParams
                when (progressStyle) {
                    ProgressIndicatorStyle.SMALL -> {
                        indicatorSize = 16f.dpToPx.toInt()
                        indicatorInset = 12f.dpToPx.toInt()
                        trackThickness = 2f.dpToPx.toInt()
                    }
                    ProgressIndicatorStyle.LARGE -> {
                        indicatorSize = 24f.dpToPx.toInt()
                        indicatorInset = 18f.dpToPx.toInt()
                        trackThickness = 3f.dpToPx.toInt()
                    }
                }
            }
            addView(indicator)
        }
        addView(progressIndicator)

        // stretch the card down to the restore button
        ConstraintSet().apply {
            // Cloning copies the layout params of all children added above. applyTo then writes
            // them back with the extra connection, so adding views after this point would leave
            // them out of the set.
            clone(this@ScreenImpl)

            // The card's bottom is tied to the button's bottom. The negative 16dp margin moves the
            // card's edge 16dp below the button, which gives padding under it that matches the
            // side margins.
            connect(cardView.id, ConstraintSet.BOTTOM, restoreButton.id, ConstraintSet.BOTTOM, -infoMarginHorizontal)

            applyTo(this@ScreenImpl)
        }
    }

}
