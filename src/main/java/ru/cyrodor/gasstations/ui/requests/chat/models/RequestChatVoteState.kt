package ru.cyrodor.gasstations.ui.requests.chat.models

/**
 * Answer to keep the request in work (YES) or let it close (NO).
 */
enum class RequestChatVoteState {

    // Да, хочу оставить обращение в работе
    YES,

    // Нет, можно закрыть обращение
    NO,
}
