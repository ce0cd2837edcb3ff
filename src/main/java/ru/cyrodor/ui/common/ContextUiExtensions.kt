/*
 * Resolves a color resource id to its color int through ContextCompat.
 */
package ru.cyrodor.ui.common

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun Context.getColorCompat(@ColorRes id: Int) = ContextCompat.getColor(this, id)
