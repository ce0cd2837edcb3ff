package ru.cyrodor.gasstations.analytics

// Откуда запущено внешнее навигационное приложение
enum class AnalyticInstalledAppNavigateFrom(val rawValue: String) {
  /**
   * Each raw string is the lowercase constant name.
   */
  LAUNCH("launch"), // При старте
  NAVIGATE("navigate") // При построении маршрута
}
