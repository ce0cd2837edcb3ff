/*
 * Builds a horizontal notification bar in code from styled attributes: a message text that fills
 * the free width and, when enabled, a square close icon at the end. All attributes are first
 * copied into Values so the TypedArray can be recycled, and the children are then created from
 * those values. The message property and the doOnCloseClicked callback are the only public hooks
 * into the built views.
 */
package ru.cyrodor.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.textview.MaterialTextView
import ru.cyrodor.ui.R
import ru.cyrodor.ui.common.getDimen
import ru.cyrodor.ui.common.getIntDimen
import ru.cyrodor.ui.common.textColor

class NotificationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = R.attr.notificationViewStyle,
    @StyleRes defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Read at click time, so it can be assigned or replaced after construction; null makes a close
     * click do nothing.
     */
    var doOnCloseClicked: (() -> Unit)? = null

    private val messageTv: MaterialTextView

    /**
     * Reads and writes the inner text view directly, so it also reflects text that was set from
     * XML.
     */
    var message: String
        get() = messageTv.text.toString()
        set(value) {
            messageTv.text = value
        }

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.NotificationView, defStyleAttr, defStyleRes)
        val typedValues = try {
            // Defaults are black_base text, a hidden close icon, a 32dp icon size and the
            // CloseIconDefault style.
            Values(
                message = typedArray.getString(R.styleable.NotificationView_android_text),
                textColorResId = typedArray.getResourceId(R.styleable.NotificationView_android_textColor, R.color.black_base),
                closeIconVisible = typedArray.getBoolean(R.styleable.NotificationView_closeIconVisible, false),
                closeIconResId = typedArray.getResourceId(R.styleable.NotificationView_closeIcon, R.drawable.ic_checkbox_round_checked_23),
                closeIconSize = typedArray.getDimension(R.styleable.NotificationView_closeIconSize, getDimen(R.dimen.dp32)).toInt(),
                closeIconStyle = typedArray.getResourceId(R.styleable.NotificationView_closeIconStyle, R.style.CloseIconDefault)
            )
        } finally {
            typedArray.recycle()
        }

        setup()

        // messageTv is a non-null val, so it must be assigned in init before the message property
        // is used.
        messageTv = createMessageView(typedValues.message, typedValues.textColorResId)

        addView(messageTv)

        if (typedValues.closeIconVisible) {
            val closeIconContainer = createCloseIconView(
                typedValues.closeIconSize,
                typedValues.closeIconResId,
                typedValues.closeIconStyle
            )

            addView(closeIconContainer)
        }
    }

    private fun setup() {
        // A weightSum of 1 matches the message's weight of 1, so the message takes all the width
        // the close icon leaves.
        weightSum = 1f
        orientation = HORIZONTAL

        elevation = getDimen(R.dimen.dp4)
    }

    private fun createMessageView(message: String?, colorResId: Int) =
        MaterialTextView(context).also { tv ->
            tv.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                // Zero width with weight 1 makes LinearLayout size the text from the leftover
                // space instead of from its content.
                weight = 1f
                topMargin = tv.getIntDimen(R.dimen.dp16)
                bottomMargin = tv.getIntDimen(R.dimen.dp16)
                marginStart = tv.getIntDimen(R.dimen.dp16)
                marginEnd = tv.getIntDimen(R.dimen.dp8)
            }
            tv.text = message
            tv.textColor(colorResId)
        }

    /**
     * Square icon of the styled size, with 8dp margins on every side.
     */
    private fun createCloseIconView(closeIconSize: Int, closeIconResId: Int, closeIconStyleResId: Int) =
        ImageView(context).let { iv ->
            iv.layoutParams = LayoutParams(closeIconSize, closeIconSize).apply {
                val margin = iv.getIntDimen(R.dimen.dp8)
                setMargins(margin, margin, margin, margin)
            }

            iv.setOnClickListener {
                doOnCloseClicked?.invoke()
            }

            // The drawable is resolved against a theme built from the close icon style, so theme
            // attributes inside the resource take that style's values.
            iv.setImageDrawable(
                ResourcesCompat.getDrawable(
                    iv.resources,
                    closeIconResId,
                    ContextThemeWrapper(iv.context, closeIconStyleResId).theme
                )
            )

            iv
        }

    /**
     * Holds the read attributes so the TypedArray is recycled before any view is built.
     */
    private data class Values(
        val message: String?,
        @ColorRes val textColorResId: Int,
        val closeIconVisible: Boolean,
        @DrawableRes val closeIconResId: Int,
        val closeIconSize: Int,
        @StyleRes val closeIconStyle: Int
    )
}
