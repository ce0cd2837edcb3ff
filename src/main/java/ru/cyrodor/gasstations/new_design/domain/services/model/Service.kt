/*
 * Model of one service entry; icon and code may be null.
 */
package ru.cyrodor.gasstations.new_design.domain.services.model

class Service(
    val id: String,
    val title: String,
    val icon: String?,
    val ordinal: Int,
    val code: Code?,
) {

    enum class Code {
        COFFEE,
        UNKNOWN,

    }

}
