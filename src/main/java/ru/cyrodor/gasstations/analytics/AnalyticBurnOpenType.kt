package ru.cyrodor.gasstations.analytics

// С каким состоянием сгорания открыто окно
enum class AnalyticBurnOpenType(val rawValue: String) {
  /**
   * Only two states; each rawValue is the camelCase constant name.
   */
  NO_BURNINGS("noBurnings"), // Нет сгорания
  BURNING_SOON("burningSoon") // Есть сгорания
}
