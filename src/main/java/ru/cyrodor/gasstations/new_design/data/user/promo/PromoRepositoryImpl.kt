/*
 * Fetches promos from the promos API through the inherited safeApiRequest and converts the network
 * models into domain Promo and PromoPage objects wrapped in Outcome. Both public methods follow
 * the same path: an API error becomes Failure with its throwable, and a success is mapped inside a
 * try so that any exception raised during conversion also becomes Failure instead of escaping the
 * suspend call.
 */
package ru.cyrodor.gasstations.new_design.data.user.promo

import ru.cyrodor.gasstations.models.stories.StoryPage
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.repositories.SuperRepository
import ru.cyrodor.gasstations.network.services.PromosApi
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.promo.PromoRepository
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.promo.models.Promo
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.promo.models.PromoPage

class PromoRepositoryImpl(
        private val service: PromosApi
) : SuperRepository(), PromoRepository {

    private companion object {
        // Fallback page duration when the server sends none
        @Deprecated("due to duration can be null but is necessary for user to have some")
        const val DEFAULT_DURATION = 5
    }

    override suspend fun getPromos(): Outcome<List<Promo>> {
        return when (val response = safeApiRequest(service::getPromos)) {
            is ApiResponse.Success -> {
                try {
                    // One item that throws while being converted fails the whole list; no partial
                    // result is returned.
                    val result = response.data.map { it.toPromo() }
                    Outcome.Success(result)
                } catch (e: java.lang.Exception) {
                    Outcome.Failure(e)
                }
            }
            is ApiResponse.Error -> Outcome.Failure(response.throwable)
        }
    }

    override suspend fun getPromoById(id: Int): Outcome<Promo> {
        // A lambda rather than a function reference is used here because the id argument has to be
        // captured.
        return when (val response = safeApiRequest { service.getPromoDetailed(id) }) {
            is ApiResponse.Success -> {
                try {
                    val result = response.data.toPromo()
                    Outcome.Success(result)
                } catch (e: java.lang.Exception) {
                    Outcome.Failure(e)
                }
            }
            is ApiResponse.Error -> Outcome.Failure(response.throwable)
        }
    }

    /**
     * The receiver is fully qualified because its simple name Promo clashes with the imported
     * domain Promo that this function returns.
     */
    private fun ru.cyrodor.gasstations.domain.offer.promo.model.Promo.toPromo(): Promo {
        return Promo(
                id = id,
                title = shortTitle,
                description = content,
                imgUrl = image?.let { ApiFactory.getGlideUrl(it)?.toStringUrl() },
                periodStart = periodStart,
                periodEnd = periodEnd,
                promoUrl = offerUrl,
                pages = pages?.map { it.toPromoPage() }
        )
    }

    /**
     * Missing text fields become empty strings, and a null duration falls back to
     * DEFAULT_DURATION, so a page with no duration gets 5.
     */
    private fun StoryPage.toPromoPage(): PromoPage {
        return PromoPage(
                id = id,
                ordinal = ordinal,
                title = title.orEmpty(),
                description = description.orEmpty(),
                conditions = conditions.orEmpty(),
                duration = duration ?: DEFAULT_DURATION,
                imageUrl = image?.let { ApiFactory.getGlideUrl(it)?.toStringUrl() },
                shouldShowContentButton = showContentButton
        )
    }
}
