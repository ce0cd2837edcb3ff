/*
 * A bottom panel that asks whether the user is at a given gas station, animated open and closed by
 * a MotionLayout. Both buttons log an analytics event and then collapse the panel, and the confirm
 * button also calls onConfirmed before collapsing. When a transition settles on the hide state,
 * onHideCompleted fires, so owners can act after the close animation instead of at the tap.
 * setGasStation fills the title and a subtitle whose location line, chosen by LocationState, is
 * coloured apart from the address.
 */
package ru.cyrodor.gasstations.ui.map

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.ui.common.HighlightedButton
import ru.cyrodor.gasstations.ui.common.LoadingButton

class NearGasStationConfirmationView(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val motionLayout: MotionLayout
    private val titleTextView: TextView
    private val subtitleTextView: TextView
    private val confirmButton: LoadingButton
    private val denyButton: HighlightedButton

    init {
        inflate(context, R.layout.near_gas_station_confirmation, this)
        motionLayout = findViewById(R.id.near_gas_station_confirmation_motionLayout)
        titleTextView = findViewById(R.id.near_gas_station_confirmation_title_textView)
        subtitleTextView = findViewById(R.id.near_gas_station_confirmation_subtitle_textView)
        confirmButton = findViewById(R.id.near_gas_station_confirmation_confirm_button)
        denyButton = findViewById(R.id.near_gas_station_confirmation_deny_button)

        // Order is log, notify, then animate, so onConfirmed runs while the panel is still open.
        confirmButton.setOnClickListener {
            AnalyticsManager.logEvent(AnalyticEvent.RefuelGSConfirmYes)
            onConfirmed?.invoke()
            transitionToStart()
        }
        denyButton.setOnClickListener {
            AnalyticsManager.logEvent(AnalyticEvent.RefuelGSConfirmNo)
            transitionToStart()
        }
        motionLayout.setTransitionListener(object : TransitionAdapter() {
            override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
                super.onTransitionCompleted(motionLayout, currentId)
                // Other completed transitions, such as reaching the open state, do not fire
                // onHideCompleted.
                if (currentId == R.id.map_fuel_gs_confirm_hide) {
                    onHideCompleted?.invoke()
                }
            }
        })
    }

    var onConfirmed: (() -> Unit)? = null
    var onHideCompleted: (() -> Unit)? = null

    fun transitionToStart() {
        motionLayout.transitionToStart()
    }

    fun transitionToEnd() {
        motionLayout.transitionToEnd()
    }

    /**
     * Lets a back press close the panel: it returns true and starts collapsing only when the panel
     * is fully at its end state, and returns false otherwise, including mid-transition.
     */
    fun tryToCloseView(): Boolean {
        if (motionLayout.currentState == motionLayout.endState) {
            transitionToStart()
            return true
        }
        return false
    }

    fun setGasStation(
        name: String,
        address: String,
        locationState: LocationState
    ) {
        titleTextView.text = context.getString(R.string.near_gasStation_confirmation_title, name)
        // Only LocationOn with a known distance or LocationOff produce a location line, each
        // ending in a newline. For example, 1500 is over 1000 and is shown as 1.5 via the
        // kilometre string. Exactly 1000 uses the metre string.
        val locationPart = when (locationState) {
            is LocationState.LocationOn -> {
                val distanceInMeters = locationState.distanceInMeters
                if (distanceInMeters != null) {
                    val distanceText = if (distanceInMeters > 1000) {
                        resources.getString(R.string.distance_in_kilometers, (distanceInMeters / 1000.0))
                    } else {
                        resources.getString(R.string.distance_in_meters, distanceInMeters)
                    }
                    context.getString(R.string.near_gasStation_confirmation_distance, distanceText, name) + "\n"
                } else {
                    ""
                }
            }
            LocationState.LocationOff -> context.getString(R.string.near_gasStation_confirmation_permission, name) + "\n"
            LocationState.WithoutCheck -> ""
            LocationState.AlreadyInPlace -> ""
        }
        val spannable = SpannableString(locationPart + address)
        val locationSpan = ForegroundColorSpan(ResourcesCompat.getColor(resources, R.color.color2, null))
        // The colour covers only the location prefix with its newline. When the prefix is empty
        // the span has zero length and the address keeps its default colour.
        spannable.setSpan(locationSpan, 0, locationPart.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        subtitleTextView.text = spannable
    }

    /**
     * Selects the location line: nothing without a check or when already in place, a permission
     * note when location is off, and a distance when one is known.
     */
    sealed class LocationState {
        object WithoutCheck : LocationState()
        object LocationOff : LocationState()
        data class LocationOn(val distanceInMeters: Int?) : LocationState()
        object AlreadyInPlace : LocationState()
    }
}
