/*
 * A UI component that owns a root View and redraws it from a given state.
 */
package ru.cyrodor.gasstations.new_design.features.common.mvi

import android.view.View

interface Screen<T: State> {

    val view: View

    fun render(state: T)
}
