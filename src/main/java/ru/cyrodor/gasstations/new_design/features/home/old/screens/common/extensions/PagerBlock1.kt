/*
 * Declares an empty ViewPager2 extension; calling it changes nothing.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions

import androidx.viewpager2.widget.ViewPager2

fun ViewPager2.PagerBlock1() {}
