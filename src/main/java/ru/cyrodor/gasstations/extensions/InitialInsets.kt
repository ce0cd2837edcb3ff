package ru.cyrodor.gasstations.extensions

/**
 * A view's padding as it was before any window insets were added to it.
 */
data class InitialPadding(val left: Int, val top: Int, val right: Int, val bottom: Int)

/**
 * A view's margins as they were before any window insets were added to them.
 */
data class InitialMargin(val left: Int, val top: Int, val right: Int, val bottom: Int)
