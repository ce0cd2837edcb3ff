/*
 * A marker interface for screen state that a Screen renders.
 */
package ru.cyrodor.gasstations.new_design.features.common.mvi

interface State
