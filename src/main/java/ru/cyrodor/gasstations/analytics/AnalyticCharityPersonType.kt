/*
 * Labels a user's charity participation for analytics; from turns a true archive flag into ARCHIVE
 * and a false one into ACTIVE.
 */
package ru.cyrodor.gasstations.analytics

// Тип участия пользователя в сборе
enum class AnalyticCharityPersonType(val rawValue: String) {
  ACTIVE("active"),
  ARCHIVE("archive");

  companion object {
    fun from(isArchive: Boolean): AnalyticCharityPersonType =
        if (isArchive) {
          ARCHIVE
        } else {
          ACTIVE
        }
  }
}
