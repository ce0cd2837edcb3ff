/*
 * Holds the selected fuel-type and feature-type ids of a search and notifies registered listeners
 * after each call that really changes them. Add and remove methods skip ids that are already
 * present or absent, so duplicates never enter and calls that change nothing send no event. The
 * bulk methods send at most one event per call. Each notification hands listeners a fresh
 * SearchFilter that copies both id lists and has no listeners of its own.
 */
package ru.cyrodor.gasstations.models

data class SearchFilter(
    private var fuelTypes: MutableList<String> = mutableListOf(),
    private var featureTypes: MutableList<String> = mutableListOf(),
    private var listeners: MutableList<SearchFilterChangeListener> = mutableListOf(),
) {

    /**
     * Both getters return the internal mutable list typed as List, so callers see later changes.
     */
    fun getFuelTypeIds(): List<String> = fuelTypes
    fun getFeatureTypeIds(): List<String> = featureTypes

    fun clear() {
        // Replaces the lists instead of emptying them, so a list obtained earlier from a getter
        // keeps its old ids.
        fuelTypes = mutableListOf()
        featureTypes = mutableListOf()

        notifyObjectChanged()
    }

    fun isEmpty(): Boolean {
        return fuelTypes.size <= 0 && featureTypes.size <= 0
    }
    fun addFuelType(id: String) {
        if (!fuelTypes.contains(id)) {
            fuelTypes.add(id)
            notifyObjectChanged()
        }
    }

    fun addFuelTypes(ids: List<String>) {
        var isChanged = false
        ids.forEach {
            if (!fuelTypes.contains(it)) {
                fuelTypes.add(it)
                isChanged = true
            }
        }

        if (isChanged) {
            notifyObjectChanged()
        }
    }

    fun removeFuelType(id: String) {
        if (fuelTypes.contains(id)) {
            fuelTypes.remove(id)
            notifyObjectChanged()
        }
    }

    fun removeFuelTypes(ids: List<String>) {
        var isChanged = false
        ids.forEach {
            if (fuelTypes.contains(it)) {
                fuelTypes.remove(it)
                isChanged = true
            }
        }

        if (isChanged) {
            notifyObjectChanged()
        }
    }

    fun addFeatureType(id: String) {
        if (!getFeatureTypeIds().contains(id)) {
            featureTypes.add(id)
            notifyObjectChanged()
        }
    }

    fun removeFeatureType(id: String) {
        if (getFeatureTypeIds().contains(id)) {
            featureTypes.remove(id)
            notifyObjectChanged()
        }
    }

    fun addListener(listener: SearchFilterChangeListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: SearchFilterChangeListener) {
        listeners.remove(listener)
    }

    private fun notifyObjectChanged() {
        // Listeners get this copy, so changes they make to it neither reach this filter nor
        // trigger further events.
        SearchFilter().apply {
            this.fuelTypes.addAll(this@SearchFilter.getFuelTypeIds())
            this.featureTypes.addAll(this@SearchFilter.getFeatureTypeIds())

            this@SearchFilter.listeners.forEach {
                it.onSearchFilterChanged(this)
            }
        }
    }
}
