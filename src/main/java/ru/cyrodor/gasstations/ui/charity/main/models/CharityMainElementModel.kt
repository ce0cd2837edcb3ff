/*
 * Lets each list row model report which element type it is.
 */
package ru.cyrodor.gasstations.ui.charity.main.models

interface CharityMainElementModel {
    val type: CharityMainElementType
}
