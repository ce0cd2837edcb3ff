package ru.cyrodor.gasstations.ui.common

/**
 * Display state of a tab or map item panel: the half-height preview or the full screen.
 */
enum class FragmentState {
    PREVIEW, FULL
}
