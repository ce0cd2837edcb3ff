/*
 * Invokable wrapper that passes a product id to ProductRepository.getProductTitle and returns its
 * result.
 */
package ru.cyrodor.gasstations.features.goods.domain.interactors

import ru.cyrodor.gasstations.features.goods.domain.ProductRepository

class GetProductTitleByIdUseCase(private val repository: ProductRepository) {

    suspend operator fun invoke(id: String) = repository.getProductTitle(id)
}
