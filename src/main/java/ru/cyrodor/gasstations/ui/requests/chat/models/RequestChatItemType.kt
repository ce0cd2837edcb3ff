package ru.cyrodor.gasstations.ui.requests.chat.models

enum class RequestChatItemType(val rawValue: Int) {

    // Сообщение оператора устройству
    OPERATOR_MESSAGE(0),

    // Сообщение устройства оператору
    USER_MESSAGE(1),

    // Первое сообщение устройства при создании обращения
    USER_FIRST_MESSAGE(2),

    // Сообщение-информация о регистрации обращения
    REQUEST_REGISTERED(3),

    // Ссылка на объект обращения
    OBJECT_VIEW(4),

    // Опрос о регистрации обращения
    VOTE(5),

    // Запрос об оценке качества услуг
    ESTIMATION_REQUEST(6),

    // Сообщение-информация об обращении
    REQUEST_CLOSED(7),
    ;

    companion object {

        /**
         * Returns null when no type has this raw value; raw values are unique, so lastOrNull
         * matches at most one type.
         */
        fun from(rawValue: Int): RequestChatItemType? {
            return values().lastOrNull { type -> type.rawValue == rawValue }
        }
    }
}
