package ru.cyrodor.gasstations.analytics

// Как закрыт экран с историей
enum class AnalyticBonusHistoryCloseBy(val rawValue: String) {
  /**
   * Identical raw strings to AnalyticBonusHistoryItemCloseBy, so the string alone does not show
   * which enum produced it.
   */
  BUTTON("button"), // Кнопкой закрытия внутри экрана
  GESTURE("gesture") // Жестом
}
