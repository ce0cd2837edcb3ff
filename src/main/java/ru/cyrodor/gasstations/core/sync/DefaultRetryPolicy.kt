/*
 * Retry timing with at most 20 attempts and delays that grow in steps.
 */
package ru.cyrodor.gasstations.core.sync

import ru.cyrodor.gasstations.features.common.sync.RetryPolicy

class DefaultRetryPolicy : RetryPolicy() {
    override val maxAttempts: Long
        get() = 20

    /**
     * Attempts 0–1 get 3000, attempts 2–4 get 7000, attempts 5–19 get 20000, and from attempt 20
     * on there is no delay.
     */
    override fun getDelay(attempt: Long): Long? =
        when {
            attempt < 2 -> 3000L  // 3c
            attempt < 5 -> 7000L  // 7c
            attempt < 20 -> 20000L  // 20c
            else -> null
        }
}
