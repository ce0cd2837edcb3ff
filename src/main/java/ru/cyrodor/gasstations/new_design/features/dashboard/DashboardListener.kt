/*
 * Declares a single callback for requesting the nearest gas station.
 */
package ru.cyrodor.gasstations.new_design.features.dashboard

interface DashboardListener {
    fun showNearestGasStation()
}
