package ru.cyrodor.gasstations.analytics

// Какая инструкция открыта
enum class AnalyticInstructionOpenType(val rawValue: String) {
  REGISTER("register"), // Регистрация
  PASSWORD("password"), // Пароль
  /**
   * The rawValue "cardNumber" differs from "card" in AnalyticInstructionType.
   */
  CARD_NUMBER("cardNumber") // Номер карты
}
