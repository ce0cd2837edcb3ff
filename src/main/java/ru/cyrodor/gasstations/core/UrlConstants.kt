/*
 * Holds the addresses the app opens: the content/ entries are relative paths to HTML documents,
 * and the rest are absolute URLs for banners, app version checks and in-app notifications.
 */
package ru.cyrodor.gasstations.core

object UrlConstants {

    const val TERMS_OF_USE = "content/terms_of_use.html"

    const val PRIVACY_POLICY = "content/privacy.html"

    const val LICENSE_AGREEMENT = "content/license.html"

    const val PERSONAL_DATA = "content/personal_data.html"

    const val RECEIVE_PROMOTIONAL = "content/receive_promotional.html"

    const val BANNERS = "https://mobile.fuelstations.example/gs/advert"

    const val UPDATE_APP = "https://mobile.fuelstations.example/gs/version.droid"

    const val IN_APP_NOTIFICATION = "https://mobile.fuelstations.example/gs/info.droid"

    const val UPGRADE_CARD_TERMS_OF_USE = "content/upgrade_card_terms_of_use.html"
}
