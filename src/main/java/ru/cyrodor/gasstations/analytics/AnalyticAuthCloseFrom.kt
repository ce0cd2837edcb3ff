package ru.cyrodor.gasstations.analytics

// Экран, на котором закрыли авторизацию
enum class AnalyticAuthCloseFrom(val rawValue: String) {
  /**
   * smsCode and callCode are also used as raw strings in AnalyticAuthMethod.
   */
  LOGIN("login"), // Ввод логина
  SMS_CODE("smsCode"), // Ввод SMS-кода
  CALL_CODE("callCode"), // Ввод кода из звонка
  CALL_HELP("callHelp") // Помощь
}
