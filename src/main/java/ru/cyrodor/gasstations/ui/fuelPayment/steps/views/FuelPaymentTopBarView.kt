/*
 * Builds the header of the fuel payment steps: a station title or number, an address shortcut, and
 * three value cards for fuel, column and amount. A separate selected card slides horizontally
 * under whichever value card matches the current step. setState decides which card to target.
 * Because the target card's x is only meaningful after layout, setState either moves the indicator
 * at once or defers until the next layout pass. The other setters only pass text and fuel data
 * down to the cards.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.steps.views

import android.content.Context
import android.animation.ValueAnimator
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.extensions.isScreenSmall
import ru.cyrodor.gasstations.models.gasStation.fuel.FuelDispenser
import ru.cyrodor.gasstations.models.gasStation.fuel.FuelType
import ru.cyrodor.gasstations.ui.common.CircleImageButton
import ru.cyrodor.gasstations.ui.fuelPayment.steps.models.FuelPaymentAmountType
import ru.cyrodor.gasstations.ui.fuelPayment.steps.models.FuelPaymentStepState

class FuelPaymentTopBarView(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    private val titleTextView: TextView
    private val gasStationNumberTextView: TextView
    private val addressTextView: TextView
    private val addressCardView: CardView
    /**
     * The close button and the three cards are public, so the hosting screen can attach listeners
     * or enable and disable the cards directly.
     */
    val closeButton: CircleImageButton
    val fuelView: FuelPaymentTopBarCardView
    val columnView: FuelPaymentTopBarCardView
    val amountView: FuelPaymentTopBarCardView
    /**
     * Indicator card whose x position is animated to match the selected value card.
     */
    private val selectedView: CardView

    /**
     * Last state applied, used only to skip repeated setState calls with the same value.
     */
    private var currentStepState: FuelPaymentStepState? = null
    var onAddressClicked: ((String?) -> Unit)? = null
    /**
     * Stays null until setGasStation is called, so an early click passes null to onAddressClicked.
     */
    private var address: String? = null

    init {
        inflate(context, R.layout.fuel_payment_top_bar_view, this)

        titleTextView = findViewById(R.id.fuel_payment_top_bar_title_textView)
        gasStationNumberTextView = findViewById(R.id.fuel_payment_top_bar_gas_station_number_textView)
        addressTextView = findViewById(R.id.fuel_payment_top_bar_address_textView)
        addressCardView = findViewById(R.id.fuel_payment_top_bar_address_cardView)
        closeButton = findViewById(R.id.fuel_payment_top_bar_close_button)
        fuelView = findViewById(R.id.fuel_payment_top_bar_fuel_view)
        columnView = findViewById(R.id.fuel_payment_top_bar_column_view)
        amountView = findViewById(R.id.fuel_payment_top_bar_amount_view)
        selectedView = findViewById(R.id.fuel_payment_top_bar_selected_view)

        // The lambda reads address and onAddressClicked at click time. Later calls to
        // setGasStation or a new callback take effect without re-registering the listener.
        addressTextView.setOnClickListener {
            onAddressClicked?.invoke(address)
        }
    }

    /**
     * Maps FUEL, COLUMN and SUM to the fuel, column and amount cards. Any other state is only
     * recorded, and the indicator stays where it is.
     */
    fun setState(state: FuelPaymentStepState, animated: Boolean = true) {
        // Ignore if not changed
        if (currentStepState == state) return
        currentStepState = state

        when (state) {
            FuelPaymentStepState.FUEL -> {
                // Before the first layout, or while a layout is pending, card x values may be
                // stale or zero. In that case the move waits for the next layout change.
                if (isLaidOut && !isLayoutRequested) {
                    onCardViewSelected(fuelView, animated)
                } else {
                    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View?,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {

                            // The listener removes itself so it fires only once. If it stayed,
                            // every later relayout would snap the indicator back to this card.
                            v?.removeOnLayoutChangeListener(this)

                            this@FuelPaymentTopBarView.onCardViewSelected(fuelView, animated)
                        }
                    })
                }
            }
            FuelPaymentStepState.COLUMN -> {
                if (isLaidOut && !isLayoutRequested) {
                    onCardViewSelected(columnView, animated)
                } else {
                    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View?,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {

                            v?.removeOnLayoutChangeListener(this)

                            this@FuelPaymentTopBarView.onCardViewSelected(columnView, animated)
                        }
                    })
                }
            }
            // Same deferral pattern as the other states, targeting the amount card.
            FuelPaymentStepState.SUM -> {
                if (isLaidOut && !isLayoutRequested) {
                    onCardViewSelected(amountView, animated)
                } else {
                    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                            v?.removeOnLayoutChangeListener(this)
                            this@FuelPaymentTopBarView.onCardViewSelected(amountView, animated)
                        }
                    })
                }
            }
            else -> {}
        }
    }

    /**
     * The station address is stored for the click callback before any text is built.
     */
    fun setGasStation(number: String, address: String) {
        this.address = address

        val title: SpannableString?
        val small: CharSequence?
        if (context.isScreenSmall()) {
            small = context.getString(R.string.gas_station_title, number)
            title = null
        } else {
            val numberString = context.getString(R.string.gas_station_title, number)
            title = SpannableString("$numberString $address")
            // The span covers indexes 0 to numberString.length, so only the number prefix gets
            // color2. For example, a 10-character number string colours characters 0 to 9, leaving
            // the space and address in the default colour.
            title.setSpan(
                ForegroundColorSpan(ResourcesCompat.getColor(resources, R.color.color2, null)),
                0,
                numberString.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            small = null
        }

        titleTextView.text = title
        // isScreenSmall is checked again for each visibility, so exactly one of the title and
        // number views is visible for a given screen size.
        titleTextView.isVisible = !context.isScreenSmall()

        gasStationNumberTextView.text = small
        gasStationNumberTextView.isVisible = context.isScreenSmall()

        // The address card only appears on small screens, where the title that would contain the
        // address is hidden.
        addressCardView.isVisible = context.isScreenSmall()
    }

    fun setFuel(fuelType: FuelType?) {
        fuelView.setFuel(fuelType)
    }

    fun setDispenser(dispenser: FuelDispenser?) {
        // A null dispenser passes null text, which the card turns into the dash.
        columnView.setText(dispenser?.getNumber(resources))
    }

    /**
     * The amount card's title changes with the amount type as well as its value, so both must be
     * passed together.
     */
    fun setAmount(amountType: FuelPaymentAmountType, amountFormatted: String) {
        amountView.updateTitle(amountType.title(context))
        amountView.setText(amountFormatted)
    }

    private fun onCardViewSelected(view: CardView, animated: Boolean) {
        // The animation runs from the indicator's current x to the target card's x, and the update
        // listener writes each frame back to selectedView.
        val valueAnimator = ValueAnimator.ofFloat(selectedView.x, view.x)
        valueAnimator.interpolator = FastOutSlowInInterpolator()
        // When animated is false the duration is 0, so the same animator path jumps straight to
        // the target position.
        valueAnimator.duration = if (animated) {
            view.resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
        } else {
            0L
        }
        valueAnimator.addUpdateListener { animation ->
            selectedView.x = animation.animatedValue as Float
        }
        valueAnimator.start()
    }
}
