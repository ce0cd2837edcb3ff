/*
 * Groups the types exchanged by the appeal details screen. Event values report clicks on
 * attachments and links. State carries the loading flag, the optional details and the rows to
 * show. Effect values carry one-off requests to open a link, show an error or show a set of
 * images. Screen ties Event and State together through ActionableScreen.
 */
package ru.cyrodor.gasstations.new_design.features.appeals.details

import android.net.Uri
import ru.cyrodor.gasstations.new_design.features.appeals.details.models.AppealDetailsListItem
import ru.cyrodor.gasstations.new_design.features.appeals.details.models.AppealDetailsUi
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen
import ru.cyrodor.gasstations.new_design.features.common.mvi.SideEffect
import ru.cyrodor.gasstations.new_design.features.common.mvi.Event as MviEvent
import ru.cyrodor.gasstations.new_design.features.common.mvi.State as MviState

interface Contract {

    interface Effect : SideEffect {

        data class ShowUrl(val uri: Uri) : Effect

        data class ShowError(val message: ErrorMessage) : Effect

        /**
         * Carries the whole image list along with a chosen index, so the viewer receives every
         * image and not only the one that was clicked.
         */
        data class ShowImage(
            val imageUris: List<Uri>,
            val selectedImageIndex: Int,
        ) : Effect

    }

    interface Event : MviEvent {

        data class AttachmentsItemClick(val attachmentUri: Uri) : Event

        data class UrlClick(val uri: Uri) : Event

    }

    /**
     * The defaults describe a screen that is not loading, has no details and shows no rows.
     */
    data class State(
        val isLoading: Boolean = false,
        val appealDetails: AppealDetailsUi? = null,
        val itemList: List<AppealDetailsListItem> = emptyList()
    ) : MviState

    interface Screen : ActionableScreen<Event, State>

}
