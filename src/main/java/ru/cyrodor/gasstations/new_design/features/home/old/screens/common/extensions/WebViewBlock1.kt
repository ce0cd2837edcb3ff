/*
 * Declares an empty WebView extension that has no effect when called.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions

import android.webkit.WebView

fun WebView.webViewBlock1() {}
