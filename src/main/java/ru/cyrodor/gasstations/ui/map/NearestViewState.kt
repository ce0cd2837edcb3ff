/*
 * Three display modes: hidden, a button only, or a full view.
 */
package ru.cyrodor.gasstations.ui.map

enum class NearestViewState {
    HIDDEN, BUTTON, VIEW
}
