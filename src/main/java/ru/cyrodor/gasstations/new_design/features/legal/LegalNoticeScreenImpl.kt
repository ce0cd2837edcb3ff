/*
 * Builds the legal notice screen in code as a vertical layout with a toolbar above a full-size
 * document list. Taps reported by the list adapter become DocumentSelect events passed to onEvent.
 * Rendering hands the state's documents to that same adapter, and the layout returns itself as its
 * view.
 */
package ru.cyrodor.gasstations.new_design.features.legal

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.LinearLayout.VERTICAL

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.VerticalItemDecoration
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.disableOverscroll
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.toolbar
import ru.cyrodor.gasstations.new_design.features.legal.adapters.LegalDocumentsAdapter
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.getColor
import ru.cyrodor.ui.common.dpToPx

internal class LegalNoticeScreenImpl(context: Context) : LinearLayout(context), Contract.LegalNoticeScreen {

    // widgets
    private val legalDocuments: RecyclerView

    /**
     * Stays null until the host assigns it, so any selection made before then is dropped by the
     * safe call in the adapter callback.
     */
    override var onEvent: ((Contract.Event) -> Unit)? = null

    init {
        // Spacing is converted from dp to whole pixels once here and reused for the list margin
        // and the item decoration.
        val dp2 = 2f.dpToPx.toInt()
        val dp10 = 10f.dpToPx.toInt()
        val dp15 = 15f.dpToPx.toInt()
        val dp18 = 18f.dpToPx.toInt()
        // Tells the framework this layout does no drawing of its own beyond its children.
        setWillNotDraw(true)
        orientation = VERTICAL
        setBackgroundColor(getColor(ru.cyrodor.ui.R.color.app_background))

        // toolbar
        toolbar(
            titleRes = R.string.legal_notice
        )

        // documents
        legalDocuments = RecyclerView(context).apply {
            // A generated id lets the framework save and restore the list's view state, such as
            // scroll position.
            id = View.generateViewId()
            // Fills the space left below the toolbar, starting 18 dp under it.
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
                topMargin = dp18
            }
            disableOverscroll()
            // Allowed because the list's bounds come from MATCH_PARENT, not from how many
            // documents it holds.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = LegalDocumentsAdapter {
                onEvent?.invoke(Contract.Event.DocumentSelect(it))
            }
            // Hands the decoration 15 dp start, end and bottom spacing, 2 dp top spacing and 10 dp
            // between items.
            addItemDecoration(
                VerticalItemDecoration(
                    startMargin = dp15,
                    topMargin = dp2,
                    endMargin = dp15,
                    bottomMargin = dp15,
                    itemMargin = dp10
                )
            )
        }

        addView(legalDocuments)
    }

    /**
     * The layout is its own view, which keeps the fragment's cast and this screen as one object.
     */
    override val view: View
        get() = this


    // render

    override fun render(state: Contract.State) {
        (legalDocuments.adapter as LegalDocumentsAdapter).submitList(state.documents)
    }
}
