/*
 * A panel for picking a fuel type, which shows the types in a grid inside a motion layout that
 * animates between states. A tap on a grid item goes out through onPickedFuelTypeUpdated. The
 * highlighted choice changes only when the owner calls setPickedFuelType back, so the owner holds
 * the picked value. The grid's column count is recomputed from the view width on each size change.
 * Reaching the hide state of the animation is reported through onHideCompleted.
 */
package ru.cyrodor.gasstations.ui.map

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager

import kotlin.math.roundToInt

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.extensions.setCorrectSpanCount
import ru.cyrodor.gasstations.models.gasStation.fuel.FuelType
import ru.cyrodor.gasstations.ui.common.HighlightedImageView
import ru.cyrodor.gasstations.ui.common.MotionRecyclerView
import ru.cyrodor.gasstations.ui.map.fuelTypePricePicker.FuelTypesPricePickerAdapter

class MapPricePickerView
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    var onInfoClicked: (() -> Unit)? = null
    var onHideCompleted: (() -> Unit)? = null
    var onPickedFuelTypeUpdated: ((FuelType?) -> Unit)? = null

    private val infoImageView: HighlightedImageView
    private val motionLayout: MotionLayout
    private val recyclerView: MotionRecyclerView

    private val fuelTypesAdapter = FuelTypesPricePickerAdapter()
    private val fuelTypesLayoutManager: GridLayoutManager

    init {
        inflate(context, R.layout.map_price_picker_view, this)

        infoImageView = findViewById(R.id.map_fuel_type_price_picker_header_info_imageView)
        motionLayout = findViewById(R.id.map_fuel_type_price_picker_motionLayout)
        recyclerView = findViewById(R.id.map_fuel_type_price_picker)

        infoImageView.setOnClickListener { onInfoClicked?.invoke() }

        // Tapping the type that is already picked reports null to clear the pick; any other type
        // is reported as the new pick.
        fuelTypesAdapter.onItemClicked = { fuelType ->
            if (fuelTypesAdapter.pickedFuelType == fuelType) {
                onPickedFuelTypeUpdated?.invoke(null)
            } else {
                onPickedFuelTypeUpdated?.invoke(fuelType)
            }
        }
        recyclerView.adapter = fuelTypesAdapter

        // Four columns is only the starting value; onSizeChanged sets the count from the real
        // width.
        fuelTypesLayoutManager = GridLayoutManager(context, 4)
        recyclerView.layoutManager = fuelTypesLayoutManager

        motionLayout.setTransitionListener(object : TransitionAdapter() {
            override fun onTransitionCompleted(layout: MotionLayout?, currentId: Int) {
                super.onTransitionCompleted(layout, currentId)

                // Only the hide state is reported; completing any other transition does nothing
                // here.
                when (currentId) {
                    R.id.map_fuel_type_price_picker_hide -> onHideCompleted?.invoke()
                }
            }
        })
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // This is 94 dp converted to pixels for the screen density, for example 282 px at a
        // density of 3. It is the element width used to work out the span count.
        val widthToCalculate = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            94.0f,
            resources.displayMetrics
        ).roundToInt()

        fuelTypesLayoutManager.setCorrectSpanCount(
            recyclerViewWidth = w,
            elementWidth = widthToCalculate
        )
    }

    fun setFuelTypes(fuelTypes: List<FuelType>) {
        fuelTypesAdapter.setFuelTypes(fuelTypes)
    }

    fun setPickedFuelType(fuelType: FuelType?) {
        fuelTypesAdapter.pickedFuelType = fuelType
    }

    fun transitionToStart() {
        motionLayout.transitionToStart()
    }

    fun transitionToEnd() {
        motionLayout.transitionToEnd()
    }

    // Moves back to the start state only when the layout is at its end state, and returns whether
    // it was there, so a caller can tell whether the call did anything.
    fun closeView(): Boolean {
        val visible = motionLayout.currentState == motionLayout.endState
        if (visible) transitionToStart()
        return visible
    }

}
