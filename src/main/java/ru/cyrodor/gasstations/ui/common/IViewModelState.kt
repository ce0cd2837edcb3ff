/*
 * Save and restore hooks via SavedStateHandle; by default save does nothing and restore returns
 * the same instance.
 */
package ru.cyrodor.gasstations.ui.common

import androidx.lifecycle.SavedStateHandle

interface IViewModelState {

    fun save(outState: SavedStateHandle) {}

    fun restore(savedState: SavedStateHandle):IViewModelState = this
}
