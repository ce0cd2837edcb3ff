/*
 * Builds one horizontal row in code: a bank icon, a one-line bank name that takes the remaining
 * width, and a tinted right arrow. The three child views are created once in init and kept in
 * fields, so setBankData only has to refill them. setBankData loads the icon through Glide,
 * showing a placeholder until the image arrives, and sets the name text. The row sets its own
 * layout params to full width and a fixed height, which a parent may replace when it adds the
 * view.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.sbp_banks.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView

import ru.cyrodor.gasstations.new_design.features.refueling.model.BankUi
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
        // Значения отступов и размеров
        val startPadding = getIntDimen(R.dimen.dp6)
        // Despite its name, this value is used below as the icon's width and height, not as
        // padding.
        val endPadding = getIntDimen(R.dimen.dp48)
        val itemHeight = getIntDimen(R.dimen.dp58)

        // Настройка контейнера
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // Only horizontal padding is set; vertical centering comes from the fixed height plus
        // CENTER_VERTICAL gravity.
        setPadding(startPadding, 0, startPadding, 0)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, itemHeight)

        // Иконка банка
        bankIcon = ShapeableImageView(context).apply {
            id = View.generateViewId()
            layoutParams = LayoutParams(endPadding, endPadding)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        // Inside apply, setVerticalGravity resolves to this row rather than the image, because
        // ImageView has no such method, so it repeats the container's centering.
        addView(bankIcon.apply { setVerticalGravity(Gravity.CENTER) })

        // Название банка
        bankName = MaterialTextView(context).apply {
            id = View.generateViewId()
            // Zero width with weight 1 makes the name fill the space between icon and arrow, so a
            // long name is cut with an ellipsis instead of pushing the arrow off the row.
            layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply {
                marginStart = startPadding
            }
            textSize = 16f
            setTextColor(Color.BLACK)
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }
        addView(bankName.apply { setVerticalGravity(Gravity.CENTER) })

        // Иконка стрелки
        arrowIcon = ShapeableImageView(context).apply {
            id = View.generateViewId()
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            // The arrow drawable and tint come from the presentation module's resources, not the
            // ui module's R imported above.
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
        }
        addView(arrowIcon.apply { setVerticalGravity(Gravity.CENTER) })
    }

    fun setBankData(item: BankUi) {
        // Each call starts a new load into the same icon view, and the placeholder shows until
        // that load finishes.
        Glide.with(context)
            .load(item.icon)
            .placeholder(ru.cyrodor.gasstations.presentation.R.drawable.ic_bank)
            .centerCrop()
            .into(bankIcon)
        bankName.text = item.name
    }
}
