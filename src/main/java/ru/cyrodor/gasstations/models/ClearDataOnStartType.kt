/*
 * Three-valued option whose companion default getter returns NOT_CLEAR.
 */
package ru.cyrodor.gasstations.models

enum class ClearDataOnStartType {
    NOT_CLEAR,
    CLEAR_WITHOUT_AUTH,
    CLEAR_ALL;

    companion object {

        val default
            get() = NOT_CLEAR
    }
}
