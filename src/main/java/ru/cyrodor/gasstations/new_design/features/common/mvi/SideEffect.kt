/*
 * A marker interface for one-off effects a view model sends to the UI.
 */
package ru.cyrodor.gasstations.new_design.features.common.mvi

interface SideEffect
