package ru.cyrodor.gasstations.analytics

// Тип базы данных
enum class AnalyticDatabaseType(val rawValue: String) {
  /**
   * Each rawValue is the camelCase constant name, for example GAS_STATION becomes "gasStation".
   */
  GAS_STATION("gasStation"), // АЗС
  SPRING("spring"), // Родники
  ECOLOGY("ecology"), // Экология
  USER("user") // Пользователь
}
