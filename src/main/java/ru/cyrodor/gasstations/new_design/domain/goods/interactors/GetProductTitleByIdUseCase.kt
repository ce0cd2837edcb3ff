/*
 * Use case that returns a product title by id directly from ProductRepository, with no handling of
 * its own.
 */
package ru.cyrodor.gasstations.new_design.domain.goods.interactors

import ru.cyrodor.gasstations.new_design.domain.goods.ProductRepository

class GetProductTitleByIdUseCase(
    private val repository: ProductRepository
) {
    suspend operator fun invoke(id: String): String = repository.getProductTitle(id)
}
