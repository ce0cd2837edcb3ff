/*
 * Declares an empty ShapeableImageView extension that has no effect when called.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions

import com.google.android.material.imageview.ShapeableImageView

fun ShapeableImageView.ImageBlock1() {}
