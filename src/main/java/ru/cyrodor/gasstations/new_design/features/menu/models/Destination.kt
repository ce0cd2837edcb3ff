/*
 * Lists every screen or action a menu entry can lead to, so a when over it must cover every case.
 * The objects carry no data, while Dialer, UpdateApp and Dialer2 hold the value their target
 * needs.
 */
package ru.cyrodor.gasstations.new_design.features.menu.models

sealed interface Destination {
    data object Profile : Destination
    data object Bonuses : Destination
    data object Notifications : Destination
    data object PromoCode : Destination
    data object PaymentMethods : Destination
    data object Transactions : Destination
    data object Support : Destination
    data object LegalNotice : Destination
    data object Debug : Destination
    data object Server : Destination
    data object Onboarding : Destination
    data class Dialer(
        val number: String
    ) : Destination
    data class UpdateApp(val updateText: String) : Destination
    data class Dialer2(val number: Int) : Destination
}
