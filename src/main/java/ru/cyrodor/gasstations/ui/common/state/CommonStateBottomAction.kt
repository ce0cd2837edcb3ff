/*
 * Chooses what the result screen's bottom button does when it is clicked.
 */
package ru.cyrodor.gasstations.ui.common.state

enum class CommonStateBottomAction {
    GO_TO_BONUSES_HISTORY, GO_TO_REQUESTS, FINISH
}
