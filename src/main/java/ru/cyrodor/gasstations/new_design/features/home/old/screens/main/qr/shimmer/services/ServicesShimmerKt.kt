/*
 * Creates a ServicesShimmer with a generated id, runs the caller's setup on it as a
 * ShimmerFrameLayout, adds it to this ViewGroup and returns it.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.main.qr.shimmer.services

import android.view.View
import android.view.ViewGroup

import com.facebook.shimmer.ShimmerFrameLayout

/** Конструктор [ServicesShimmer]. */
fun ViewGroup.servicesShimmer(
  setup: ShimmerFrameLayout.() -> Unit,
): ShimmerFrameLayout {
  return ServicesShimmer(context).apply {
    id = View.generateViewId()
    setup()
    // The label is needed because the shimmer is itself a ViewGroup, so a plain addView inside
    // apply would add the view to itself.
    this@servicesShimmer.addView(this)
  }
}
