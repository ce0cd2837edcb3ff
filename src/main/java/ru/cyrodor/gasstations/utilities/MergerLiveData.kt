package ru.cyrodor.gasstations.utilities

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * A mediator [LiveData] class that merges multiple [LiveData] sources into a single [LiveData] output
 * by applying a merging function to combine their values.
 *
 * This is useful when you want to emit a combined result whenever any of the sources emit a new value.
 * The result is emitted only when all sources have emitted at least one value.
 *
 * @param TargetType The type of the merged output value.
 */
sealed class MergerLiveData<TargetType>: MediatorLiveData<TargetType>() {

    /**
     * Merges two [LiveData] sources [FirstSourceType] and [SecondSourceType]
     * into a single [LiveData] of type [TargetType] by applying the provided [merging] function
     * to their values.
     *
     * The merging occurs only when both sources have emitted at least one value.
     *
     * @param FirstSourceType Type of the first source.
     * @param SecondSourceType Type of the second source.
     *
     * @param distinctUntilChanged If true (default), emits values only when the
     * result is different from the current value. If false emits value each time.
     * @param merging A function that takes a value from [firstSource] and a value
     * from [secondSource], and returns a combined result of type [TargetType].
     */
    class Two<FirstSourceType, SecondSourceType, TargetType>(
        private val firstSource: LiveData<FirstSourceType>,
        private val secondSource: LiveData<SecondSourceType>,
        private val distinctUntilChanged: Boolean = true,
        private val merging: (FirstSourceType, SecondSourceType) -> TargetType,
    ): MediatorLiveData<TargetType>() {

        /**
         * Sources are attached only while this LiveData has active observers, so nothing is merged
         * while no one observes. Each callback reads the other source's current value instead of
         * caching it.
         */
        override fun onActive() {
            super.onActive()
            addSource(firstSource) {
                // Emits nothing until the other source holds a non-null value. A source that holds
                // null also blocks emission from either side.
                val secondValue = secondSource.value ?: return@addSource
                postValue(distinctUntilChanged, merging(it, secondValue))
            }
            addSource(secondSource) {
                val firstValue = firstSource.value ?: return@addSource
                postValue(distinctUntilChanged, merging(firstValue, it))
            }
        }

        /**
         * Detaching here lets the next onActive call addSource again for the same sources.
         */
        override fun onInactive() {
            removeSource(firstSource)
            removeSource(secondSource)
            super.onInactive()
        }
    }
}
