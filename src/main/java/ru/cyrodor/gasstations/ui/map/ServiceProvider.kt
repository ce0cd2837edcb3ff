/*
 * Contract for storing services, checking one by name, reading them back and clearing them.
 */
package ru.cyrodor.gasstations.ui.map

import ru.cyrodor.gasstations.domain.offer.service.model.Service

interface ServiceProvider {
    fun hasService(name: String): Boolean
    fun saveServices(services: List<Service>)
    fun getServices(): List<Service>
    fun clear()
}
