/*
 * Bottom-sheet view of the refueling instructions, built entirely in code as a ConstraintLayout.
 * It places a title at the top, a divider below it, a return button pinned to the bottom and a
 * list in between. The button is the only source of events: a tap sends CloseClick through
 * onEvent, which the host sets after creation, so taps made while it is null are dropped. render
 * only hands the instruction strings to the list's adapter. The title and button texts come from
 * resources and are not changed by state.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.instructions

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.VerticalItemDecoration
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.bottomSheetShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintHorizontally
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.disableOverscroll
import ru.cyrodor.gasstations.new_design.features.refueling.instructions.adapters.RefuelingInstructionsAdapter
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColor
import ru.cyrodor.ui.common.getString

internal class RefuelingInstructionsScreen(
    context: Context
) : ConstraintLayout(context), Contract.Screen {

    override var onEvent: ((Contract.Event) -> Unit)? = null

    override val view: View
        get() = this

    /**
     * Assigned once in init; render relies on its adapter being a RefuelingInstructionsAdapter.
     */
    private val instructions: RecyclerView

    init {
        // Spacing values in dp are converted to whole pixels, and the names are only labels. For
        // example, space4XL is 22dp and serves as the title's top and right margins and as the
        // divider's top margin.
        val strokeWidth = 1f.dpToPx.toInt()
        val spaceL = 15f.dpToPx.toInt()
        val spaceXL = 16f.dpToPx.toInt()
        val space2XL = 17f.dpToPx.toInt()
        val space3XL = 20f.dpToPx.toInt()
        val space4XL = 22f.dpToPx.toInt()
        val space26XL = 40f.dpToPx.toInt()
        val space29XL = 43f.dpToPx.toInt()

        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )

        background = bottomSheetShape(spaceXL.toFloat())
        setWillNotDraw(true)

        // Ru: Заголовок
        // En: Title
        val title = MaterialTextView(context).apply {
            id = View.generateViewId()
            setText(R.string.refueling_instructions_title)

            // A width of 0 with both horizontal sides constrained to the parent stretches the view
            // across the sheet, between its margins.
            layoutParams = LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                constraintHorizontally(LayoutParams.PARENT_ID, LayoutParams.PARENT_ID)
                topToTop = LayoutParams.PARENT_ID

                // bottomMargin passes the current value through, so only the left, top and right
                // margins change.
                setMargins(space3XL, space4XL, space4XL, bottomMargin)
            }

            appearance(TextAppearance.HEADER_24_26)
        }
        addView(title)

        // Ru: Разделитель
        // En: Divider
        val divider = View(context).apply {
            id = View.generateViewId()

            layoutParams = LayoutParams(0, strokeWidth).apply {
                constraintHorizontally(LayoutParams.PARENT_ID, LayoutParams.PARENT_ID)
                topToBottom = title.id
                topMargin = space4XL
            }

            setBackgroundColor(getColor(ru.cyrodor.ui.R.color.grey_base))
        }
        addView(divider)

        // Ru: Кнопка "Вернуться к заказу"
        // En: Button "Return to order"
        val button = MaterialButton(
            context,
            null,
            com.google.android.material.R.attr.materialButtonStyle,
        ).apply {
            id = View.generateViewId()
            text = getString(R.string.refueling_common_return_to_order)

            layoutParams = LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                constraintHorizontally(LayoutParams.PARENT_ID, LayoutParams.PARENT_ID)
                bottomToBottom = LayoutParams.PARENT_ID
                // topMargin is kept as it is; the button's position comes from its bottom
                // constraint and its 43dp bottom margin.
                setMargins(spaceXL, topMargin, spaceXL, space29XL)
            }

            setOnClickListener {
                onEvent?.invoke(Contract.Event.CloseClick)
            }
        }
        addView(button)

        // Ru: Список инструкций
        // En: List of instructions
        instructions = RecyclerView(context).apply {
            id = View.generateViewId()

            layoutParams = LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                constraintHorizontally(LayoutParams.PARENT_ID, LayoutParams.PARENT_ID)
                topToBottom = divider.id
                // The list is bounded by the divider above and the button below. With
                // constrainedHeight, its wrap_content height is capped by these constraints, so a
                // long list scrolls inside the gap instead of running under the button.
                bottomToTop = button.id
                constrainedHeight = true

                setMargins(leftMargin, space2XL, rightMargin, space26XL)
            }

            disableOverscroll()
            layoutManager = LinearLayoutManager(context)
            adapter = RefuelingInstructionsAdapter()
            // Passes 15dp as the item margin of the decoration.
            addItemDecoration(VerticalItemDecoration(itemMargin = spaceL))
        }
        addView(instructions)
    }

    /**
     * Replaces the adapter's list with the state's lines. The cast fails if the adapter has been
     * replaced by another type.
     */
    override fun render(state: Contract.State) {
        (instructions.adapter as RefuelingInstructionsAdapter).submitList(state.instructions)
    }
}
