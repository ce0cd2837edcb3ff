package ru.cyrodor.gasstations.new_design.features.user.profile.preview

import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen
import ru.cyrodor.gasstations.new_design.features.common.mvi.SideEffect
import ru.cyrodor.gasstations.new_design.features.user.profile.preview.models.PreferencesUi
import ru.cyrodor.gasstations.new_design.features.user.profile.preview.models.ProfileUi

/** Contract Просмотра Профиля. */
interface Contract {

    /** Экран Профиля. */
    interface Screen : ActionableScreen<Event, State>

    /** State Профиля. */
    data class State(
        val isLoading: Boolean = false,
        val profile: ProfileUi? = null,
        val preferences: PreferencesUi? = null,
    ) : ru.cyrodor.gasstations.new_design.features.common.mvi.State

    /** События Профиля. */
    sealed interface Event : ru.cyrodor.gasstations.new_design.features.common.mvi.Event {

        /** Клик по переходу к форме Изменения Профиля. */
        data object EditClick : Event

        /** Переключение рекламы. */
        data object ToggleAdvertising : Event

        /** Клик по Почтовой Рассылке. */
        data object EmailNewsletterClick : Event

        /** Клик по СМС-рассылке. */
        data object SmsMailingClick : Event

        /** Клик по Получению Электронного Чека. */
        data object ReceiveElectronicReceiptClick : Event

        /** Клик по удалению аккаунта. */
        data object DeleteProfileClick : Event

        /** Клик по Выходу. */
        data object LogoutClick : Event
    }

    /** Эффекты Профиля. */
    sealed interface Effect : SideEffect {
        /**
         * Asks the screen to open the profile edit form. It carries no data, so one object serves
         * every emission.
         */
        data object OpenEditForm : Effect

        /**
         * The error to show travels as an ErrorMessage. Being a data class, two effects with equal
         * errors compare equal.
         */
        data class ShowError(val error: ErrorMessage) : Effect

        /**
         * Asks the screen to leave the profile and go back.
         */
        data object NavigateBack : Effect
    }
}
