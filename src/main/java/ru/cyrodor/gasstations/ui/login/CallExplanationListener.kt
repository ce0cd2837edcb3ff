/*
 * Callbacks a call explanation view uses to report closing or a call request.
 */
package ru.cyrodor.gasstations.ui.login

interface CallExplanationListener {
    fun onCallExplanationClose()
    fun onCallClicked()
}
