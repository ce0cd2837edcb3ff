/*
 * Syncs a goods catalogue from a remote service into a local store and answers product queries by
 * combining the two sources. updateCatalogues fetches categories and products in parallel, maps
 * them to entities, numbers the category tree with nested-set bounds and passes both lists to the
 * DAO in one call. getRemainingProducts looks up each item of a station's remote stock list in the
 * local catalogue, so it only returns products saved by an earlier catalogue update. Every public
 * method runs on the injected dispatcher, which defaults to Dispatchers.IO.
 */
package ru.cyrodor.gasstations.features.goods.data

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

import ru.cyrodor.gasstations.features.goods.data.local.GoodsDao
import ru.cyrodor.gasstations.features.goods.data.local.models.CategoryEntity
import ru.cyrodor.gasstations.features.goods.data.local.models.ProductEntity
import ru.cyrodor.gasstations.features.goods.data.remote.GoodsService
import ru.cyrodor.gasstations.features.goods.data.remote.models.CategoryDto
import ru.cyrodor.gasstations.features.goods.data.remote.models.GasStationProductDto
import ru.cyrodor.gasstations.features.goods.data.remote.models.ProductDto
import ru.cyrodor.gasstations.features.goods.domain.ProductRepository
import ru.cyrodor.gasstations.features.goods.domain.models.Product
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.repositories.SuperRepository

class ProductRepositoryImpl(
    private val service: GoodsService,
    private val dao: GoodsDao,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : SuperRepository(), ProductRepository {

    override suspend fun updateCatalogues(): Result<Unit> = withContext(dispatcher) {
        val categoriesDeferred = async {
            safeApiRequest { service.getCategories() }
        }

        val productsDeferred = async {
            safeApiRequest { service.getProducts() }
        }

        // Both requests are awaited before either result is checked, so both always finish; if
        // both fail, the categories error is the one reported.
        val categories = categoriesDeferred.await()
        val products = productsDeferred.await()

        if (categories is ApiResponse.Error)
            return@withContext Result.failure(categories.throwable)

        if (products is ApiResponse.Error)
            return@withContext Result.failure(products.throwable)

        try {
            // The casts rely on the Error checks above; any exception from the casts, mapping or
            // DAO write is returned as a failure by the catch below.
            val newCategories = (categories as ApiResponse.Success)
                .data
                .map { it.toEntity() }

            // Only the list is kept; the next free bound is dropped. Categories whose parent chain
            // never reaches a null parentId are not visited, so they are left out of the list that
            // is saved.
            val rootedCategories = buildNestedSet(categories = newCategories)
                .component1()

            val newProducts = (products as ApiResponse.Success)
                .data
                .map { it.toEntity() }

            dao.updateCatalogues(
                categories = rootedCategories,
                products = newProducts
            )
            Result.success(Unit)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    override suspend fun getRemainingProducts(id: String): Result<List<Product>> = withContext(dispatcher) {
        val response: ApiResponse<List<GasStationProductDto>> =
            safeApiRequest { service.getGasStationProducts(id) }

        when (response) {
            is ApiResponse.Error -> Result.failure(response.throwable)
            is ApiResponse.Success -> runCatching {
                // coroutineScope makes all lookups children of one scope, so one failed lookup
                // cancels the rest and runCatching turns it into a failure. The results keep the
                // order of response.data, and items missing locally are dropped.
                coroutineScope {
                    response.data
                        .map { async { getProduct(it) } }
                        .awaitAll()
                        .filterNotNull()
                }
            }
        }
    }

    /**
     * DAO errors come back as a failure here, while getProductTitle below lets them propagate to
     * the caller.
     */
    override suspend fun getSubcategoriesIds(tag: String): Result<List<String>> = withContext(dispatcher) {
        runCatching {
            dao.getSubcategoriesIdsByTag(tag)
        }
    }

    override suspend fun getProductTitle(id: String): String = withContext(dispatcher) {
        dao.getProductTitle(id)
    }

    /**
     * Catalogue fields come from the local row, while price and stock come from the station DTO; a
     * null remains becomes quantity 0. Returns null when the id is not stored locally.
     */
    private suspend fun getProduct(remainingProduct: GasStationProductDto): Product? {
        val productId = remainingProduct.productId

        val product = dao.getProductById(productId)

        return if (product != null)
            Product(
                id = product.id,
                title = product.title,
                imageUrl = product.imgUrl,
                unit = product.unit,
                price = remainingProduct.price,
                quantity = remainingProduct.remains ?: 0,
                categoryId = product.categoryId
            )
        else null
    }

    /**
     * left and right are not set here; buildNestedSet fills them in through copy.
     */
    private fun CategoryDto.toEntity() =
        CategoryEntity(
            id = id,
            parentId = parentId,
            title = title,
            tag = tag
        )

    private fun ProductDto.toEntity() =
        ProductEntity(
            id = id,
            categoryId = categoryId,
            title = name,
            imgUrl = photo,
            unit = unit
        )

    // Assigns nested-set left/right bounds to the categories under parentId, depth first;
    // returns them together with the next free bound value.
    private fun buildNestedSet(
        categories: List<CategoryEntity>,
        parentId: String? = null,
        startValue: Int = 1
    ): Pair<List<CategoryEntity>, Int> {
        var rightValue = startValue
        val result = mutableListOf<CategoryEntity>()
        val children = categories.filter { it.parentId == parentId }

        for (child in children) {
            val leftValue = rightValue
            // Children are numbered from leftValue + 1, so a parent's bounds enclose those of all
            // its descendants. Example: root A with one leaf child B, starting at 1, gives B (2,
            // 3), A (1, 4), and 5 is returned as the next free value.
            val (descendants, newRight) = buildNestedSet(categories, child.id, leftValue + 1)
            rightValue = newRight + 1
            result.add(child.copy(left = leftValue, right = newRight))
            // Each parent is added before its descendants, so the result lists the tree in
            // pre-order.
            result.addAll(descendants)
        }

        return Pair(result, rightValue)
    }
}
