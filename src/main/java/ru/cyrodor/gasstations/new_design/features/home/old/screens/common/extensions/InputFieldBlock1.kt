/*
 * Declares an empty TextInputLayout extension; calling it changes nothing.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions

import com.google.android.material.textfield.TextInputLayout

fun TextInputLayout.inputFieldBlock1() {}
