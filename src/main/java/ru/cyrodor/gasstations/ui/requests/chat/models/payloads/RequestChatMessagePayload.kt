package ru.cyrodor.gasstations.ui.requests.chat.models.payloads

// Базовый интерфейс для разного вида полезной нагрузки сообщений
interface RequestChatMessagePayload
