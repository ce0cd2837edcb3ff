/*
 * Shows a list of card bonus burnings, one BonusesBurnHolder row per item; setBurns swaps in the
 * whole list and redraws every row.
 */
package ru.cyrodor.gasstations.ui.bonuses.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.models.card.CardBonusBurning
import ru.cyrodor.gasstations.ui.bonuses.views.BonusesBurnHolder

class BonusesBurnAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays null until setBurns is called, so the list shows no rows before then.
     */
    private var burnings: List<CardBonusBurning>? = null

    override fun getItemCount(): Int = burnings?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        BonusesBurnHolder(LayoutInflater.from(parent.context), parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A holder of any other type is skipped rather than failing the cast.
        burnings?.get(position)?.let {
            (holder as? BonusesBurnHolder)?.set(it)
        }
    }

    fun setBurns(burnings: List<CardBonusBurning>) {
        this.burnings = burnings
        notifyDataSetChanged()
    }
}
