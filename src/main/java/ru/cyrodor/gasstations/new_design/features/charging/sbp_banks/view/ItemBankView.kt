/*
 * Builds in code a fixed-height horizontal row showing a bank icon, a single-line bank name and a
 * tinted right arrow. The init block creates the three children in that order, so they appear left
 * to right, and keeps references to the icon and name views. setBankData is called per bank to
 * load the icon through Glide and set the name text, and it can be called again to rebind the same
 * row to another bank.
 */
package ru.cyrodor.gasstations.new_design.features.charging.sbp_banks.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import ru.cyrodor.gasstations.new_design.features.charging.model.BankUi
import ru.cyrodor.ui.R
import ru.cyrodor.ui.common.getIntDimen

class ItemBankView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val bankIcon: ShapeableImageView
    private val bankName: MaterialTextView
    private val arrowIcon: ShapeableImageView

    init {
        val padding = getIntDimen(R.dimen.dp6)
        val iconSize = getIntDimen(R.dimen.dp48)
        val height = getIntDimen(R.dimen.dp58)

        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(padding, 0, padding, 0)

        // These params are set on the row itself, so the dp58 height holds only while the parent
        // keeps them; a parent that adds the row with its own params replaces them.
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            height
        )

        // setVerticalGravity inside the child blocks applies to this layout, not to the child
        bankIcon = ShapeableImageView(context).apply {
            id = generateViewId()
            layoutParams = LayoutParams(iconSize, iconSize)
            scaleType = ImageView.ScaleType.CENTER_CROP
            setVerticalGravity(Gravity.CENTER)
        }.also { addView(it) }

        bankName = MaterialTextView(context).apply {
            id = generateViewId()
            // Zero width with weight 1 gives the name all space left between the icon and the
            // arrow, so a long name is cut with an ellipsis on one line instead of pushing the
            // arrow off the row.
            layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply {
                marginStart = padding
            }
            textSize = 16f
            setTextColor(Color.BLACK)
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            setVerticalGravity(Gravity.CENTER)
        }.also { addView(it) }

        arrowIcon = ShapeableImageView(context).apply {
            id = generateViewId()
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    ru.cyrodor.gasstations.presentation.R.drawable.ic_arrow_right_24
                )
            )
            setColorFilter(
                ContextCompat.getColor(
                    context,
                    ru.cyrodor.gasstations.presentation.R.color.grey_text_large
                )
            )
            setVerticalGravity(Gravity.CENTER)
        }.also { addView(it) }
    }

    fun setBankData(item: BankUi) {
        // Glide shows the bank placeholder while item.icon loads, and centerCrop matches the
        // CENTER_CROP scale type set on the icon in init.
        Glide.with(context)
            .load(item.icon)
            .placeholder(ru.cyrodor.gasstations.presentation.R.drawable.ic_bank)
            .centerCrop()
            .into(bankIcon)

        bankName.text = item.name
    }
}
