/*
 * Shows a notification strip with a colored background from resources and a message set through
 * setText. Its close button calls onCloseClicked. The view only reports the close tap, and hiding
 * or removing the strip is left to whoever sets the callback.
 */
package ru.cyrodor.gasstations.ui.map.views

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.ui.common.HighlightedImageView

class InAppNotificationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    var onCloseClicked: (() -> Unit)? = null

    private val titleTextView: TextView
    private val closeButton: HighlightedImageView

    init {
        inflate(context, R.layout.in_app_notification_view, this)
        background = ColorDrawable(
            ContextCompat.getColor(context, R.color.in_app_notification_view_bg)
        )

        closeButton = findViewById(R.id.in_app_notification_view_close_button)
        titleTextView = findViewById(R.id.in_app_notification_view_title)
        closeButton.setOnClickListener {
            onCloseClicked?.invoke()
        }
    }

    fun setText(text: String) {
        titleTextView.text = text
    }
}
