/*
 * Shows one list of active persons, an archive header and archived persons. Each model's type
 * rawValue serves as the RecyclerView view type, and onCreateViewHolder maps it back through
 * CharityMainElementType.from to choose a holder class. Holder button presses are forwarded to the
 * adapter's two callbacks. Details presses add false for active rows and true for archive rows.
 * set replaces the whole list and redraws every row.
 */
package ru.cyrodor.gasstations.ui.charity.main.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.models.charity.CharityPerson
import ru.cyrodor.gasstations.ui.charity.main.models.CharityMainElementCell
import ru.cyrodor.gasstations.ui.charity.main.models.CharityMainElementModel
import ru.cyrodor.gasstations.ui.charity.main.models.CharityMainElementType
import ru.cyrodor.gasstations.ui.charity.main.views.CharityActivePersonHolder
import ru.cyrodor.gasstations.ui.charity.main.views.CharityArchiveHeaderHolder
import ru.cyrodor.gasstations.ui.charity.main.views.CharityArchivePersonHolder

class CharityMainAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is null by default, so presses are ignored until the owner assigns it. The holder
     * lambdas read it at the moment of the press, so assigning it later still reaches holders that
     * already exist.
     */
    var onDonatePressed: ((CharityPerson) -> Unit)? = null
    /**
     * The Boolean is true only when the press came from an archive row.
     */
    var onDetailsPressed: ((CharityPerson, Boolean) -> Unit)? = null
    private var items = arrayListOf<CharityMainElementModel>()

    /**
     * This is true when any element is held, including a lone archive header.
     */
    val hasData: Boolean
        get() {
            return items.any()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        with(LayoutInflater.from(parent.context)) {
            val elementType = CharityMainElementType.from(viewType)
            when (elementType) {
                CharityMainElementType.ACTIVE_PERSON -> {
                    CharityActivePersonHolder(this, parent).apply {
                        onDonateButtonPressed = {
                            this@CharityMainAdapter.onDonatePressed?.invoke(it)
                        }
                        onDetailsButtonPressed = {
                            this@CharityMainAdapter.onDetailsPressed?.invoke(it, false)
                        }
                    }
                }
                CharityMainElementType.ARCHIVE_HEADER -> {
                    CharityArchiveHeaderHolder(this, parent)
                }
                CharityMainElementType.ARCHIVE_PERSON -> {
                    CharityArchivePersonHolder(this, parent).apply {
                        onDetailsButtonPressed = {
                            this@CharityMainAdapter.onDetailsPressed?.invoke(it, true)
                        }
                    }
                }
                else -> throw Exception("CharityAdapter: viewType is not implemented!")
            }
        }

    override fun getItemCount(): Int = items.size

    /**
     * This value must map back through CharityMainElementType.from in onCreateViewHolder.
     * Otherwise the else branch throws.
     */
    override fun getItemViewType(position: Int): Int = items[position].type.rawValue

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders that do not implement CharityMainElementCell are left unbound without any error.
        if (holder is CharityMainElementCell) {
            holder.configure(items[position])
        }
    }

    fun set(list: List<CharityMainElementModel>) {
        // The elements are copied into the adapter's own list, so later changes to the caller's
        // list do not appear until set is called again.
        items.clear()
        items.addAll(list)
        // Every row is rebound, with no item animations.
        notifyDataSetChanged()
    }
}
