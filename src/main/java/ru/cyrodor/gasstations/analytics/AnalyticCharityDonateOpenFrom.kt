package ru.cyrodor.gasstations.analytics

// Откуда открыто пожертвование
enum class AnalyticCharityDonateOpenFrom(val rawValue: String) {
  /**
   * Two origins; each rawValue is the lowercase constant name.
   */
  MAIN("main"), // Главный экран
  DETAILS("details") // Экран сбора
}
