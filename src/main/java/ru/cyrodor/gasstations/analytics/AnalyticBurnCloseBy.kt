package ru.cyrodor.gasstations.analytics

// Как закрыто окно с информацией о сгорании
enum class AnalyticBurnCloseBy(val rawValue: String) {
  /**
   * The raw strings match AnalyticBonusHistoryCloseBy exactly.
   */
  BUTTON("button"), // Кнопкой закрытия внутри экрана
  GESTURE("gesture") // Жестом
}
