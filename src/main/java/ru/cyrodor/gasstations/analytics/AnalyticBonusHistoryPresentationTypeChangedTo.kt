package ru.cyrodor.gasstations.analytics

// На какое представление истории бонусов переключились
enum class AnalyticBonusHistoryPresentationTypeChangedTo(val rawValue: String) {
  /**
   * rawValue names the unit, so rubles appear as "currency".
   */
  CURRENCY("currency"), // В рублях
  LITERS("liters") // В литрах
}
