package ru.cyrodor.gasstations.analytics

// В какую сторону повернута карта
enum class AnalyticBonusCardTurnTo(val rawValue: String) {
  /**
   * Only two sides; each rawValue is the lowercase constant name.
   */
  FRONT("front"),
  BACK("back")
}
