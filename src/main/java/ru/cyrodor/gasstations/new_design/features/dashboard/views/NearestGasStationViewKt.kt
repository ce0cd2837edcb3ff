/*
 * Builds a NearestGasStationView with a fresh id, applies setup to it, adds it to this group and
 * returns it.
 */
@file:JvmName("NearestGasStationViewKt")

package ru.cyrodor.gasstations.new_design.features.dashboard.views

import android.view.View
import android.view.ViewGroup

fun ViewGroup.nearestGasStation(
    setup: NearestGasStationView.() -> Unit
): NearestGasStationView = NearestGasStationView(context).apply {
    id = View.generateViewId()
    setup(this)
}.also(::addView)
