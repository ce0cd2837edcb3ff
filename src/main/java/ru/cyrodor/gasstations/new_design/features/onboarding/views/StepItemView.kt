/*
 * Loads an image resource into an image view that fills its parent and keeps the drawable's aspect
 * ratio by adjusting its bounds.
 */
package ru.cyrodor.gasstations.new_design.features.onboarding.views

import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView

class StepItemView(context: Context) : AppCompatImageView(context) {
    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        adjustViewBounds = true
    }

    fun bind(image: Int) {
        setImageResource(image)
    }
}
