/*
 * Creates a ServicesOutlineView with a newly generated id, applies the caller's setup block, then
 * adds the view to this ViewGroup and returns it.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.main.qr.shimmer.services

import android.view.View
import android.view.ViewGroup

/** Конструктор [ServicesOutlineView]. */
fun ViewGroup.servicesOutline(
  setup: ServicesOutlineView.() -> Unit = {},
): ServicesOutlineView {
  return ServicesOutlineView(context).apply {
    id = View.generateViewId()
    setup()
    addView(this)
  }
}
