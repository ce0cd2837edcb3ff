/*
 * Declares an empty TextInputEditText extension that has no effect when called.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions

import com.google.android.material.textfield.TextInputEditText

fun TextInputEditText.inputFieldBlock2() {}
