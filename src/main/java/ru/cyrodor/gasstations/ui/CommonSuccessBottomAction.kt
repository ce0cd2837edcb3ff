/*
 * Chooses what CommonSuccessActivity's bottom button does when tapped.
 */
package ru.cyrodor.gasstations.ui

enum class CommonSuccessBottomAction {
	GO_TO_BONUSES_HISTORY,
	FINISH,
}
