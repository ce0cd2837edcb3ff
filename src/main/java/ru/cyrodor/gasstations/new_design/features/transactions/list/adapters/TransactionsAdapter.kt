/*
 * Displays a flat list that mixes String date headers with TransactionUi rows. The view type comes
 * from each item's runtime class, and anything that is not a TransactionUi is treated as a date
 * header. Assigning items copies the list and refreshes the whole adapter without diffing. Tapping
 * a transaction row looks up the item at click time and passes it to the optional callback.
 */
package ru.cyrodor.gasstations.new_design.features.transactions.list.adapters

import android.view.Gravity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.transactions.list.models.TransactionUi
import ru.cyrodor.gasstations.new_design.features.transactions.list.views.TransactionItemView
import ru.cyrodor.ui.R

internal class TransactionsAdapter(
    private val onTransactionSelected: ((transaction: TransactionUi) -> Unit)? = null,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The setter copies into _items, so later changes to the passed list are not shown; the getter
     * returns the internal list itself.
     */
    var items: List<Any>
        get() = _items
        set(value) {
            _items.clear()
            _items.addAll(value)
            notifyDataSetChanged()
        }
    private val _items = mutableListOf<Any>()

    /**
     * Only DATE and TRANSACTION are built; any other view type throws, and getItemViewType only
     * produces these two.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            DATE -> DateHolder(
                view = MaterialTextView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    gravity = Gravity.CENTER
                    appearance(R.style.TextAppearance_Cyrodor_Large_16_16)
                    color(R.color.grey_text_small)
                }
            )

            TRANSACTION -> {
                val holder = TransactionHolder(TransactionItemView(parent.context))
                (holder.itemView as TransactionItemView).setOnClickListener {
                    // At NO_POSITION (-1) getOrNull returns null, so the click is ignored, as it
                    // is for a non-transaction item.
                    val transaction = _items.getOrNull(holder.absoluteAdapterPosition) as? TransactionUi ?: return@setOnClickListener
                    onTransactionSelected?.invoke(transaction)
                }
                holder
            }

            else -> throw IllegalArgumentException("Unsupported view type")
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DateHolder -> (holder.itemView as? MaterialTextView?)?.apply {
                // A non-String item returns from onBindViewHolder and leaves the text the recycled
                // view already had.
                text = _items[position] as? String ?: return
            }

            is TransactionHolder -> (holder.itemView as? TransactionItemView?)?.bind(_items[position] as? TransactionUi ?: return)
        }
    }

    /**
     * For example, ["header", tx1, tx2] gives DATE, TRANSACTION, TRANSACTION.
     */
    override fun getItemViewType(position: Int): Int =
        if (_items[position] is TransactionUi) TRANSACTION else DATE

    override fun getItemCount(): Int = _items.size

    class DateHolder(view: MaterialTextView) : RecyclerView.ViewHolder(view)

    class TransactionHolder(view: TransactionItemView) : RecyclerView.ViewHolder(view)

    companion object {
        /**
         * These are view-type ids shared by getItemViewType and onCreateViewHolder, so they must
         * stay distinct.
         */
        const val DATE = 1
        const val TRANSACTION = 2
    }
}
