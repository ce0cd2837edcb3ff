/*
 * Declares the two-valued StatusType, EDIT then SEND, with no other members.
 */
package ru.cyrodor.gasstations.ui.charity.transfer

enum class StatusType {
    EDIT,
    SEND
}
