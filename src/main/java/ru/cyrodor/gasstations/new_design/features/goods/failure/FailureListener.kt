/*
 * Callback a host implements to learn that the user dismissed the failure screen.
 */
package ru.cyrodor.gasstations.new_design.features.goods.failure

interface FailureListener {

  fun onFailureConsumed()
}
