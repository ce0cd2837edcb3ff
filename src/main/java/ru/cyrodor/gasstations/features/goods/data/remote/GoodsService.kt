/*
 * Declares Retrofit calls for the full category list, the full product list and the goods of one
 * gas station. Each call returns a Response wrapping ServerResponse, so callers check the HTTP
 * status before reading the body.
 */
package ru.cyrodor.gasstations.features.goods.data.remote

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import ru.cyrodor.gasstations.features.goods.data.remote.models.CategoryDto
import ru.cyrodor.gasstations.features.goods.data.remote.models.GasStationProductDto
import ru.cyrodor.gasstations.features.goods.data.remote.models.ProductDto
import ru.cyrodor.gasstations.network.models.ServerResponse

interface GoodsService {

    @GET("shop/goods/categories/")
    suspend fun getCategories(): Response<ServerResponse<List<CategoryDto>>>

    @GET("shop/goods/")
    suspend fun getProducts(): Response<ServerResponse<List<ProductDto>>>

    /**
     * encoded = true puts id into the path as given, without percent-escaping it.
     */
    @GET("pay/gas_station/{id}/goods/")
    suspend fun getGasStationProducts(
        @Path("id", encoded = true) id: String,
    ): Response<ServerResponse<List<GasStationProductDto>>>

}
