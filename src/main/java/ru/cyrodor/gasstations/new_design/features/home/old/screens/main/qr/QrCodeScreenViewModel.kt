/*
 * Declares private constants for a bonus burning threshold of 30 days, a promo count of 3 and an
 * update period of 30 000, and one charity service entry built from an id, a label and a drawable.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.main.qr

import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.qr.services.models.ServiceUi
import ru.cyrodor.gasstations.presentation.R

class QrCodeScreenViewModel {

    private companion object {
        const val THRESHOLD_FOR_BONUS_BURNING_IN_DAYS = 30
        const val PROMO_COUNT = 3
        const val IN_APP_NOTIFICATION_UPDATE_PERIOD = 30_000L
    }

    private val charityService = ServiceUi(111, "Добрые дела", R.drawable.charity)
}
