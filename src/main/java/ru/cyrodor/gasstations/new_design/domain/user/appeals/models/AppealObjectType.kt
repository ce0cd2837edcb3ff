/*
 * The kinds of object an appeal may refer to with objectId.
 */
package ru.cyrodor.gasstations.new_design.domain.user.appeals.models

enum class AppealObjectType {
    GAS_STATION,
    SPRING
}
