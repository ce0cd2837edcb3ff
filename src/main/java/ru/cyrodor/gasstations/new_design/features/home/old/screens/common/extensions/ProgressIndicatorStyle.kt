/*
 * Names the two sizes a progress indicator can take: SMALL and LARGE.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions

enum class ProgressIndicatorStyle {
    SMALL, LARGE
}
