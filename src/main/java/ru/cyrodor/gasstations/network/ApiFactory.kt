/*
 * Builds one OkHttp client, one Moshi instance and one Retrofit when the object is first used,
 * then creates the service interfaces from that Retrofit, all of them eagerly except the SBP banks
 * service, which is lazy. Requests pass through HostSelectionInterceptor, HeaderInterceptor and
 * ErrorInterceptor, and TokenAuthenticator handles authentication challenges. The Retrofit base
 * URL is fixed to the default server. The URL helpers, by contrast, read apiServer on every call,
 * so a server stored in KeyStoreManager changes the media and content links they build. Glide
 * image URLs carry custom headers only when the image host shares the API host's last two domain
 * labels.
 */
package ru.cyrodor.gasstations.network

import android.webkit.URLUtil
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.concurrent.TimeUnit
import okhttp3.CertificatePinner
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import ru.cyrodor.gasstations.core.KeyStoreManager
import ru.cyrodor.gasstations.extensions.tryParseToUri
import ru.cyrodor.gasstations.features.goods.data.remote.GoodsService
import ru.cyrodor.gasstations.features.payment.data.remote.PaymentService
import ru.cyrodor.gasstations.features.sbp.data.remote.SbpBanksService
import ru.cyrodor.gasstations.models.request.RequestStatusOld
import ru.cyrodor.gasstations.network.adapters.AsStringAdapterFactory
import ru.cyrodor.gasstations.network.adapters.BigDecimalAdapter
import ru.cyrodor.gasstations.network.adapters.CardTransactionTypeAdapter
import ru.cyrodor.gasstations.network.adapters.CustomDateAdapter
import ru.cyrodor.gasstations.network.adapters.CustomUnitAdapter
import ru.cyrodor.gasstations.network.adapters.FeatureCodeAdapter
import ru.cyrodor.gasstations.network.adapters.PaymentMethodAdapter
import ru.cyrodor.gasstations.network.interceptors.ErrorInterceptor
import ru.cyrodor.gasstations.network.interceptors.HeaderInterceptor
import ru.cyrodor.gasstations.network.interceptors.HostSelectionInterceptor
import ru.cyrodor.gasstations.network.interceptors.TokenAuthenticator
import ru.cyrodor.gasstations.network.models.ApiServer
import ru.cyrodor.gasstations.network.services.AuthService
import ru.cyrodor.gasstations.network.services.BannerService
import ru.cyrodor.gasstations.network.services.CharityService
import ru.cyrodor.gasstations.network.services.FeatureTypeService
import ru.cyrodor.gasstations.network.services.FuelTypeService
import ru.cyrodor.gasstations.network.services.GasStationService
import ru.cyrodor.gasstations.network.services.InAppNotificationService
import ru.cyrodor.gasstations.network.services.MysteryShopperService
import ru.cyrodor.gasstations.network.services.PayService
import ru.cyrodor.gasstations.network.services.PromosApi
import ru.cyrodor.gasstations.network.services.PushService
import ru.cyrodor.gasstations.network.services.RequestService
import ru.cyrodor.gasstations.network.services.ServiceApi
import ru.cyrodor.gasstations.network.services.SpringService
import ru.cyrodor.gasstations.network.services.UserService
import ru.cyrodor.gasstations.new_design.data.charging.ChargingService
import ru.cyrodor.gasstations.new_design.data.update.UpdateAppService
import ru.cyrodor.gasstations.ui.new_design.refueling.RefuelingService

object ApiFactory {

    /**
     * Assigned once in init. The lazy sbpBanksService reads it only on first access, which comes
     * after init has finished.
     */
    private val retrofit: Retrofit

    /**
     * Evaluated on every access rather than cached, falling back to ApiServer.default when
     * KeyStoreManager holds no server; the Retrofit base URL does not use this getter.
     */
    val apiServer: ApiServer
        get() = KeyStoreManager.apiServer ?: ApiServer.default

    val authService: AuthService

    val userService: UserService

    val fuelTypeService: FuelTypeService

    val featureTypeService: FeatureTypeService

    val gasStationService: GasStationService

    val gasStationServiceCharging: ru.cyrodor.gasstations.new_design.data.charging.GasStationService

    val chargingService: ChargingService

    val springService: SpringService

    val promosApi: PromosApi

    val serviceApi: ServiceApi

    val requestService: RequestService

    val pushService: PushService

    val payService: PayService

    val charityService: CharityService

    val mysteryShopperService: MysteryShopperService

    val inAppNotificationService: InAppNotificationService

    val bannerService: BannerService

    val newDesignBannerService: ru.cyrodor.gasstations.new_design.data.banners.BannerService

    val goodsService: GoodsService

    val paymentService: PaymentService

    val refuelingService: RefuelingService

    /**
     * Created on first access instead of in init; with LazyThreadSafetyMode.NONE, simultaneous
     * first access from several threads may call create more than once.
     */
    val sbpBanksService: SbpBanksService by lazy(LazyThreadSafetyMode.NONE) {
        retrofit.create(SbpBanksService::class.java)
    }

    val updateAppService: UpdateAppService

    /**
     * Each path is computed once, on first access, from the server selected at that moment; a
     * later server change does not update a value already computed.
     */
    val licenseAgreementPath: String by lazy { getBaseUrl("content/license.html") }
    val privacyPolicyPath: String by lazy { getBaseUrl("content/privacy.html") }
    val personalDataPath: String by lazy { getBaseUrl("content/personal_data.html") }
    val receivePromotionalPath: String by lazy { getBaseUrl("content/receive_promotional.html") }
    val termsOfUsePath: String by lazy { getBaseUrl("content/terms_of_use.html") }
    val upgradeCardTermsOfUsePath: String by lazy { getBaseUrl("content/upgrade_card_terms_of_use.html") }

    private const val mediaPrefix = "/media/"
    /**
     * Appended to the default base path for Retrofit and also handed to HeaderInterceptor and
     * TokenAuthenticator.
     */
    private const val apiPrefix = "api/v2/"
    /**
     * Shared by the connect, read and write timeouts.
     */
    private const val timeoutInSec = 60L

    const val needToConfirmEmailCode = 409

    const val unauthorisedResponseCode = 401

    const val appUpdateResponseCode = 410

    /**
     * Public, so other code can parse JSON with the same adapters that Retrofit's converter uses.
     */
    val moshi: Moshi

    init {
        val certificatePinner: CertificatePinner = CertificatePinner.Builder().build()

        // Connection failures are not retried silently, and a pool with zero idle connections
        // evicts each connection once it goes idle, so a later request opens a new one.
        val okHttpClient = OkHttpClient().newBuilder()
            .certificatePinner(certificatePinner)
            .connectTimeout(timeoutInSec, TimeUnit.SECONDS)
            .readTimeout(timeoutInSec, TimeUnit.SECONDS)
            .writeTimeout(timeoutInSec, TimeUnit.SECONDS)
            .retryOnConnectionFailure(false)
            .connectionPool(ConnectionPool(0, 5, TimeUnit.SECONDS))

        // Application interceptors run in the order they are added, so host selection sees the
        // request first and ErrorInterceptor, being innermost, sees each response before the other
        // two.
        okHttpClient.addInterceptor(HostSelectionInterceptor())
        okHttpClient.addInterceptor(HeaderInterceptor(apiPrefix))
        okHttpClient.addInterceptor(ErrorInterceptor())
        // OkHttp calls the authenticator on 401 responses, the same code as
        // unauthorisedResponseCode.
        okHttpClient.authenticator(TokenAuthenticator(apiPrefix))

        // Moshi tries adapters in the order they were added, so the specific adapters and
        // AsStringAdapterFactory win over KotlinJsonAdapterFactory, which stays last as the
        // reflective fallback.
        moshi = Moshi.Builder()
            .add(CustomDateAdapter())
            .add(Unit::class.java, CustomUnitAdapter())
            .add(BigDecimalAdapter())
            .add(PaymentMethodAdapter())
            .add(CardTransactionTypeAdapter())
            .add(FeatureCodeAdapter())
            .add(RequestStatusOld)
            .add(AsStringAdapterFactory())
            .add(KotlinJsonAdapterFactory())
            .build()

        // Uses ApiServer.default, not apiServer, so a server stored later does not alter this base
        // URL.
        val baseUrl: String = ApiServer.default.basePath + apiPrefix

        retrofit = Retrofit.Builder()
            .client(okHttpClient.build())
            .baseUrl(baseUrl)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()

        // Every service here is a proxy bound to the shared client and converter, built during
        // object initialization.
        authService = retrofit.create(AuthService::class.java)
        userService = retrofit.create(UserService::class.java)
        fuelTypeService = retrofit.create(FuelTypeService::class.java)
        featureTypeService = retrofit.create(FeatureTypeService::class.java)
        gasStationService = retrofit.create(GasStationService::class.java)
        gasStationServiceCharging = retrofit.create(ru.cyrodor.gasstations.new_design.data.charging.GasStationService::class.java)
        chargingService = retrofit.create(ChargingService::class.java)
        springService = retrofit.create(SpringService::class.java)
        promosApi = retrofit.create(PromosApi::class.java)
        serviceApi = retrofit.create(ServiceApi::class.java)
        requestService = retrofit.create(RequestService::class.java)
        pushService = retrofit.create(PushService::class.java)
        payService = retrofit.create(PayService::class.java)
        charityService = retrofit.create(CharityService::class.java)
        mysteryShopperService = retrofit.create(MysteryShopperService::class.java)
        inAppNotificationService = retrofit.create(InAppNotificationService::class.java)
        bannerService = retrofit.create(BannerService::class.java)
        newDesignBannerService = retrofit.create(ru.cyrodor.gasstations.new_design.data.banners.BannerService::class.java)
        goodsService = retrofit.create(GoodsService::class.java)
        paymentService = retrofit.create(PaymentService::class.java)
        refuelingService = retrofit.create(RefuelingService::class.java)
        updateAppService = retrofit.create(UpdateAppService::class.java)
    }

    /**
     * Returns null for null or blank input. A string that URLUtil accepts as a full URL comes back
     * unchanged; anything else is treated as a media path on the current server, so "img/a.png"
     * becomes basePath + "/media/img/a.png".
     */
    fun getFullFileUrl(url: String?): String? {
        if (url == null || url.trim().isBlank()) return null

        return if (URLUtil.isValidUrl(url)) url else getFileUrl(url)
    }

    /**
     * Entries that resolve to null, such as blank strings, are dropped, so the result can be
     * shorter than the input; order is kept.
     */
    fun getFullFileUrlList(urls: List<String>): List<String> {
        val fullUrls: MutableList<String> = mutableListOf()

        urls.forEach { url ->
            getFullFileUrl(url)?.let {
                fullUrls.add(it)
            }
        }

        return fullUrls
    }

    /**
     * Reached from getFullFileUrl only with a non-null, non-blank path; reads the current
     * apiServer on each call.
     */
    private fun getFileUrl(url: String?): String? {
        if (url == null) return null

        return "${apiServer.basePath}$mediaPrefix$url"
    }

    /**
     * Plain concatenation with the current basePath, so callers pass a relative path without a
     * leading slash, as the content paths above do.
     */
    fun getBaseUrl(url: String): String {
        return "${apiServer.basePath}$url"
    }

    /**
     * Returns null whenever getFullFileUrl does. HeadersFactory headers are attached only when
     * shouldAddHeaders accepts the resolved URL, so images on other domains are fetched without
     * them.
     */
    fun getGlideUrl(path: String?): GlideUrl? {
        val fullUrl = getFullFileUrl(path) ?: return null

        val headers = LazyHeaders.Builder().apply {
            if (shouldAddHeaders(fullUrl)) {
                HeadersFactory.customHeaders
                    .forEach { (key, value) ->
                        addHeader(key, value)
                    }
            }
        }

        return GlideUrl(fullUrl, headers.build())
    }

    fun isApiHost(host: String): Boolean {
        // Exact match only: a subdomain of the API host returns false. A server selected through
        // HostSelectionInterceptor, which has already rewritten the request, counts as the API host.
        return host == apiServer.host || host == HostSelectionInterceptor.selectedServer()?.host
    }

    // Headers go only to hosts sharing the API host's last two domain labels
    fun shouldAddHeaders(path: String): Boolean {
        // Compares the last two dot-separated labels. For example, api.example.ru and
        // img.example.ru both give [example, ru] and match, while a single-label host such as
        // localhost gives one label and never matches.
        val apiHost: String = apiServer.host
        // A path that fails to parse, or that parses without a host (such as a relative path),
        // leads to false.
        val imageHost: String? = path.tryParseToUri()?.host

        return if (imageHost != null) {
            val apiHostDomainName: List<String> = apiHost.split(".").takeLast(2)
            val imageHostDomainName: List<String> = imageHost.split(".").takeLast(2)

            apiHostDomainName.size == 2 && imageHostDomainName.size == 2 && apiHostDomainName == imageHostDomainName
        } else {
            false
        }
    }
}
