package ru.cyrodor.gasstations.analytics

// Какие поля профиля изменены
enum class AnalyticEditFields(val rawValue: String) {
  FULL_NAME("fullName"), // ФИО
  GENDER("gender"), // Пол
  BIRTH_DATE("birthDate"), // Дата рождения
  EMAIL("email"), // Почта
  /**
   * Flag fields keep the suffix, for example ELECTRONIC_RECEIPT_FLAG becomes
   * "electronicReceiptFlag".
   */
  MAILING_FLAG("mailingFlag"), // Подписка на почтовые рассылки
  SMS_FLAG("smsFlag"), // Подписка на SMS-рассылки
  ELECTRONIC_RECEIPT_FLAG("electronicReceiptFlag"), // Электронный чек
  MARKETING_AGREE_FLAG("marketingAgreeFlag") // Согласие на маркетинг
}
