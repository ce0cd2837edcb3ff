/*
 * Holds one row's label, an optional icon and the key reported on tap.
 */
package ru.cyrodor.gasstations.ui.common.bottomSheet

import android.graphics.drawable.Drawable

data class CommonBottomSheetItem<T>(
    val text: String,
    val drawable: Drawable?,
    val key: T
)
