package ru.cyrodor.gasstations.core.sync

import java.util.Date

/**
 * Определяет стратегию синхронизации данных с сервером
 */
abstract class SyncStrategy {
    /**
     * Время последней синхронизации, мс
     */
    abstract val lastSyncTime: Long

    /**
     * Период, через который нужно запрашивать актуальные данные с сервера, мс
     */
    abstract val defaultSyncPeriod: Long

    /**
     * Если с последней синхронизации прошло больше [defaultSyncPeriod] времени или
     * [withDelay] == false, возвращает нулевой период ожидания
     */
    fun getSyncDelay(withDelay: Boolean) = (defaultSyncPeriod - (Date().time - if (withDelay) lastSyncTime else 0L))
        .coerceAtLeast(0)

    /**
     * Обновляет время последней синхронизации
     *
     * @param time Время последней синхронизации, мс
     */
    abstract fun saveLastSyncTime(time: Long)
}
