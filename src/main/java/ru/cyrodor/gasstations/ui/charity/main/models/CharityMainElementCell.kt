/*
 * Lets a view holder fill its views from whatever element model it is given.
 */
package ru.cyrodor.gasstations.ui.charity.main.models

interface CharityMainElementCell {
    fun configure(elementModel: CharityMainElementModel)
}
