/*
 * Declares an empty LottieAnimationView extension; calling it changes nothing.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions

import com.airbnb.lottie.LottieAnimationView

fun LottieAnimationView.LottieAnimationViewBlock1() {}
