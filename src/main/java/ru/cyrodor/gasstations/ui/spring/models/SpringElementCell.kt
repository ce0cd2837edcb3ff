/*
 * Contract for a view that displays one given spring element model.
 */
package ru.cyrodor.gasstations.ui.spring.models

interface SpringElementCell {
    fun configure(elementModel: SpringElementModel)
}
