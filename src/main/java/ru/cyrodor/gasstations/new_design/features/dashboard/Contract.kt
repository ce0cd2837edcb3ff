/*
 * Declares the dashboard screen's MVI contract: the immutable State the screen renders, the Events
 * the UI sends in, and the Effects sent back for navigation, errors and update bookkeeping. Screen
 * binds Event and State through ActionableScreen and adds one imperative call.
 */
package ru.cyrodor.gasstations.new_design.features.dashboard

import ru.cyrodor.gasstations.new_design.domain.order.models.Shop
import ru.cyrodor.gasstations.new_design.domain.update.models.AdvisoryUpdate
import ru.cyrodor.gasstations.new_design.features.active_orders.models.ActiveOrderId
import ru.cyrodor.gasstations.new_design.features.bonus_card.models.QrCodeUi
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen
import ru.cyrodor.gasstations.new_design.features.common.mvi.SideEffect
import ru.cyrodor.gasstations.new_design.features.common.ui.SingleEvent
import ru.cyrodor.gasstations.new_design.features.dashboard.models.BonusCardUi
import ru.cyrodor.gasstations.new_design.features.dashboard.models.PromoUi
import ru.cyrodor.gasstations.new_design.features.dashboard.models.ServiceUi
import ru.cyrodor.gasstations.new_design.features.dashboard.models.TransactionRating
import ru.cyrodor.gasstations.new_design.features.dashboard.models.active_orders.ActiveOrderListItem

interface Contract {

    /**
     * Every field has a default, so State() builds a complete initial state with no arguments.
     */
    data class State(
        val isBonusCardSummaryLoading: Boolean = false,
        val bonusCard: SingleEvent<BonusCardUi>? = null,
        val alert: String? = null,
        val services: Services? = null,
        val promo: PromoState? = null,
        val qrCode: QrCodeUi = QrCodeUi(),
        val transactionRating: TransactionRating = TransactionRating(),
        val activeOrders: SingleEvent<List<ActiveOrderListItem>>? = null,
        val isNewDesignFeedbackVisible: Boolean = false,
        val advisoryUpdate: SingleEvent<AdvisoryUpdate?>? = null,
    ) : ru.cyrodor.gasstations.new_design.features.common.mvi.State {

        /**
         * Unlike PromoState this interface is not sealed, so a when over it needs an else branch,
         * and it has no Error case.
         */
        interface Services {
            data object Loading : Services

            data class Success(val data: List<ServiceUi>) : Services
        }

        /**
         * Sealed, so a when over Loading, Error and Success can be exhaustive without an else
         * branch.
         */
        sealed interface PromoState {

            data object Loading : PromoState

            data object Error : PromoState

            data class Success(val data: List<PromoUi>) : PromoState
        }
    }

    sealed interface Event : ru.cyrodor.gasstations.new_design.features.common.mvi.Event {
        data class ServiceSelect(val service: ServiceUi) : Event

        data object BonusCardClick : Event

        data object NearestGasStationClick : Event

        data object AllPromoClick : Event

        /**
         * The ids arrive as plain strings, while OpenActiveOrder needs an ActiveOrderId and a
         * Shop, so handling this event must build those before emitting the effect.
         */
        data class ActiveOrderClick(
            val orderId: String,
            val gasStationId: String,
            val isRefueling: Boolean,
        ) : Event

        data class PromoSelect(val id: Int) : Event

        data object QrCodeRefreshClick : Event

        data object RefreshSwipe : Event

        /**
         * Nothing in the type limits the range of rating; any Int is accepted.
         */
        data class SendRating(val rating: Int) : Event

        data object RatingCloseClick : Event

        data object NewDesignFeedbackClick : Event

        data object UpdateAppLaterClick : Event

        data object UpdateAppClick : Event
    }

    sealed interface Effect : SideEffect {

        data class ShowServiceDetails(val service: ServiceUi) : Effect

        data object ShowBonusCardDetails : Effect

        data object ShowNearestGasStation : Effect

        data object ShowPromoList : Effect

        data class ShowPromoDetails(val promoId: Int) : Effect

        data class OpenActiveOrder(
            val orderId: ActiveOrderId,
            val shop: Shop,
            val isRefueling: Boolean,
        ) : Effect

        data object OpenMarket : Effect

        data class ShowAppealCreate(val topicId: Int) : Effect

        data class SaveAdvisoryUpdateAppRevision(val revision: Int) : Effect

        data class ShowError(val message: ErrorMessage) : Effect
    }

    interface Screen : ActionableScreen<Event, State> {

        /**
         * Called directly on the screen rather than expressed through State or an Effect.
         */
        fun scrollToTop()
    }
}
