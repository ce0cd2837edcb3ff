/*
 * Keeps a local goods catalogue in step with the remote service and serves product data from it.
 * updateCatalogues fetches categories and products in parallel, numbers the category tree as a
 * nested set with buildNestedSet, and passes both lists to the DAO together. getRemainingProducts
 * asks the service for a station's stock and joins each entry with the locally stored product, so
 * it relies on a catalogue already saved. All four public methods run on the injected dispatcher,
 * IO by default.
 */
package ru.cyrodor.gasstations.new_design.data.goods

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

import ru.cyrodor.gasstations.features.goods.data.local.GoodsDao
import ru.cyrodor.gasstations.features.goods.data.local.models.CategoryEntity
import ru.cyrodor.gasstations.features.goods.data.local.models.ProductEntity
import ru.cyrodor.gasstations.features.goods.data.remote.GoodsService
import ru.cyrodor.gasstations.features.goods.data.remote.models.CategoryDto
import ru.cyrodor.gasstations.features.goods.data.remote.models.GasStationProductDto
import ru.cyrodor.gasstations.features.goods.data.remote.models.ProductDto
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.repositories.SuperRepository
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.goods.ProductRepository
import ru.cyrodor.gasstations.new_design.domain.goods.models.Product

class ProductsRepositoryImpl(
    private val service: GoodsService,
    private val dao: GoodsDao,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : SuperRepository(), ProductRepository {

    override suspend fun updateCatalogues(): Outcome<Unit> = withContext(dispatcher) {
        // Both requests start before either is awaited, so they overlap.
        val categories = async {
            safeApiRequest { service.getCategories() }
        }
        val products = async {
            safeApiRequest { service.getProducts() }
        }
        val categoriesResult = categories.await()
        val productsResult = products.await()
        // If both requests fail, the categories error is the one reported.
        when {
            categoriesResult is ApiResponse.Error -> Outcome.Failure(categoriesResult.throwable)
            productsResult is ApiResponse.Error -> Outcome.Failure(productsResult.throwable)
            else -> try {
                // The casts and mapping sit inside try, so a non-Success result becomes a Failure
                // rather than an uncaught exception.
                val categoriesRaw = (categoriesResult as ApiResponse.Success).data
                    .map { it.toEntity() }
                // Numbering starts at 1 from the root categories, whose parentId is null;
                // categories not reachable from a root are left out.
                val catalogue = buildNestedSet(categoriesRaw, null, 1).first
                val products = (productsResult as ApiResponse.Success).data.map { it.toEntity() }
                dao.updateCatalogues(catalogue, products)
                Outcome.Success(Unit)
            } catch (e: Exception) {
                Outcome.Failure(e)
            }
        }
    }

    override suspend fun getRemainingProducts(id: String) = withContext(dispatcher) {
        when (val remainingProducts = safeApiRequest { service.getGasStationProducts(id) }) {
            is ApiResponse.Error -> Outcome.Failure(remainingProducts.throwable)
            is ApiResponse.Success -> try {
                // Each stock entry is looked up concurrently; awaitAll keeps the service's order.
                val products = remainingProducts.data.map { async { getProduct(it) } }.awaitAll()
                // Entries whose product is not in the local catalogue come back null and are
                // dropped.
                Outcome.Success(products.filterNotNull())
            } catch (e: Exception) {
                Outcome.Failure(e)
            }
        }
    }

    override suspend fun getSubcategoriesIds(tag: String) = withContext(dispatcher) {
        try {
            Outcome.Success(dao.getSubcategoriesIdsByTag(tag))
        } catch (e: Exception) {
            Outcome.Failure(e)
        }
    }

    override suspend fun getProductTitle(id: String) = withContext(dispatcher) {
        dao.getProductTitle(id)
    }

    private suspend fun getProduct(remainingProduct: GasStationProductDto): Product? {
        // Null here means the product is unknown locally, so the caller discards the entry.
        val product = (dao.getProductById(remainingProduct.productId) ?: return null)
        return Product(
            id = product.id,
            title = product.title,
            imageUrl = product.imgUrl,
            unit = product.unit,
            price = remainingProduct.price,
            quantity = remainingProduct.remains ?: 0,
            categoryId = product.categoryId
        )
    }

    private fun CategoryDto.toEntity() = CategoryEntity(id, parentId, title, tag)

    private fun ProductDto.toEntity() = ProductEntity(id, categoryId, name, photo, unit)

    // Assigns nested-set bounds to the categories below [parentId], numbering from [startValue];
    // returns them together with the next free value.
    private fun buildNestedSet(
        nodes: List<CategoryEntity>,
        parentId: String?,
        startValue: Int
    ): Pair<List<CategoryEntity>, Int> {
        val catalogue = mutableListOf<CategoryEntity>()
        val children = nodes.filter { it.parentId == parentId }
        // Holds the next free number; each child's subtree advances it.
        var node = startValue
        children.forEach { child ->
            val (subtree, rgt) = buildNestedSet(nodes, child.id, node + 1)
            val lft = node
            // Example: a lone root A from 1 gets recursion at 2 returning (empty, 2), so A is
            // (1,2) and node becomes 3; with a child B, B is (2,3), A is (1,4) and 5 is returned.
            node = rgt + 1
            catalogue.add(child.copy(left = lft, right = rgt))
            // Each parent is listed before its own subtree.
            catalogue.addAll(subtree)
        }
        // A node with no children returns an empty list and startValue unchanged.
        return catalogue to node
    }
}
