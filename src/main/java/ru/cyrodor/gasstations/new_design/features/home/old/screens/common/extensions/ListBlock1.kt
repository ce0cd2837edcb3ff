/*
 * Declares an empty RecyclerView extension that has no effect when called.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions

import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.ListBlock1() {}
