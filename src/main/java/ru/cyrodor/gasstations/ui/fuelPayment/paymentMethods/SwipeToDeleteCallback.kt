/*
 * Handles a left swipe that deletes a payment-method row and draws its feedback. getSwipeDirs
 * allows the swipe only for payment-method rows whose holder reports canBeDeleted, and only while
 * the adapter's onHoldActive flag is false, so footer rows never swipe. A finished swipe passes
 * the row's position to the adapter's deletePaymentMethod. While the row slides, onChildDraw
 * paints a colored strip and a delete label into the uncovered area on the right.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.paymentMethods

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.ui.fuelPayment.paymentMethods.adapters.FuelPaymentMethodAdapter
import ru.cyrodor.gasstations.ui.fuelPayment.paymentMethods.adapters.FuelPaymentMethodElementType.PAYMENT_METHOD
import ru.cyrodor.gasstations.ui.fuelPayment.paymentMethods.views.FuelPaymentMethodView

class SwipeToDeleteCallback(
    context: Context,
    private val adapter: FuelPaymentMethodAdapter,
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    private val textMargin = context.resources.getDimension(R.dimen.swipe_to_delete_callback_text_offset)
    private val text = context.getString(R.string.common_delete)
    private val bgPaint = Paint().apply { color = ContextCompat.getColor(context, R.color.color4) }
    private val textPaint = TextPaint().apply {
        typeface = ResourcesCompat.getFont(context, R.font.ubuntu)
        textSize = context.resources.getDimensionPixelSize(R.dimen.swipe_to_delete_callback_text_size).toFloat()
        color = ContextCompat.getColor(context, R.color.n0)
    }

    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return if (viewHolder.itemViewType == PAYMENT_METHOD.rawValue && !adapter.onHoldActive) {
            // The safe cast means a holder of another class with the payment-method view type gets
            // 0 instead of crashing.
            val canBeDeleted = (viewHolder as? FuelPaymentMethodView)?.canBeDeleted == true
            if (canBeDeleted) ItemTouchHelper.LEFT else 0
        } else {
            0
        }
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ): Boolean {
        // Drag directions are 0 in the constructor, so no row is dragged, and false refuses any
        // move.
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // The position is relative to this adapter, which deletePaymentMethod uses to look up the
        // item in its list.
        val position = viewHolder.bindingAdapterPosition
        if (viewHolder.itemViewType == PAYMENT_METHOD.rawValue) adapter.deletePaymentMethod(position)
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean,
    ) {
        // The strip and label are drawn after the default drawing, on the canvas behind the moved
        // row.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)

        val view = viewHolder.itemView
        val viewCenter = (view.top + view.bottom) / 2

        // A negative dX means a left swipe, so the strip runs from the moved right edge back to
        // the original one and grows as the row slides; with right 1080 and dX -200 it covers x
        // 880 to 1080.
        if (dX < 0f) {
            c.drawRect(view.right + dX, view.top.toFloat(), view.right.toFloat(), view.bottom.toFloat(), bgPaint)

            val rect = Rect()
            textPaint.getTextBounds(text, 0, text.length, rect)
            // The label is right-aligned textMargin in from the right edge when it fits, otherwise
            // it starts textMargin from the left; with right 1080, width 100 and margin 32 the
            // label starts at x 948.
            val textX = if (rect.width() < view.right - textMargin) {
                view.right.toFloat() - rect.width() - textMargin
            } else {
                textMargin
            }
            // The baseline sits half the text height below the row center, which roughly centers
            // the glyphs vertically; the division is on integers.
            val textY = (viewCenter + rect.height() / 2).toFloat()

            // Ellipsizing to view.right minus textMargin makes a label too long for the row end
            // with an ellipsis instead of running past it.
            c.drawText(
                /* text = */ TextUtils.ellipsize(text, textPaint, view.right - textMargin, TextUtils.TruncateAt.END).toString(),
                /* x = */ textX,
                /* y = */ textY,
                /* paint = */ textPaint,
            )
        }
    }
}
