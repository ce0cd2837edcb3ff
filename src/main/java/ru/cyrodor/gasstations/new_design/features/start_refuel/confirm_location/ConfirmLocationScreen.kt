/*
 * Builds a bottom-sheet confirmation view entirely in code: a scrolling wrapper holds one vertical
 * column with a heading, a description, the station address, the station number and two buttons.
 * The address and number views are stored in init, so render can be called any time after
 * construction to fill them from a Contract.State. The two buttons read onConfirm and onCancel
 * only at click time, so the callbacks may be assigned or replaced after the view is built. A
 * window-insets listener on the column sets its bottom padding to keep the buttons clear of the
 * system bars.
 */
package ru.cyrodor.gasstations.new_design.features.start_refuel.confirm_location

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.core.widget.NestedScrollView

import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.bottomSheetShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.start_refuel.Contract
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getString

class ConfirmLocationScreen(context: Context) : NestedScrollView(context) {
    private lateinit var gasStationNumber: TextView

    private lateinit var gasStationAddress: TextView

    /**
     * Read on every click of the confirm button; while null, the click does nothing.
     */
    var onConfirm: (() -> Unit)? = null

    var onCancel: (() -> Unit)? = null

    init {
        // Each size is converted from dp to pixels once and truncated to an Int, because padding
        // and margin setters take whole pixels.
        val spaceS = 9f.dpToPx.toInt()
        val spaceM = 16f.dpToPx.toInt()
        val spaceL = 32f.dpToPx.toInt()
        val spaceXl = 39f.dpToPx.toInt()

        layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        background = bottomSheetShape(20f.dpToPx)

        val container = LinearLayout(context).apply {
            id = View.generateViewId()
            orientation = LinearLayout.VERTICAL
            // A clickable column consumes the touches it receives, so taps on empty space inside
            // the sheet stop at the column.
            isClickable = true
            isFocusable = true
            isFocusableInTouchMode = true
            // Passing the current paddingBottom (0 on a new view) leaves the bottom as it is here;
            // the insets listener below sets the real bottom padding later.
            setPadding(spaceM, spaceL, spaceM, paddingBottom)
        }

        container.addView(MaterialTextView(container.context).apply {
            id = View.generateViewId()
            setText(R.string.are_you_at_the_gas_station)
            layoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                gravity = Gravity.CENTER
            }
            // This sets horizontal centering for all of the column's children; each later child
            // block repeats the same call with the same value.
            container.setHorizontalGravity(Gravity.CENTER_HORIZONTAL)
            appearance(TextAppearance.HEADER_24_26)
        })

        container.addView(MaterialTextView(container.context).apply {
            id = View.generateViewId()
            setText(R.string.near_gas_station_description)
            layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                topMargin = spaceS
            }
            container.setHorizontalGravity(Gravity.CENTER_HORIZONTAL)
            // The view spans the full width, so this gravity is what centers the wrapped text
            // lines inside it.
            gravity = Gravity.CENTER
            appearance(TextAppearance.BASE_2)
            color(R.color.grey_text_small)
        })

        val addressView = MaterialTextView(container.context).apply {
            id = View.generateViewId()
            layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                topMargin = spaceS
            }
            container.setHorizontalGravity(Gravity.CENTER_HORIZONTAL)
            gravity = Gravity.CENTER
            appearance(TextAppearance.BASE_2)
        }
        container.addView(addressView)
        // Kept so render can write the address later without searching the view tree.
        gasStationAddress = addressView

        val numberView = MaterialTextView(container.context).apply {
            id = View.generateViewId()
            container.setHorizontalGravity(Gravity.CENTER_HORIZONTAL)
            layoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                topMargin = spaceXl
            }
            appearance(TextAppearance.HEADER_39_16)
        }
        container.addView(numberView)
        gasStationNumber = numberView

        container.addView(
            MaterialButton(
                container.context,
                null,
                com.google.android.material.R.attr.materialButtonStyle
            ).apply {
                id = View.generateViewId()
                text = getString(R.string.yes_continue)
                layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                    // The Int form of dpToPx is used here, so no toInt conversion is needed.
                    topMargin = 51.dpToPx
                }
                setOnClickListener { onConfirm?.invoke() }
            }
        )

        container.addView(
            MaterialButton(
                container.context,
                null,
                ru.cyrodor.ui.R.attr.materialSecondaryLightButton
            ).apply {
                id = View.generateViewId()
                text = getString(R.string.no_cancel)
                layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                    // The fresh params have zero side margins, so only the top (10dp) and bottom
                    // (spaceM) margins change.
                    setMargins(leftMargin, 10.dpToPx, rightMargin, spaceM)
                }
                setOnClickListener { onCancel?.invoke() }
            }
        )

        // Each dispatch replaces the column's bottom padding with the bottom system-bar inset, for
        // example 48px when a 48px navigation bar is present. Returning the insets unchanged lets
        // other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(container) { view, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(bottom = bars.bottom)
            insets
        }

        addView(container)
    }

    /**
     * Writes nothing when gasStation is null, so the screen keeps whatever text it last showed.
     * For a station with number 12, the number line reads "№ 12".
     */
    fun render(state: Contract.State) {
        state.gasStation?.let {
            gasStationNumber.text = "№ ${state.gasStation.number}"
            gasStationAddress.text = it.address
        }
    }
}
