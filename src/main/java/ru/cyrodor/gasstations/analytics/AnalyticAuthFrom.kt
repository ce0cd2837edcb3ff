package ru.cyrodor.gasstations.analytics

// Экран, с которого начали авторизацию
enum class AnalyticAuthFrom(val rawValue: String) {
  BONUS("bonus"),
  MORE("more"), // Меню "Еще"
  REQUEST("request"), // Запрос на авторизацию
  /**
   * from() matches this constant only by "qr", not by "qrcode".
   */
  QRCODE("qr"),
  PAY("pay"); // Экран оплаты

  companion object {
    /**
     * Returns null for null or unmatched input. The search runs from PAY back to BONUS.
     */
    fun from(rawValue: String?): AnalyticAuthFrom? {
      values().reversed().forEach { value ->
        if (value.rawValue == rawValue) {
          return value
        }
      }
      return null
    }
  }
}
