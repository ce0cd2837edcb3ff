/*
 * Retry schedule where attempts 0–1 wait 3 s, 2–4 wait 7 s and 5–19 wait 20 s; index 20 or above
 * gets null, meaning no delay.
 */
package ru.cyrodor.gasstations.features.common.sync

import kotlin.time.Duration.Companion.seconds

class DefaultRetryPolicy : RetryPolicy() {

    override val maxAttempts: Long
        get() = 20

    override fun getDelay(attempt: Long): Long? = when {
        attempt < 2 -> 3.seconds.inWholeMilliseconds
        attempt < 5 -> 7.seconds.inWholeMilliseconds
        attempt < 20 -> 20.seconds.inWholeMilliseconds
        else -> null
    }
}
