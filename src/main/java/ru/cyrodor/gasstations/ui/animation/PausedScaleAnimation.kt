package ru.cyrodor.gasstations.ui.animation

import android.view.animation.ScaleAnimation
import android.view.animation.Transformation

/**
 * Scale animation that can be paused and resumed: while paused, time stands still at the paused
 * point.
 */
class PausedScaleAnimation(fromX: Float, toX: Float, fromY: Float, toY: Float) :
    ScaleAnimation(fromX, toX, fromY, toY) {

    private var pausedAt = 0L
    private var isPaused = false

    override fun getTransformation(currentTime: Long, outTransformation: Transformation?): Boolean {
        if (isPaused && pausedAt == 0L) {
            pausedAt = currentTime - startTime
        }
        if (isPaused) {
            startTime = currentTime - pausedAt
        }
        return super.getTransformation(currentTime, outTransformation)
    }

    fun pause() {
        pausedAt = 0L
        isPaused = true
    }

    fun resume() {
        isPaused = false
    }
}
