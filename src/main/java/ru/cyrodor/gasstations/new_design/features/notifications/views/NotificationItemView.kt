/*
 * Builds a notification card in code. The card is a ConstraintLayout with a round image at the
 * top-start corner, a title to the image's right and a message below the title that shares the
 * title's horizontal bounds. All children and their constraints are created once in init. bind
 * then fills them from a Notification each time the view is reused. Images load through Glide into
 * one ImageView, which falls back to a single default drawable when there is no URL or the load
 * fails.
 */
package ru.cyrodor.gasstations.new_design.features.notifications.views

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView

import ru.cyrodor.gasstations.new_design.domain.user.notifications.models.Notification
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.cardShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintHorizontally
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.roundShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.setElevationWithShadow
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getIntDimen

internal class NotificationItemView(context: Context) : ConstraintLayout(context) {

    private val image: ImageView
    private val title: TextView
    private val message: TextView

    init {
        val shadowElevation = 2f.dpToPx
        val titleTopMargin = 7f.dpToPx.toInt()
        val titleStartMargin = 10f.dpToPx.toInt()
        val padding = 15f.dpToPx.toInt()
        val radius = 20f.dpToPx
        val imageSize = getIntDimen(R.dimen.notification_item_image_size)

        setWillNotDraw(true)
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the card fills its parent's width and
        // grows with its text.
        layoutParams = ViewGroup.LayoutParams(-1, -2)
        setElevationWithShadow(shadowElevation)
        setPadding(padding, padding, padding, padding)
        background = cardShape(radius)

        image = ShapeableImageView(context).also { child ->
            child.id = View.generateViewId()
            addView(child, LayoutParams(imageSize, imageSize).apply {
                startToStart = LayoutParams.PARENT_ID
                topToTop = LayoutParams.PARENT_ID
            })
            child.shapeAppearanceModel = roundShape()
            child.scaleType = ImageView.ScaleType.CENTER_CROP
        }

        title = MaterialTextView(context).also { child ->
            child.id = View.generateViewId()
            // A width of 0 means match constraints, so the title stretches between the image's end
            // and the parent's end instead of overflowing.
            addView(child, LayoutParams(0, -2).apply {
                startToEnd = image.id
                endToEnd = LayoutParams.PARENT_ID
                topToTop = LayoutParams.PARENT_ID
                marginStart = titleStartMargin
            })
            child.appearance(TextAppearance.HEADER_1)
        }

        message = MaterialTextView(context).also { child ->
            child.id = View.generateViewId()
            addView(child, LayoutParams(0, -2).apply {
                constraintHorizontally(title.id, title.id)
                topToBottom = title.id
                topMargin = titleTopMargin
            })
            child.appearance(TextAppearance.SMALL_2)
        }

    }

    fun bind(notification: Notification) {
        title.text = notification.title
        message.text = notification.message
        // A null message hides the view entirely (GONE), so the card shrinks to the title row
        // instead of leaving an empty gap.
        message.isVisible = notification.message != null

        if (notification.imageUrl != null) {
            Glide
                .with(context)
                .load(notification.imageUrl)
                .placeholder(R.drawable.ic_notification_default_40)
                .error(R.drawable.ic_notification_default_40)
                .into(image)
        } else {
            // Clearing first cancels any Glide request still pending from an earlier bind of this
            // reused view, so that request cannot later overwrite the default icon.
            Glide.with(context).clear(image)
            image.setImageResource(R.drawable.ic_notification_default_40)
        }
    }

}
