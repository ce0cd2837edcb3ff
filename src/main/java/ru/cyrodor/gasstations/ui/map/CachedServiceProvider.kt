package ru.cyrodor.gasstations.ui.map

import ru.cyrodor.gasstations.domain.offer.service.model.Service

/**
 * Keeps the last loaded list of services in memory for the app's lifetime. A service is present
 * when its serviceName equals the given name.
 */
object CachedServiceProvider : ServiceProvider {

    @Volatile
    private var services: List<Service> = emptyList()

    override fun hasService(name: String): Boolean = services.any { it.serviceName == name }

    override fun saveServices(services: List<Service>) {
        this.services = services.toList()
    }

    override fun getServices(): List<Service> = services

    override fun clear() {
        services = emptyList()
    }
}
