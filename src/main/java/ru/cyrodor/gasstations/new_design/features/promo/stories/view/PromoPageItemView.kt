/*
 * Builds a full-screen promo page entirely in code: an image fills the view, and a stack of title,
 * description, details button and conditions text is chained upward from the bottom edge, with a
 * centred progress spinner on top. The init block creates every child once and wires the
 * constraints. bind then fills the texts for one PromoPageUi, toggles the button and conditions,
 * shows the spinner and starts a Glide image load. The nested listener hides the spinner when that
 * load ends, whether it succeeds or fails. onDetailsClicked is read at click time, so it can be
 * set before or after bind.
 */
package ru.cyrodor.gasstations.new_design.features.promo.stories.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textview.MaterialTextView

import java.lang.ref.WeakReference

import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.ProgressIndicatorStyle
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintHorizontally
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintVertically
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.setElevationWithShadow
import ru.cyrodor.gasstations.new_design.features.promo.stories.models.PromoPageUi
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getString

class PromoPageItemView(context: Context) : ConstraintLayout(context) {

    private val image: ImageView
    private val conditions: TextView
    private val detailsButton: Button
    private val description: TextView
    private val title: TextView
    /**
     * This is a FrameLayout wrapping the spinner rather than the spinner itself; bind shows it and
     * the Glide listener hides it.
     */
    private val progressIndicator: FrameLayout

    /**
     * Fallback click action. The listener set in init always calls it, while the listener set by
     * bind calls it only when the item has no contentButtonAction; when both are null a click does
     * nothing.
     */
    var onDetailsClicked: (() -> Unit)? = null

    init {
        val sixteenDp = 16f.dpToPx.toInt()
        val twentyFourDp = 24f.dpToPx.toInt()
        val fiftyThreeDp = 53f.dpToPx.toInt()

        // The container draws nothing itself; only its children paint.
        setWillNotDraw(true)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        // It is added first, so it sits beneath every later child; it fills the parent and is
        // cropped to cover it.
        image = ShapeableImageView(context).apply {
            id = View.generateViewId()
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.CENTER_CROP
            addView(this)
        }
        conditions = MaterialTextView(context).apply {
            id = View.generateViewId()
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                bottomToBottom = LayoutParams.PARENT_ID
                // Anchors the whole text stack: it is pinned to the parent bottom with a 53dp gap,
                // and each view above it chains to the top of the view below.
                setMargins(sixteenDp, topMargin, sixteenDp, fiftyThreeDp)
            }
            appearance(TextAppearance.BASE_2)
            color(ru.cyrodor.ui.R.color.grey_base)
            setLineSpacing(0f, 1f)
            gravity = Gravity.START
            isAllCaps = true
            addView(this)
        }
        detailsButton = MaterialButton(context, null, com.google.android.material.R.attr.materialButtonStyle).apply {
            id = View.generateViewId()
            if (ru.cyrodor.gasstations.presentation.R.string.promo_page_details != -1)
                text = getString(ru.cyrodor.gasstations.presentation.R.string.promo_page_details)
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                bottomToTop = conditions.id
                // goneBottomMargin applies when conditions is GONE (blank text in bind), so the
                // button takes over the 53dp gap and the stack keeps the same distance from the
                // bottom edge.
                goneBottomMargin = fiftyThreeDp
                setMargins(sixteenDp, topMargin, sixteenDp, twentyFourDp)
            }
            gravity = Gravity.CENTER
            setOnClickListener {
                onDetailsClicked?.invoke()
            }
            addView(this)
        }
        description = MaterialTextView(context).apply {
            id = View.generateViewId()
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                bottomToTop = detailsButton.id
                // When bind hides the button, this 53dp margin replaces the 24dp one, so the
                // description sits where the button would have been.
                goneBottomMargin = fiftyThreeDp
                setMargins(sixteenDp, topMargin, sixteenDp, twentyFourDp)
            }
            appearance(TextAppearance.BASE_2)
            gravity = Gravity.CENTER
            addView(this)
        }
        title = MaterialTextView(context).apply {
            id = View.generateViewId()
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                // The title has only the regular 24dp gap, because bind never hides the
                // description.
                bottomToTop = description.id
                setMargins(sixteenDp, topMargin, sixteenDp, twentyFourDp)
            }
            appearance(TextAppearance.HEADER_3)
            gravity = Gravity.CENTER
            addView(this)
        }
        // The style is fixed to LARGE, so only the LARGE branches below take effect.
        val progressStyle = ProgressIndicatorStyle.LARGE
        progressIndicator = FrameLayout(context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // Constraining both sides of each axis to the parent centres the wrapper.
                constraintHorizontally(ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID)
                constraintVertically(ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID)
            }
            visibility = View.VISIBLE
            // Being clickable, the wrapper consumes taps that land on the spinner area.
            isClickable = true
            val indicator = CircularProgressIndicator(
                context,
                null,
                when (progressStyle) {
                    ProgressIndicatorStyle.SMALL -> ru.cyrodor.ui.R.attr.circularProgressIndicatorSmallStyle
                    ProgressIndicatorStyle.LARGE -> ru.cyrodor.ui.R.attr.circularProgressIndicatorLargeStyle
                }
            ).apply {
                id = View.generateViewId()
                val indicatorParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply {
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
        // It is added last, so it draws above the image and the texts.
        addView(progressIndicator)
    }

    /**
     * Can be called again on the same view. Each call resets the texts and visibilities, and when
     * the button is shown its click listener is replaced.
     */
    fun bind(item: PromoPageUi) {
        title.text = item.title
        description.text = item.description
        conditions.text = item.conditions
        // Blank conditions make the view GONE, which switches the button to its goneBottomMargin.
        conditions.isVisible = item.conditions.isNotBlank()
        detailsButton.isGone = !item.shouldShowContentButton
        if (item.shouldShowContentButton) {
            detailsButton.apply {
                // A null contentButtonTitleRes falls back to the generic details label.
                text = context.getString(
                    item.contentButtonTitleRes ?: ru.cyrodor.gasstations.presentation.R.string.promo_page_details
                )
                // This replaces the listener set in init: the item's own action wins, then
                // onDetailsClicked, and otherwise the click is ignored.
                setOnClickListener {
                    (item.contentButtonAction ?: onDetailsClicked ?: return@setOnClickListener).invoke()
                }
            }
        }
        // The spinner is shown again on every bind, because the previous load's listener may have
        // hidden it.
        progressIndicator.isVisible = true
        // A non-null imageRes takes priority over imageUrl. The listener gets only a weak
        // reference to the spinner wrapper, so if that view has been collected the hide step is
        // simply skipped.
        Glide.with(context)
            .load(item.imageRes ?: item.imageUrl)
            .transition(DrawableTransitionOptions.withCrossFade())
            .listener(PromoImageLoadingListener(WeakReference(progressIndicator)))
            .into(image)
    }

    /**
     * Both callbacks only hide the spinner and return false. Returning false lets Glide continue
     * with its default handling: on success it sets the drawable with the cross-fade, and on
     * failure it runs its own failure path.
     */
    private class PromoImageLoadingListener(
        private val progressIndicator: WeakReference<FrameLayout>
    ) : RequestListener<Drawable> {

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            progressIndicator.get()?.isVisible = false
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            progressIndicator.get()?.isVisible = false
            return false
        }
    }
}
