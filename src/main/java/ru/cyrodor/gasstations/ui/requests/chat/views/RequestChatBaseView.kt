package ru.cyrodor.gasstations.ui.requests.chat.views

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.ui.requests.chat.models.RequestChatItem

/**
 * Базовый холдер элемента чата заявки.
 * Метод [onBind] запоминает привязанный элемент в [item].
 */
abstract class RequestChatBaseView<T: RequestChatItem>(val view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Set only by onBind; reading it before the first bind throws.
     */
    lateinit var item: T

    open fun onBind(item: T, payloads: List<Any>? = null) {
        this.item = item
    }

}
