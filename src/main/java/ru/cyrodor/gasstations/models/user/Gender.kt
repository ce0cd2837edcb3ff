/*
 * Defines gender values with their stored strings and localized labels; UNKNOWN covers anything
 * else.
 */
package ru.cyrodor.gasstations.models.user

import android.content.Context

import ru.cyrodor.gasstations.R

enum class Gender(val rawValue: String) {
	UNKNOWN("unknown"),
	MALE("male"),
	FEMALE("female");

	companion object {
		/**
		 * Case-sensitive match; unrecognized strings give UNKNOWN.
		 */
		fun from (rawValue: String) = Gender.values().findLast { it.rawValue.equals(rawValue, false) } ?: UNKNOWN

		/**
		 * Null and UNKNOWN format as an empty string.
		 */
		fun formatted(context: Context, gender: Gender?) = when (gender ?: UNKNOWN) {
			MALE -> context.resources.getString(R.string.gender_male)
			FEMALE -> context.resources.getString(R.string.gender_female)
			else -> ""
		}

		/**
		 * Leaves out UNKNOWN.
		 */
		val userGenders = arrayOf(MALE, FEMALE)
	}
}
