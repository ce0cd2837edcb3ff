package ru.cyrodor.gasstations.new_design.domain.goods

import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.goods.models.Product

/**
 * Интерфейс хранилища каталогов.
 */
interface ProductRepository {
    /**
     * Получение списка актуальных идентификаторов подкатегорий по [tag] категории.
     *
     * @return список идентификаторов подкатегорий.
     */
    suspend fun getSubcategoriesIds(tag: String): Outcome<List<String>>
    /**
     * Получение списка доступных для покупки товаров [Product] по [id].
     *
     * @return список доступных для покупки товаров [Product].
     */
    suspend fun getRemainingProducts(id: String): Outcome<List<Product>>

    /**
     * Обновить список каталогов
     *
     * @return Исход выполнения
     */
    suspend fun updateCatalogues(): Outcome<Unit>

    /**
     * Returns a bare String rather than Outcome, so callers get no Failure branch; how a failed
     * lookup surfaces depends on the implementation.
     */
    suspend fun getProductTitle(id: String): String
}
