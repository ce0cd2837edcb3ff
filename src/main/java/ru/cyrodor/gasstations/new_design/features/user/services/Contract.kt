/*
 * Declares the MVI types for a user service details screen: State holds what the screen shows,
 * Event carries user and web-page actions in, and Effect carries one-off actions out such as
 * opening a browser, showing an error or taking a camera file.
 */
package ru.cyrodor.gasstations.new_design.features.user.services

import android.net.Uri
import android.webkit.ValueCallback
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen
import ru.cyrodor.gasstations.new_design.features.common.mvi.SideEffect
import ru.cyrodor.gasstations.new_design.features.common.ui.SingleEvent
import ru.cyrodor.gasstations.new_design.features.user.services.models.UserServiceDetailsUi

interface Contract {

    interface UserServiceDetailsScreen : ActionableScreen<Event, State>

    /**
     * Defaults start a new screen in loading with no details, title or service name yet.
     */
    data class State(
        val isLoading: Boolean = true,
        val title: SingleEvent<String>? = null,
        val userServiceDetails: UserServiceDetailsUi? = null,
        val serviceName: String? = null,
    ) : ru.cyrodor.gasstations.new_design.features.common.mvi.State

    interface Effect : SideEffect {
        data class OpenBrowser(val uri: Uri) : Effect
        data class ShowError(val message: ErrorMessage) : Effect
        data class AddFileFromCamera(
            val filePathCallback: ValueCallback<Array<Uri>>?
        ) : Effect
    }

    interface Event : ru.cyrodor.gasstations.new_design.features.common.mvi.Event {
        data class Error(val text: String) : Event
        /**
         * Passes along the WebView file-chooser callback so the captured camera file's Uri array
         * can be returned to the page.
         */
        data class AddFileFromCameraClick(
            val filePathCallback: ValueCallback<Array<Uri>>?
        ) : Event
        data class ExternalRedirect(val uri: Uri) : Event
    }
}
