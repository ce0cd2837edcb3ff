package ru.cyrodor.gasstations.new_design.features.charging.model

/**
 * Состояние геолокации относительно заправки.
 */
sealed class LocationState {
    
    /**
     * Геолокация не проверяется.
     */
    data object WithoutCheck : LocationState()
    
    /**
     * Геолокация включена.
     * @param distanceMeters расстояние до заправки в метрах, если известно
     */
    data class LocationOn(val distanceMeters: Int?) : LocationState()
    
    /**
     * Геолокация отключена.
     */
    data object LocationOff : LocationState()
    
    /**
     * Пользователь уже на заправке.
     */
    data object AlreadyInPlace : LocationState()
}
