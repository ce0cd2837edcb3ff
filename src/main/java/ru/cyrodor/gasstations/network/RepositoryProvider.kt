/*
 * Builds the app's repository objects. Each one is wired to its network service from ApiFactory,
 * and the charging repository also gets local database DAOs. Nothing is cached here: every provide
 * call constructs a new repository, and any sharing comes from the ApiFactory properties and
 * database instance it reads. Several methods declare an interface return type, so callers see
 * only the abstraction and not the Impl class.
 */
package ru.cyrodor.gasstations.network

import ru.cyrodor.gasstations.core.database.GasStationsDatabase
import ru.cyrodor.gasstations.domain.offer.promo.repository.PromosRepository
import ru.cyrodor.gasstations.domain.offer.service.mysteryShopper.MysteryShopperRepository
import ru.cyrodor.gasstations.domain.offer.service.repository.ServiceRepository
import ru.cyrodor.gasstations.domain.offer.service.repository.ServiceRepositoryImpl
import ru.cyrodor.gasstations.domain.refuel.repository.BannerRepository
import ru.cyrodor.gasstations.domain.refuel.repository.BannerRepositoryImpl
import ru.cyrodor.gasstations.domain.refuel.repository.RefuelRepository
import ru.cyrodor.gasstations.domain.refuel.repository.RefuelRepositoryImpl
import ru.cyrodor.gasstations.network.repositories.AuthRepository
import ru.cyrodor.gasstations.network.repositories.CharityRepository
import ru.cyrodor.gasstations.network.repositories.FeatureTypeRepository
import ru.cyrodor.gasstations.network.repositories.FuelTypeRepository
import ru.cyrodor.gasstations.network.repositories.InAppNotificationRepository
import ru.cyrodor.gasstations.network.repositories.PayRepository
import ru.cyrodor.gasstations.network.repositories.PushRepository
import ru.cyrodor.gasstations.network.repositories.RequestRepository
import ru.cyrodor.gasstations.network.repositories.SpringRepository
import ru.cyrodor.gasstations.network.repositories.UserRepository
import ru.cyrodor.gasstations.new_design.data.banners.BannerRepositoryImpl as NewBannerRepositoryImpl
import ru.cyrodor.gasstations.new_design.data.charging.ChargingRepositoryImpl
import ru.cyrodor.gasstations.new_design.data.charging.ChargingStationMapper
import ru.cyrodor.gasstations.new_design.data.charging.ConnectorMapper
import ru.cyrodor.gasstations.new_design.data.charging.ConnectorTypeMapper
import ru.cyrodor.gasstations.new_design.data.update.UpdateAppRepositoryImpl
import ru.cyrodor.gasstations.new_design.domain.banners.BannerRepository as NewBannerRepository
import ru.cyrodor.gasstations.new_design.domain.update.UpdateAppRepository

object RepositoryProvider {

    fun provideAuthRepository() = AuthRepository(ApiFactory.authService)

    fun provideUserRepository() = UserRepository(ApiFactory.userService)

    fun provideFuelTypeRepository() = FuelTypeRepository(ApiFactory.fuelTypeService)

    fun provideFeatureTypeRepository() = FeatureTypeRepository(ApiFactory.featureTypeService)

    fun provideSpringRepository() = SpringRepository(ApiFactory.springService)

    fun providePromosRepository() = PromosRepository(ApiFactory.promosApi)

    /**
     * Typed as the ServiceRepository interface, so replacing ServiceRepositoryImpl does not affect
     * callers.
     */
    fun provideServiceRepository(): ServiceRepository = ServiceRepositoryImpl(ApiFactory.serviceApi)

    fun provideRequestRepository() = RequestRepository(ApiFactory.requestService)

    fun providePushRepository() = PushRepository(ApiFactory.pushService)

    fun providePayRepository() = PayRepository(ApiFactory.payService)

    fun provideCharityRepository() = CharityRepository(ApiFactory.charityService)

    fun provideMysteryShopperRepository() = MysteryShopperRepository(ApiFactory.mysteryShopperService)

    /**
     * RefuelRepositoryImpl is built with no arguments, unlike the other providers here.
     */
    fun provideRefuelRepository(): RefuelRepository = RefuelRepositoryImpl()

    fun provideBannersRepository(): BannerRepository = BannerRepositoryImpl(ApiFactory.bannerService)

    /**
     * Import aliases separate this new_design BannerRepository from the refuel one returned by
     * provideBannersRepository. They are distinct types backed by distinct services.
     */
    fun provideNewBannersRepository(): NewBannerRepository = NewBannerRepositoryImpl(ApiFactory.newDesignBannerService)

    fun provideInAppNotificationRepository() = InAppNotificationRepository(ApiFactory.inAppNotificationService)

    /**
     * Returns the same repository type on the same service as provideInAppNotificationRepository,
     * so the two providers give equivalent objects.
     */
    fun provideInfoRepository() = InAppNotificationRepository(ApiFactory.inAppNotificationService)

    /**
     * Combines the charging service with three mappers and two DAOs. ChargingStationMapper gets
     * its own ConnectorMapper instance, separate from the one passed directly. Both DAOs come from
     * GasStationsDatabase.getInstance(), so calling this touches the local database as well as the
     * network layer.
     */
    fun provideChargingRepository() = ChargingRepositoryImpl(
            ApiFactory.chargingService,
            ConnectorMapper(),
            ChargingStationMapper(ConnectorMapper()),
            ConnectorTypeMapper(),
            GasStationsDatabase.getInstance().gasStationConnectorDao(),
            GasStationsDatabase.getInstance().connectorTypeDao(),
    )

    /**
     * Typed as the UpdateAppRepository interface over the update service.
     */
    fun provideUpdateAppRepository(): UpdateAppRepository = UpdateAppRepositoryImpl(ApiFactory.updateAppService)
}
