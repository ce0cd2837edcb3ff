/*
 * Keeps the local goods catalogue in the Room database as two tables, categories and products. The
 * single-row and tag lookups read it, and updateCatalogues replaces its whole contents in one
 * transaction.
 */
package ru.cyrodor.gasstations.features.goods.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import ru.cyrodor.gasstations.features.goods.data.local.models.CategoryEntity
import ru.cyrodor.gasstations.features.goods.data.local.models.ProductEntity

@Dao
abstract class GoodsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertCategories(categories: List<CategoryEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertProducts(products: List<ProductEntity>)

    @Query("DELETE FROM ${CategoryEntity.TABLE_NAME}")
    abstract suspend fun removeCategories()

    @Query("DELETE FROM ${ProductEntity.TABLE_NAME}")
    abstract suspend fun removeProducts()

    @Query("SELECT * FROM ${ProductEntity.TABLE_NAME} WHERE id = :id")
    abstract suspend fun getProductById(id: String): ProductEntity?

    @Query("SELECT title FROM ${ProductEntity.TABLE_NAME} WHERE id = :id")
    abstract suspend fun getProductTitle(id: String): String

    /**
     * This method is not suspend, so the query runs on whatever thread calls it.
     */
    @Query("SELECT id FROM ${CategoryEntity.TABLE_NAME} WHERE tag = :tag")
    abstract fun getSubcategoriesIdsByTag(tag: String): List<String>

    /**
     * The transaction lets readers see either the old catalogue or the new one, never an empty or
     * half-filled one. Deleting first drops rows missing from the new lists. Categories go in
     * before products because each product's categoryId must point to an existing category row.
     */
    @Transaction
    open suspend fun updateCatalogues(
        categories: List<CategoryEntity>,
        products: List<ProductEntity>,
    ) {
        removeCategories()
        removeProducts()
        insertCategories(categories)
        insertProducts(products)
    }

}
