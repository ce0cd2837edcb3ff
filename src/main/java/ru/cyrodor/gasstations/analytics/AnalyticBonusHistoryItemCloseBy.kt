package ru.cyrodor.gasstations.analytics

// Как закрыто окно с подробностями записи истории
enum class AnalyticBonusHistoryItemCloseBy(val rawValue: String) {
  /**
   * Same "button" and "gesture" strings as AnalyticBurnCloseBy and the other close-by enums.
   */
  BUTTON("button"), // Кнопкой закрытия внутри экрана
  GESTURE("gesture") // Жестом
}
