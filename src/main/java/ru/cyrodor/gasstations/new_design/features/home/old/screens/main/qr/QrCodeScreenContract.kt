/*
 * Declares the message types of an MVI screen that shows a QR code, a bonus card, promos and
 * services. User input arrives as Event values, persistent UI data lives in the immutable State,
 * and one-off outputs such as copying a card number, showing an error or opening a promo are
 * modelled as Effect values instead. Screen ties Event and State together through
 * ActionableScreen.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.main.qr

import android.graphics.drawable.Drawable
import ru.cyrodor.gasstations.new_design.features.bonus_card.models.BonusCardLevelEventUi
import ru.cyrodor.gasstations.new_design.features.bonus_card.models.QrCodeUi
import ru.cyrodor.gasstations.new_design.features.bonus_card.views.SegmentedProgressView
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen
import ru.cyrodor.gasstations.new_design.features.common.mvi.SideEffect
import ru.cyrodor.gasstations.new_design.features.common.ui.SingleEvent
import ru.cyrodor.gasstations.new_design.features.dashboard.models.BonusCardUi
import ru.cyrodor.gasstations.new_design.features.filter.models.ServiceUi
import ru.cyrodor.gasstations.new_design.features.promo.common.PromoUi

interface QrCodeScreenContract {

    /**
     * Events that carry data are data classes; events with no payload are the constants of the
     * nested Stateless enum.
     */
    sealed interface Event : ru.cyrodor.gasstations.new_design.features.common.mvi.Event {
        data class UserServiceSelected(val service: ServiceUi) : Event

        data class PromoSelect(val id: Int) : Event

        /**
         * Enum constants are singletons, so each payload-less event compares by identity and needs
         * no allocation when sent.
         */
        enum class Stateless : Event {
            BONUS_CARD_CLICK,
            BONUS_CARD_DETAILS_CLOSED,
            NEAREST_GAS_STATION_CLICK,
            OFFERS_CLICK,
            RELOAD_CLICK,
            UPDATE_QR_CODE_CLICK,
            CARD_NUMBER_CLICK,
            RENDER_QR_CODE,
        }
    }

    /**
     * Effects share the same split: Stateless enum constants for signals without data, data
     * classes for effects that carry a value.
     */
    sealed interface Effect : SideEffect {
        enum class Stateless : Effect {
            SHOW_NEAREST_GAS_STATION,

            OPEN_CHARITY_SCREEN,
            QR_CODE_GENERATED,

            BONUS_CARD_DETAILS_OPENING,
            BONUS_CARD_DETAILS_CLOSED
        }

        data class CopyCardNumber(val number: String) : Effect
        data class ShowError(val message: ErrorMessage) : Effect
        data class OpenPromoList(val promos: List<PromoUi>) : Effect
        data class OpenPromo(val promoId: Int) : Effect
    }

    interface Screen : ActionableScreen<Event, State>

    /**
     * Every field has a default, so State() is a valid starting value: not loading, an empty
     * QrCodeUi and null for every optional section. A change is expressed as a copy with new
     * values, since the class is immutable.
     */
    data class State(
        val isBonusCardSummaryLoading: Boolean = false,
        val headerImage: Drawable? = null,
        val qrCode: QrCodeUi = QrCodeUi(),
        val bonusCard: BonusCardUi? = null,
        val inAppNotification: String? = null,
        val levels: List<SegmentedProgressView.Segment>? = null,
        val levelEvent: BonusCardLevelEventUi? = null,
        val burningBonuses: SingleEvent<Double>? = null,
        val bonusCardSummary: BonusCardUi? = null,
        val services: Services? = null,
        val promo: Promo? = null
    ) : ru.cyrodor.gasstations.new_design.features.common.mvi.State {

        /**
         * Services is a plain interface, not sealed, so a when over it needs an else branch.
         */
        interface Services {
            data object Loading : Services
            data class Success(val data: List<ServiceUi>) : Services
        }

        /**
         * Unlike Services, Promo has an Error case, so a failed promo load can be kept in State.
         */
        interface Promo {
            data object Loading : Promo
            data object Error : Promo
            data class Success(val data: List<PromoUi>) : Promo
        }
    }
}
