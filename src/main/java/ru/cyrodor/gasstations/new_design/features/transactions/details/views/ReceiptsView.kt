/*
 * A bottom-sheet panel, built in code, that lists a transaction's receipts under a header with a
 * title, a close button and a divider. Its TransactionDetailsViewModel is looked up lazily from
 * the nearest ViewModelStoreOwner in the view tree, so the view must sit under such an owner
 * before that first lookup. While attached to a window it observes screenState and hands each
 * state's receipts to the RecyclerView's ReceiptAdapter. Tapping a receipt sends a ShowReceipt
 * event with that receipt's link back to the same view model.
 */
package ru.cyrodor.gasstations.new_design.features.transactions.details.views

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.updateMargins
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.divider.MaterialDividerItemDecoration
import com.google.android.material.textview.MaterialTextView
import kotlin.LazyThreadSafetyMode
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.backgroundTint
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.bottomSheetShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintHorizontally
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintVertically
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.disableOverscroll
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.findActivity
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.iconTint
import ru.cyrodor.gasstations.new_design.features.transactions.details.Contract
import ru.cyrodor.gasstations.new_design.features.transactions.details.TransactionDetailsViewModel
import ru.cyrodor.gasstations.new_design.features.transactions.details.adapters.ReceiptAdapter
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.R as UiR
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColor
import ru.cyrodor.ui.common.getDrawable

class ReceiptsView(context: Context) : ConstraintLayout(context) {
    
    /**
     * Assigned in init; stateObserver casts this list's adapter to ReceiptAdapter, which holds
     * only because init installs one.
     */
    private val receipts: RecyclerView
    
    /**
     * NONE mode skips locking, which holds only while every access comes from the main thread,
     * such as attach and item clicks. The !! throws if no owner is found in the view tree.
     */
    private val screenViewModel: TransactionDetailsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        
        ViewModelProvider(
            this.findViewTreeViewModelStoreOwner()!!,
        )[TransactionDetailsViewModel::class]
    }
    
    /**
     * Each emitted state replaces the adapter's contents with state.receipts.
     */
    private val stateObserver = Observer<Contract.State> { state ->
        
        (receipts.adapter as ReceiptAdapter).submitList(state.receipts)
    }
    
    init {
        
        // Pixel sizes from dp: 15 for the icon, 16 and 18 for the close button's right and top
        // margins, 17 above the divider, 20 for the background and title side margins, and 35 for
        // the button's square side.
        val margin = 15f.dpToPx.toInt()
        val margin16 = 16f.dpToPx.toInt()
        val smallMargin = 17f.dpToPx.toInt()
        val margin18 = 18f.dpToPx.toInt()
        val bigMargin = 20f.dpToPx.toInt()
        val biggestMargin = 35f.dpToPx.toInt()
        
        setWillNotDraw(true)
        
        // A clickable view consumes touches, so taps on empty parts of the panel do not reach the
        // views behind it.
        isClickable = true
        isFocusable = true
        
        background = bottomSheetShape(bigMargin.toFloat())
        
        val iconCloseButton = MaterialButton(
            context,
            null,
            com.google.android.material.R.attr.materialIconButtonStyle,
        ).apply {
            id = View.generateViewId()
            icon = getDrawable(R.drawable.ic_close)
            iconSize = margin
            backgroundTint(android.R.color.white)
            layoutParams = ConstraintLayout.LayoutParams(biggestMargin, biggestMargin).apply {
                topToTop = ConstraintSet.PARENT_ID
                endToEnd = ConstraintSet.PARENT_ID
                updateMargins(right = margin16, top = margin18)
            }
            backgroundTint(UiR.color.grey_base)
            iconTint(android.R.color.white)
            
            // Closes the sheet through the hosting activity's back dispatcher
            setOnClickListener {
                
                // Both calls are null-safe, so a click with no activity found does nothing.
                this.findActivity()?.onBackPressedDispatcher?.onBackPressed()
            }
        }.also { addView(it) }
        
        // The title fills the space from the parent start to the close button and is constrained
        // vertically to the button on both sides.
        val titleTextView = MaterialTextView(context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply {
                startToStart = ConstraintSet.PARENT_ID
                endToStart = iconCloseButton.id
                constraintVertically(iconCloseButton.id, iconCloseButton.id)
                updateMargins(left = bigMargin, right = bigMargin)
            }
            
            setText(R.string.receipts)
            
            appearance(TextAppearance.HEADER_3)
        }.also { addView(it) }
        
        // A 1 dp full-width line drawn 17 dp below the close button.
        val topDivider = View(context).apply {
            
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                1f.dpToPx.toInt(),
            ).apply {
                constraintHorizontally(ConstraintSet.PARENT_ID, ConstraintSet.PARENT_ID)
                topToBottom = iconCloseButton.id
                topMargin = smallMargin
            }
            
            setBackgroundColor(getColor(UiR.color.grey_base))
        }.also { addView(it) }
        
        receipts = RecyclerView(context).apply {
            
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply {
                
                constraintHorizontally(ConstraintSet.PARENT_ID, ConstraintSet.PARENT_ID)
                topToBottom = topDivider.id
                bottomToBottom = ConstraintSet.PARENT_ID
                // The list spans the full width below the divider and keeps a 73 dp gap above the
                // panel's bottom edge.
                bottomMargin = 73f.dpToPx.toInt()
            }
            
            disableOverscroll()
            
            // Not fixed, because the list's wrapped height changes with the number of receipts.
            setHasFixedSize(false)
            
            layoutManager = LinearLayoutManager(context)
            adapter = ReceiptAdapter {
                
                screenViewModel.handleEvent(Contract.Event.ShowReceipt(it.link))
            }
            
            addItemDecoration(
                MaterialDividerItemDecoration(context, RecyclerView.VERTICAL).apply {
                    
                    // A divider is drawn after the last receipt as well.
                    isLastItemDecorated = true
                },
            )
        }.also { addView(it) }
    }
    
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        
        // observeForever is not tied to any lifecycle, so the observer stays registered until the
        // removal in onDetachedFromWindow. This is also where the lazy view model lookup first
        // runs.
        screenViewModel.screenState
            .observeForever(stateObserver)
    }
    
    override fun onDetachedFromWindow() {
        
        // Removed before calling super, so no state is pushed to a view that is being detached.
        screenViewModel.screenState
            .removeObserver(stateObserver)
        
        super.onDetachedFromWindow()
    }
}
