/*
 * Defines the bonus card screen's MVI contract, where the screen is an ActionableScreen over this
 * file's Event and State types. State holds the nullable UI models shown on the card. Event lists
 * the three user clicks. Effect lists one-off outcomes: an error message, closing, or copying a
 * card number.
 */
package ru.cyrodor.gasstations.new_design.features.bonus_card

import ru.cyrodor.gasstations.new_design.features.bonus_card.models.BonusCardLevelEventUi
import ru.cyrodor.gasstations.new_design.features.bonus_card.models.BonusCardUi
import ru.cyrodor.gasstations.new_design.features.bonus_card.models.QrCodeUi
import ru.cyrodor.gasstations.new_design.features.bonus_card.views.SegmentedProgressView
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen
import ru.cyrodor.gasstations.new_design.features.common.mvi.SideEffect
import ru.cyrodor.gasstations.new_design.features.common.ui.SingleEvent

interface Contract {

    interface Screen : ActionableScreen<Event, State>

    /**
     * Every field defaults to null, so State() carries no QR code, card, levels, level event or
     * burning bonuses until they are filled in.
     */
    data class State(
        val qrCode: QrCodeUi? = null,
        val bonusCard: BonusCardUi? = null,
        val levels: List<SegmentedProgressView.Segment>? = null,
        val levelEvent: BonusCardLevelEventUi? = null,
        val burningBonuses: SingleEvent<Double>? = null,
    ) : ru.cyrodor.gasstations.new_design.features.common.mvi.State

    sealed interface Event : ru.cyrodor.gasstations.new_design.features.common.mvi.Event {

        data object UpdateQrCodeClick : Event
        data object CopyCardNumberClick : Event
        data object CloseClick : Event

    }

    sealed interface Effect : SideEffect {

        data class ShowError(val message: ErrorMessage) : Effect
        data object Close : Effect

        /**
         * Carries the number itself as a String, so the handler of this effect needs nothing from
         * State to copy it.
         */
        data class CopyCardNumber(val number: String) : Effect

    }

}
