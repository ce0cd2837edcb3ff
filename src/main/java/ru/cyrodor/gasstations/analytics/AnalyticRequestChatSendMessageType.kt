/*
 * Kinds of message sent in a request chat, with rawValue strings.
 */
package ru.cyrodor.gasstations.analytics

enum class AnalyticRequestChatSendMessageType(val rawValue: String) {
    TEXT("text"),
    ATTACHMENT("attachment"),
    VOTE_YES("voteYes"),
    VOTE_NO("voteNo")
}
