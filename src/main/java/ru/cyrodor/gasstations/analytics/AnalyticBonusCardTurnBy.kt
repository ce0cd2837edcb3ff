package ru.cyrodor.gasstations.analytics

// Чем перевернута бонусная карта
enum class AnalyticBonusCardTurnBy(val rawValue: String) {
  /**
   * Same raw strings as the close-by enums; only the enum type tells them apart.
   */
  BUTTON("button"), // Кнопкой
  GESTURE("gesture") // Жестом
}
