package ru.cyrodor.gasstations.models

/**
 * Класс для описания сущности в виде точки карты
 */
data class MapItem(
        val id: Int,                        // id сущности
        val lat: Double,                    // широта
        val lon: Double,                    // долгота
        val itemType: MapItemType,          // тип точки
        val isActive: Boolean,              // активность точки

        val owner: MapItemOwner?,           // владелец

        // специфические поля
        val itemPrice: Double?,             // общая цена
        val itemCurrency: Currency?         // валюта
)
