/*
 * Declares an empty FrameLayout extension; calling it changes nothing.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions

import android.widget.FrameLayout

fun FrameLayout.ProgressIndicatorBlock1() {}
