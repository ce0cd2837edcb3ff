/*
 * Declares an empty ViewGroup extension; calling it changes nothing.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions

import android.view.ViewGroup

fun ViewGroup.ContainerBlock1() {}
