/*
 * Retrofit declares the user account endpoints as suspend functions, each returning a raw Response
 * so callers check the HTTP status themselves. Calls that return data wrap it in ServerResponse,
 * while the rest return Response<Unit>, where only the status matters. Bodies come from request
 * classes in this package, and paths resolve against the Retrofit instance's base URL.
 */
package ru.cyrodor.gasstations.network.services

import retrofit2.Response
import ru.cyrodor.gasstations.models.user.UserPointsTransfer
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

import ru.cyrodor.gasstations.models.Identifier
import ru.cyrodor.gasstations.models.card.Card
import ru.cyrodor.gasstations.models.card.CardBonusBurning
import ru.cyrodor.gasstations.models.card.CardLevelInfoResponse
import ru.cyrodor.gasstations.models.card.CardQRCode
import ru.cyrodor.gasstations.models.card.CardTransaction
import ru.cyrodor.gasstations.models.user.User
import ru.cyrodor.gasstations.network.models.ServerResponse

interface UserService {
    @GET("users/info/")
    suspend fun getUser(): Response<ServerResponse<User>>
    @PATCH("users/info/")
    suspend fun updateProfile(@Body body: UpdateProfileBody): Response<Unit>
    /**
     * Block and unblock send the same CardNumber body and differ only in path.
     */
    @PUT("users/block-card/")
    suspend fun blockCard(@Body cardNumber: CardNumber): Response<Unit>
    @PUT("users/unblock-card/")
    suspend fun unblockCard(@Body cardNumber: CardNumber): Response<Unit>
    @PUT("users/restore/")
    suspend fun restoreProfile(): Response<Unit>
    @PUT("users/delete/")
    suspend fun deleteProfile(): Response<Unit>
    @POST("users/validate-email/")
    suspend fun validateEmail(@Body body: EmailValidationBody): Response<Unit>
    /**
     * With encoded = true Retrofit inserts both dates into the query string without
     * percent-encoding them, so callers must pass strings that are already encoded.
     */
    @GET("users/transactions/")
    suspend fun getUserTransactions(
        @Query("iso_date_from", encoded = true) isoDateFrom: String,
        @Query("iso_date_to", encoded = true) isoDateTo: String
    ): Response<ServerResponse<List<CardTransaction>>>
    /**
     * Unlike getUserTransactions, this takes its parameters in a body rather than the query string
     * and returns only a status.
     */
    @POST("users/transactions/history/")
    suspend fun sendHistoryToEmail(@Body body: SendHistoryToEmailBody): Response<Unit>
    @GET("users/card-info/")
    suspend fun getUserCardInfo(): Response<ServerResponse<Card>>
    /**
     * Unlike the other POSTs that return Unit, this one returns an Identifier wrapped in
     * ServerResponse.
     */
    @POST("users/card-issue-request/")
    suspend fun upgradeCardRequest(@Body body: UpgradeCardRequestBody): Response<ServerResponse<Identifier>>
    @POST("users/qrcode/")
    suspend fun getQRCode(@Body body: QRCodeBody): Response<ServerResponse<CardQRCode>>
    @GET("users/card-level/")
    suspend fun getCardLevelsInfo(): Response<ServerResponse<List<CardLevelInfoResponse>>>
    @GET("users/burning-points/")
    suspend fun getBonusBurnings(): Response<ServerResponse<List<CardBonusBurning>>>
    @POST("users/estimate-gas-station/")
    suspend fun estimateGasStation(@Body body: EstimateGasStationBody): Response<Unit>
    @POST("users/apply-promo-code/")
    suspend fun applyPromoCode(@Body body: ApplyPromoCodeBody): Response<Unit>

    /**
     * Gives the user's bonus points to the charity fund.
     */
    @POST("users/transfer-points/")
    suspend fun transferBonuses(@Body body: UserPointsTransfer): Response<Unit>
}
