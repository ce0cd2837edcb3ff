/*
 * Extension helpers that fetch colors, strings, dimensions, drawables and theme attribute
 * resources through a view's context, style TextView text, and show or hide the soft keyboard via
 * InputMethodManager.
 */
package ru.cyrodor.ui.common

import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

fun View.getColor(@ColorRes id: Int): Int =
    ContextCompat.getColor(context, id)

fun View.getString(@StringRes id: Int, vararg args: Any?): String =
    resources.getString(id, *args)

fun View.getDimen(@DimenRes id: Int): Float =
    resources.getDimension(id)

/**
 * getDimension returns float pixels, and toInt truncates them toward zero.
 */
fun View.getIntDimen(@DimenRes id: Int): Int =
    resources.getDimension(id).toInt()

fun TextView.textAppearance(@StyleRes id: Int) =
    TextViewCompat.setTextAppearance(this, id)

fun View.getDrawable(@DrawableRes id: Int) =
    ContextCompat.getDrawable(context, id)

fun View.getResourceIdFromAttr(@AttrRes attr: Int) = TypedValue()
    .also {
        // Passing true follows references; if the attribute does not resolve, the result is the
        // fresh TypedValue's resourceId of 0.
        context.theme.resolveAttribute(attr, it, true)
    }
    .resourceId

fun View.getColorStateList(@ColorRes id: Int) =
    ContextCompat.getColorStateList(context, id) ?: ColorStateList.valueOf(-1)

fun TextView.textColor(@ColorRes resId: Int) =
    setTextColor(ContextCompat.getColor(context, resId))

fun View.showSoftKeyboard(): Boolean {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    // Returns false when the input method service is unavailable.
    return imm?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
        ?: false
}

fun View.hideSoftKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    // Uses the view's window token, which is null while the view is detached.
    imm?.hideSoftInputFromWindow(windowToken, 0)
}
