package ru.cyrodor.gasstations.analytics

// Как закрыт экран с вводом промокода
enum class AnalyticInputPromocodeCloseBy(val rawValue: String) {
  /**
   * The raw string "user" is also used in AnalyticDatabaseType.
   */
  USER("user"), // Пользователем
  ACTIVATE("activate") // После активации
}
