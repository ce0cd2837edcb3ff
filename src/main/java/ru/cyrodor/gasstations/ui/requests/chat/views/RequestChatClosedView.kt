/*
 * Holder for the closed-request chat row, binding only the item through the base onBind.
 */
package ru.cyrodor.gasstations.ui.requests.chat.views

import android.view.View
import ru.cyrodor.gasstations.ui.requests.chat.models.RequestChatItem

class RequestChatClosedView(view: View) : RequestChatBaseView<RequestChatItem>(view) {
}
