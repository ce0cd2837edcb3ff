/*
 * Declares an empty View extension; calling it changes nothing.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions

import android.view.View

fun View.viewBlock1() {}
