/*
 * Supplies one full-size page per NestedScreen entry to a RecyclerView. Each position's view type
 * is that entry's ordinal, and onCreateViewHolder maps the ordinal back to build either the map
 * screen or the QR code screen. Pages are never bound, so all their content lives in the screen
 * views themselves.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.main.view

import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView

import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.MainScreenContract.State.NestedScreen
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.MapScreenImpl
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.qr.QrCodeScreenImpl

/** Адаптер для генерации вложенных экранов. */
class NestedScreensAdapter : RecyclerView.Adapter<NestedScreensAdapter.NestedScreenViewHolder>() {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NestedScreenViewHolder {
    // This is valid because getItemViewType returns ordinals, which index entries directly.
    val screenType = NestedScreen.entries[viewType]
    val nestedView: CoordinatorLayout = when (screenType) {
      NestedScreen.GAS_STATIONS -> MapScreenImpl(parent.context)
      NestedScreen.QR_CODE -> QrCodeScreenImpl(parent.context)
    }
    nestedView.layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
    return NestedScreenViewHolder(nestedView)
  }

  override fun getItemCount(): Int {
    return NestedScreen.entries.size
  }

  override fun getItemViewType(position: Int): Int {
    return NestedScreen.entries[position].ordinal
  }

  override fun onBindViewHolder(holder: NestedScreenViewHolder, position: Int) {
    // nothing
  }

  class NestedScreenViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
