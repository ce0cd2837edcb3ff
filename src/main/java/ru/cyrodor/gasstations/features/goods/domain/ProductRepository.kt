/*
 * Suspending contract for product data; every call except the title lookup reports failure through
 * Result instead of throwing.
 */
package ru.cyrodor.gasstations.features.goods.domain

import ru.cyrodor.gasstations.features.goods.domain.models.Product

interface ProductRepository {

    suspend fun getProductTitle(id: String): String

    suspend fun updateCatalogues(): Result<Unit>

    suspend fun getSubcategoriesIds(tag: String): Result<List<String>>

    suspend fun getRemainingProducts(id: String): Result<List<Product>>

}
