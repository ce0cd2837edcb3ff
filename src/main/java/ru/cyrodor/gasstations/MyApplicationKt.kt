/*
 * Holds the OneSignal app identifier as a compile-time constant for the package.
 */
@file:JvmName("MyApplicationKt")

package ru.cyrodor.gasstations

const val ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID"
