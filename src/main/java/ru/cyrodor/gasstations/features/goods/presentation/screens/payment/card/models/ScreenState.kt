/*
 * Holds the immutable values one screen shows: transaction details as strings, an optional banner
 * list, and banner timing and aspect settings, each with a default so a no-argument state can be
 * built.
 */
package ru.cyrodor.gasstations.features.goods.presentation.screens.payment.card.models

import ru.cyrodor.gasstations.models.Currency
import ru.cyrodor.gasstations.new_design.domain.banners.model.Banner

data class ScreenState(
    val currency: Currency = Currency.RUB,
    val terminal: String = "",
    val authCode: String = "",
    val cardNumber: String = "",
    val description: String = "",
    val amount: String = "",
    val banners: List<Banner>? = null,
    val bannerDisplayDuration: Long = BANNER_DISPLAY_DURATION_DEFAULT,
    val bannerAspectRatio: Float = BANNER_ASPECT_RATIO_DEFAULT,
) {
    /**
     * Private, so these defaults are visible only inside this class, where the constructor's
     * default arguments use them.
     */
    private companion object {
        const val BANNER_DISPLAY_DURATION_DEFAULT = 5_000L
        const val BANNER_ASPECT_RATIO_DEFAULT = 0f
    }
}
