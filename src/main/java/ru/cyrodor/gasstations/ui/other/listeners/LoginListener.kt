/*
 * Callbacks that report whether authentication succeeded or was cancelled.
 */
package ru.cyrodor.gasstations.ui.other.listeners

interface LoginListener {
    fun onAuthSuccess()
    fun onAuthCancelled()
}
