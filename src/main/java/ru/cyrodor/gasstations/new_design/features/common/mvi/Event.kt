/*
 * A marker interface for the events a view model receives through handleEvent.
 */
package ru.cyrodor.gasstations.new_design.features.common.mvi

interface Event
