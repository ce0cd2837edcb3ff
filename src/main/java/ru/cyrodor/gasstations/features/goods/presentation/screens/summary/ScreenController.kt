/*
 * Drives a goods payment summary screen. Construction looks up each row once, sets fixed titles
 * and wires click handlers that forward to the nullable listener. After that, render copies every
 * field of a ScreenState into those views, so it should be called again on each state change.
 * Handlers read listener when tapped, so it can be assigned or replaced after construction, and
 * while it is null, taps do nothing.
 */
package ru.cyrodor.gasstations.features.goods.presentation.screens.summary

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.extensions.toStringAsSum
import ru.cyrodor.gasstations.extensions.toDp
import ru.cyrodor.gasstations.extensions.handleSystemUiInsetsWithMargin
import ru.cyrodor.gasstations.extensions.handleSystemUiInsetsWithExtraMargin
import ru.cyrodor.gasstations.features.goods.presentation.screens.summary.models.ScreenState
import ru.cyrodor.gasstations.ui.common.CircleImageButton
import ru.cyrodor.gasstations.ui.common.LoadingButton

class ScreenController(
    private val view: View,
    var listener: Listener? = null
) {

    /**
     * This is a getter, so it reads view.context each time. The field initializers below can use
     * it because view is set before they run.
     */
    private val context: Context
        get() = view.context

    /**
     * The shop row only shows information: it cannot be clicked or focused, and its title is
     * fixed.
     */
    private val shopView = view.findViewById<ViewGroup>(R.id.shop_item).apply {
        isClickable = false
        isFocusable = false
        findViewById<TextView>(R.id.item_title).text = context.getString(R.string.common_gas_station)
    }

    private val shopNumber: TextView = shopView.findViewById(R.id.item_value)

    /**
     * Only this row makes its secondary line visible, so that the address can be shown under the
     * number.
     */
    private val shopAddress = shopView.findViewById<TextView>(R.id.item_secondary_value).apply {
        isVisible = true
    }

    private val goodsItem = view.findViewById<ViewGroup>(R.id.goods_item).apply {
        findViewById<TextView>(R.id.item_title).text = context.getString(R.string.goods_coffee)
        // The listener is read when the row is tapped, not when it is bound, so a listener
        // assigned later still receives the call.
        setOnClickListener {
            listener?.onProductsClick()
        }
    }

    private val goodsTotalSum: TextView = goodsItem.findViewById(R.id.item_value)

    private val bonusesItem = view.findViewById<ViewGroup>(R.id.bonuses_item).apply {
        findViewById<TextView>(R.id.item_title).text = context.getString(R.string.payment_summary_bonuses)
        setOnClickListener {
            listener?.onBonusesClick()
        }
    }

    private val bonusesUsedTotal: TextView = bonusesItem.findViewById(R.id.item_value)

    private val paymentMethodsItem = view.findViewById<ViewGroup>(R.id.payment_methods_item).apply {
        findViewById<TextView>(R.id.item_title).text = context.getString(R.string.payment_summary_methods)
        setOnClickListener {
            listener?.onPaymentMethodsClick()
        }
    }

    private val selectedPaymentMethod: TextView = paymentMethodsItem.findViewById(R.id.item_value)

    private val progressLayout = view.findViewById<FrameLayout>(R.id.progress_layout)

    private val amountToPay = view.findViewById<TextView>(R.id.amount_to_pay)

    private val payByCardBtn = view.findViewById<LoadingButton>(R.id.goods_pay_btn).apply {
        setOnClickListener {
            listener?.onPayByCardClick()
        }
    }

    init {
        view.findViewById<CircleImageButton>(R.id.back_btn).apply {
            handleSystemUiInsetsWithMargin(top = true)
            setOnClickListener {
                listener?.onCloseClick()
            }
        }

        // The pay buttons container gets an extra bottom margin of 8, converted with toDp and
        // truncated to Int, on top of the system inset handling.
        view.findViewById<View>(R.id.goods_sbp_btn_container).handleSystemUiInsetsWithExtraMargin(
            bottomMarginExtra = 8f.toDp().toInt()
        )

        view.findViewById<FrameLayout>(R.id.sbp_pay_btn).apply {
            setOnClickListener {
                listener?.onPayBySbpClick()
            }
        }
    }

    fun render(state: ScreenState) {
        // The overlay is shown only while the state says a calculation is in progress.
        progressLayout.isVisible = state.isCalculating

        // Loading is started or stopped on every render, so the button always matches the latest
        // state.
        if (state.isPaymentProcessing) {
            payByCardBtn.startLoading()
        } else {
            payByCardBtn.stopLoading()
        }

        shopNumber.text = context.getString(R.string.common_gas_station_number, state.objectNumber)
        shopAddress.text = state.objectAddress
        // A null cost sets null text, which leaves the field empty instead of showing a zero.
        goodsTotalSum.text = state.goodsCost?.let { state.currency.formatted(context, it) }
        // Builds "used / available" text and colours only the available part. For example, if the
        // used text is "150" and available is 300, the span runs from index 3 to the end and
        // covers " / 300".
        bonusesUsedTotal.text = SpannedString(SpannableStringBuilder().apply {
            append(state.usedBonuses.toStringAsSum())
            val span = ForegroundColorSpan(ContextCompat.getColor(context, R.color.color2_2))
            // Only the " / available" part gets the secondary colour
            val start = length
            append(" / " + state.availableBonuses)
            setSpan(span, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        })
        // With the default empty string, the method row shows no value.
        selectedPaymentMethod.text = state.usedBankCardNumber
        amountToPay.text = state.amountToPay?.let { state.currency.formatted(context, it) }
    }

    /**
     * Each callback belongs to one tappable element, and each is called from a click listener set
     * up above.
     */
    interface Listener {
        fun onCloseClick()
        fun onPayByCardClick()
        fun onPayBySbpClick()
        fun onProductsClick()
        fun onBonusesClick()
        fun onPaymentMethodsClick()
    }
}
