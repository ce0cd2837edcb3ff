/*
 * Navigation apps that IntentHelper can detect and stringResId can label.
 */
package ru.cyrodor.gasstations.core

enum class ExternalNavigatorType {
    GOOGLE_MAPS, YANDEX_MAPS, YANDEX_NAV, DOUBLE_GIS
}
