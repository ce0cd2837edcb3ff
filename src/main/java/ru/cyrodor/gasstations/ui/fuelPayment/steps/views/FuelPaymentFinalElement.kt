/*
 * Shows one row of the fuel payment summary as a card with a title from XML attributes, a primary
 * and optional secondary text, a coloured point, an arrow and a divider. The row is set up once in
 * init from the layout attributes. It is then filled by one of three setters: setData for generic
 * rows, setDispenser for the dispenser row, and setBonuses for the bonus row. In the dispenser row
 * the divider colour signals availability. Each setter overwrites only the views it touches, so
 * values left by an earlier call stay in place.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.steps.views

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import java.math.BigDecimal

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.extensions.toStringAsSum
import ru.cyrodor.gasstations.models.gasStation.fuel.FuelDispenser
import ru.cyrodor.gasstations.models.gasStation.fuel.FuelDispenserStatus
import ru.cyrodor.gasstations.style.CustomTypefaceSpan
import ru.cyrodor.gasstations.ui.common.getFontUbuntuMedium

class FuelPaymentFinalElement @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : CardView(context, attrs) {

    /**
     * Assigned once in init after inflation, so the layout must contain every id looked up there.
     */
    private val titleTextView: TextView
    private val primaryTextView: TextView
    private val secondaryTextView: TextView
    private val pointCardView: CardView
    private val arrowImageView: ImageView
    private val dividerCardView: CardView

    /**
     * Resolved on first access with the current theme, so these colours are read only when
     * setDispenser first needs them.
     */
    private val dividerRegularColor by lazy {
        ResourcesCompat.getColor(resources, R.color.line_divider_light, context.theme)
    }
    private val errorColor by lazy {
        ResourcesCompat.getColor(resources, R.color.common_error_edit_text_stroke, context.theme)
    }

    init {
        // Inflation attaches the layout's children to this card, which is what lets the
        // findViewById calls below find them.
        inflate(context, R.layout.fuel_payment_final_element, this)
        // When the view is built in code, attrs is null and every value below falls back to its
        // default.
        val styledAttributes = context.obtainStyledAttributes(
            attrs, R.styleable.FuelPaymentFinalElement
        )
        val title = styledAttributes
            .getString(R.styleable.FuelPaymentFinalElement_fuel_payment_final_element_title)
        val background = styledAttributes
            .getColor(
                R.styleable.FuelPaymentFinalElement_fuel_payment_final_element_background,
                ResourcesCompat.getColor(resources, R.color.n0, null)
            )
        // isFuelFilling defaults to false, which keeps the arrow shown, and showDivider defaults
        // to true.
        val isFuelFilling = styledAttributes
            .getBoolean(R.styleable.FuelPaymentFinalElement_fuel_payment_final_element_is_fuel_filling, false)
        val showDivider = styledAttributes
            .getBoolean(R.styleable.FuelPaymentFinalElement_fuel_payment_final_element_show_divider, true)
        setBackgroundColor(background)
        // Recycled only after every attribute has been read, because the TypedArray must not be
        // used after recycle.
        styledAttributes.recycle()

        titleTextView = findViewById(R.id.fuel_payment_final_element_title_textView)
        primaryTextView = findViewById(R.id.fuel_payment_final_element_primary_info_textView)
        secondaryTextView = findViewById(R.id.fuel_payment_final_element_secondary_info_textView)
        pointCardView = findViewById(R.id.fuel_payment_final_element_point_cardView)
        arrowImageView = findViewById(R.id.fuel_payment_final_element_arrow_imageView)
        dividerCardView = findViewById(R.id.fuel_payment_final_element_divider_cardView)

        // The arrow is hidden for fuel-filling rows, but a later setData call can change this
        // through isArrowVisible.
        updateArrowVisibility(!isFuelFilling)

        dividerCardView.isVisible = showDivider

        titleTextView.text = title
    }

    /**
     * A null secondaryText hides the secondary line instead of leaving an empty gap. A null
     * pointColor hides the point and sets the primary text's width to 0, which in ConstraintLayout
     * means its width follows its constraints.
     */
    fun setData(
        primaryText: String?,
        secondaryText: String? = null,
        @ColorInt pointColor: Int? = null,
        isArrowVisible: Boolean = true
    ) {
        primaryTextView.text = primaryText
        secondaryTextView.text = secondaryText
        secondaryTextView.isVisible = secondaryText != null
        pointColor?.let {
            pointCardView.setCardBackgroundColor(it)
        } ?: run {
            // Without a point the primary text starts right after the title
            val layoutParams = primaryTextView.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.startToEnd = titleTextView.id
            layoutParams.width = 0
            primaryTextView.layoutParams = layoutParams
        }
        pointCardView.isVisible = pointColor != null
        updateArrowVisibility(isArrowVisible)
    }

    /**
     * In postpaid mode the status is ignored and the row always looks available. Otherwise OFF and
     * BUSY show a status text in errorColor and give the divider errorColor. ON and UNKNOWN hide
     * the status text and keep the regular divider colour.
     */
    fun setDispenser(dispenser: FuelDispenser, isInPostpaidMode: Boolean) {
        primaryTextView.text = dispenser.getNumber(resources)
        val secondaryText: String?
        val dispenserColor: Int
        if (isInPostpaidMode) {
            secondaryText = null
            dispenserColor = dividerRegularColor
        } else {
            // Every status needs a branch, since both vals must be definitely assigned before they
            // are used below.
            when (dispenser.status) {
                FuelDispenserStatus.ON, FuelDispenserStatus.UNKNOWN -> {
                    secondaryText = null
                    dispenserColor = dividerRegularColor
                }
                FuelDispenserStatus.OFF -> {
                    secondaryText = resources.getString(R.string.common_not_available)
                    dispenserColor = errorColor
                }
                FuelDispenserStatus.BUSY -> {
                    secondaryText = resources.getString(R.string.common_busy)
                    dispenserColor = errorColor
                }
            }
        }
        secondaryText?.let {
            secondaryTextView.text = it
            secondaryTextView.isVisible = true
            secondaryTextView.setTextColor(errorColor)
        } ?: run {
            secondaryTextView.isVisible = false
        }
        // The divider colour is set on every call, so a dispenser that becomes available again
        // loses the error colour.
        dividerCardView.setCardBackgroundColor(dispenserColor)
    }

    /**
     * Puts the sum in the medium font and the rest of the bonus text in color2_2. These offsets
     * only line up if the formatted resource begins with the sum followed by exactly one separator
     * character.
     */
    fun setBonuses(bonuses: BigDecimal, allBonuses: Int) {
        // The offsets below use the length of this formatted sum. For example, with 150, "150" has
        // length 3. The medium font covers characters 0..3, and the colour runs from index 4 to
        // the end.
        val onlyBonusesText = bonuses.toStringAsSum()
        val fullText = resources
            .getString(R.string.fuel_payment_final_bonus_amount_all, onlyBonusesText, allBonuses)

        val spannableString = SpannableString(fullText)
        val color = ForegroundColorSpan(
            ResourcesCompat.getColor(resources, R.color.color2_2, null)
        )
        spannableString.setSpan(
            color, onlyBonusesText.length + 1, spannableString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val fontUbuntuMedium = getFontUbuntuMedium(context)
        // If the font cannot be loaded, the sum keeps the default typeface while the colour span
        // still applies.
        fontUbuntuMedium?.let {
            spannableString.setSpan(
                CustomTypefaceSpan(it), 0, onlyBonusesText.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }

        // Nothing else in this class shows the divider again after this point.
        dividerCardView.isVisible = false
        primaryTextView.text = spannableString
    }

    /**
     * isInvisible keeps the arrow's space in the layout, so neighbouring views do not shift when
     * it is hidden.
     */
    private fun updateArrowVisibility(isVisible: Boolean) {
        arrowImageView.isInvisible = !isVisible
    }
}
