package ru.cyrodor.gasstations.features.common.sync

/**
 * A null delay makes ProductsSynchronizer retry without waiting.
 */
abstract class RetryPolicy {

    /**
     * Attempts count, which will be done.
     * A last attempt will fail like a previous ones, but retry will not be.
     */
    abstract val maxAttempts: Long

    /**
     * @param attempt is index for attempt [0..maxAttempts)
     */
    abstract fun getDelay(attempt: Long): Long?
}
