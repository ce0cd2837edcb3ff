/*
 * Contract for turning any Throwable into a displayable ErrorMessage.
 */
package ru.cyrodor.gasstations.new_design.features.common.errors

interface ErrorDecoderNew {
    fun getMessage(throwable: Throwable): ErrorMessage
}
