package ru.cyrodor.gasstations.analytics

// Через какое приложение открыта навигация
enum class AnalyticAppNavigateType(val rawValue: String) {
  NATIVE_MAPS("nativeMaps"),
  YANDEX_MAPS("yandexMaps"), // Яндекс.Карты
  YANDEX_NAVIGATOR("yandexNavigator"), // Яндекс.Навигатор
  /**
   * The raw string "dGIS" differs from the constant name.
   */
  DOUBLE_GIS("dGIS"), // 2GIS
  GOOGLE_MAPS("googleMaps") // Google.Maps
}
