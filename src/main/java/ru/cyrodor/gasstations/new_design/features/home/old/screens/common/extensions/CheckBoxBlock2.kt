/*
 * Declares an empty MaterialCheckBox extension; calling it changes nothing.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions

import com.google.android.material.checkbox.MaterialCheckBox

fun MaterialCheckBox.checkBoxBlock2() {}
