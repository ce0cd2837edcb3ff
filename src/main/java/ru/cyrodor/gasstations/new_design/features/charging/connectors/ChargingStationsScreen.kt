/*
 * Builds a vertical bottom-sheet view in code that lets the user pick a charging connector, and
 * implements the charging screen contract so a host can push state in and receive events out. The
 * init block adds the children in a fixed order: a title, a clickable how-to-connect link, a
 * loading shimmer and the connector list. render sets the shimmer's visibility from the state and
 * hands mapped station items to the list adapter, while taps on the link or a connector go out
 * through onEvent. Taps made before a host assigns onEvent are dropped.
 */
package ru.cyrodor.gasstations.new_design.features.charging.connectors

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.textview.MaterialTextView

import ru.cyrodor.gasstations.new_design.domain.instruction.models.InstructionScenario
import ru.cyrodor.gasstations.new_design.features.charging.connectors.adapter.ConnectorsAdapter
import ru.cyrodor.gasstations.new_design.features.charging.connectors.views.ConnectorsItemDecoration
import ru.cyrodor.gasstations.new_design.features.charging.main.ChargingContract
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.bottomSheetShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.disableOverscroll
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.selectableTextColor
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.refueling.fuel.views.FuelShimmer
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColor

class ChargingStationsScreen(
    context: Context,
) : LinearLayout(context), ChargingContract.ChargingScreen {

    /**
     * Set by the host after construction; every invoke uses a safe call, so nothing is sent while
     * it is null.
     */
    override var onEvent: ((ChargingContract.Event) -> Unit)? = null

    override val view: View get() = this

    /**
     * Assigned in init, before any render call can reach it.
     */
    private lateinit var shimmer: ShimmerFrameLayout
    private val stations: RecyclerView

    override fun render(state: ChargingContract.State) {
        // Loading shows the shimmer; once stations exist it is GONE and frees its space; with no
        // stations and not loading it is INVISIBLE and still takes up space above the list.
        shimmer.visibility = when {
            state.isLoading -> View.VISIBLE
            state.order.chargingStations.isNotEmpty() -> View.GONE
            else -> View.INVISIBLE
        }

        // The cast holds because init always installs a ConnectorsAdapter on stations; an empty
        // station list clears the adapter.
        val list = mapStationsToItems(state.order.chargingStations)
        (stations.adapter as ConnectorsAdapter).submitList(list)
    }

    init {
        // Pads the bottom by the system-bar inset so the last connectors are not hidden behind the
        // navigation bar; returning the insets unchanged leaves them available to other listeners.
        ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(bottom = systemBars.bottom)
            insets
        }

        val padding16 = 16.dpToPx
        val padding32 = 32.dpToPx
        val radius20 = 20f.dpToPx

        layoutParams = LayoutParams(MATCH_PARENT, MATCH_PARENT)
        orientation = VERTICAL
        // Keeps the current bottom padding, which the insets listener replaces once insets arrive.
        setPadding(padding16, padding32, padding16, paddingBottom)
        background = bottomSheetShape(radius20)

        createView(::MaterialTextView, R.string.charging_connector_select) {
            layoutParams = LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            gravity = Gravity.CENTER_HORIZONTAL
            appearance(TextAppearance.HEADER_24_26)
        }

        createView(::MaterialTextView, R.string.charging_connector_how_connect) {
            layoutParams = LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                topMargin = 10.dpToPx
            }
            gravity = Gravity.CENTER_HORIZONTAL
            isClickable = true
            isFocusable = false
            appearance(TextAppearance.BASE_2)
            selectableTextColor(ru.cyrodor.ui.R.color.green_base_color_selector)
            setOnClickListener { onEvent?.invoke(ChargingContract.Event.InstructionsClick(InstructionScenario.CONNECT_CHARGING)) }
        }

        // Starts GONE so nothing shows until the first render; because it is added before the
        // list, it sits between the header texts and the connectors.
        shimmer = FuelShimmer(context).apply {
            layoutParams = LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                setMargins(leftMargin, 25.dpToPx, rightMargin, padding16)
            }
            visibility = View.GONE
            this@ChargingStationsScreen.addView(this)
        }

        // MATCH_PARENT height lets the list fill whatever room is left below the views added
        // before it.
        stations = createView(::RecyclerView) {
            layoutParams = LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
                setMargins(leftMargin, 17.dpToPx, rightMargin, padding16)
            }
            layoutManager = LinearLayoutManager(context)
            // Each tapped item becomes a ConnectorSelect event carrying that item's station and
            // connector.
            adapter = ConnectorsAdapter {
                onEvent?.invoke(ChargingContract.Event.ConnectorSelect(chargingStation = it.station, connector = it.connector))
            }
            addItemDecoration(ConnectorsItemDecoration(getColor(R.color.grey_base), 1f.dpToPx, padding32, 15.dpToPx))
            disableOverscroll()
        }
    }

    /**
     * Builds a child with this screen's context, sets its text when one is given, runs setup and
     * adds it to this screen.
     */
    private inline fun <T : View> createView(create: (Context) -> T, @StringRes textRes: Int? = null, setup: T.() -> Unit): T {
        val view = create(context)
        // Any view given a text resource is cast to TextView, so textRes may only be passed for
        // TextView subclasses; with no textRes the cast is skipped.
        if (textRes != null) (view as TextView).setText(textRes)
        view.setup()
        addView(view)
        return view
    }

}
