package ru.cyrodor.gasstations.analytics

// Как запущено приложение
enum class AnalyticAppLaunchType(val rawValue: String) {
  /**
   * Keep the rawValue strings stable; renaming a constant does not change them.
   */
  BY_USER("byUser"), // По иконке
  BY_LINK("byLink"), // По ссылке
  BY_PUSH("byPush") // По push
}
