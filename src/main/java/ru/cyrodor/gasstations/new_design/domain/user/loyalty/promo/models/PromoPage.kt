package ru.cyrodor.gasstations.new_design.domain.user.loyalty.promo.models

/**
 * Promo page model
 *
 * @property id unique identifier
 * @property ordinal order
 * @property title promo page title
 * @property description promo page description
 * @property conditions promo page conditions
 * @property duration duration
 * @property imageUrl image url
 * @property shouldShowContentButton whether the content button should be shown
 */
class PromoPage(
    val id: Int,
    val ordinal: Int,
    val title: String,
    val description: String,
    val conditions: String,
    val duration: Int,
    val imageUrl: String?,
    val shouldShowContentButton: Boolean,
)
