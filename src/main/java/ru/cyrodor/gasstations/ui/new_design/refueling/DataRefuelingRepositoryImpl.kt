package ru.cyrodor.gasstations.ui.new_design.refueling

import java.math.BigDecimal

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ru.cyrodor.gasstations.dao.FuelTypeDao
import ru.cyrodor.gasstations.dao.GasStationDao
import ru.cyrodor.gasstations.models.gasStation.GasStationFull
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.repositories.SuperRepository
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.common.currency.Currency
import ru.cyrodor.gasstations.new_design.domain.refueling.model.AmountType
import ru.cyrodor.gasstations.new_design.domain.refueling.model.FilterGroupDomain
import ru.cyrodor.gasstations.new_design.domain.refueling.model.FuelDispenser
import ru.cyrodor.gasstations.new_design.domain.refueling.model.FuelDispenserStatus
import ru.cyrodor.gasstations.new_design.domain.refueling.model.FuelDispenserStatusWrapper
import ru.cyrodor.gasstations.new_design.domain.refueling.model.FuelDomain
import ru.cyrodor.gasstations.new_design.domain.refueling.model.FuelPaymentAmountType
import ru.cyrodor.gasstations.new_design.domain.refueling.model.FuelPrice
import ru.cyrodor.gasstations.new_design.domain.refueling.model.FuelPriceDomain
import ru.cyrodor.gasstations.new_design.domain.refueling.model.FuelType
import ru.cyrodor.gasstations.new_design.domain.refueling.model.FuelTypeWithPrice
import ru.cyrodor.gasstations.new_design.domain.refueling.model.GasStationFuelDomain
import ru.cyrodor.gasstations.new_design.domain.refueling.model.GasStationServiceDomain
import ru.cyrodor.gasstations.new_design.domain.refueling.model.gasstation.GasStation
import ru.cyrodor.gasstations.new_design.domain.refueling.repository.DataRefuelingRepository
import ru.cyrodor.gasstations.new_design.features.refueling.model.AmountTypeUi
import ru.cyrodor.gasstations.ui.new_design.refueling.model.FuelDispenserDto
import ru.cyrodor.gasstations.ui.new_design.refueling.model.FuelDispenserStatusDto
import ru.cyrodor.gasstations.ui.new_design.refueling.model.FuelDispenserStatusWrapperDto
import ru.cyrodor.gasstations.ui.new_design.refueling.model.FuelPriceDto

/**
 * The dispatcher defaults to Dispatchers.IO. Passing a different one moves every withContext block
 * below onto it, while getPresetVolumes stays on the caller's thread.
 */
class DataRefuelingRepositoryImpl(private val gasStationDao: GasStationDao, private val fuelTypeDao: FuelTypeDao,
                                  private val refuelingService: RefuelingService, private val dispatcher: CoroutineDispatcher = Dispatchers.IO
                                  ): SuperRepository(), DataRefuelingRepository {
    override suspend fun getFullDetailsGasStationFromBD(gasStationId: String): Outcome<GasStation> = withContext(dispatcher) {
        try {
            val dto = gasStationDao.getFullGasStationById(gasStationId)
            // If the DAO finds no station, the !! throws; the catch below turns that, like any DAO
            // or mapping exception, into a Failure instead of a crash.
            Outcome.Success(dto!!.toDomain())
        }
        catch (e: Exception) {
            Outcome.Failure(e)
        }
    }

    override suspend fun loadDispensers(gasStationId: String): Outcome<List<FuelDispenser>> = withContext(dispatcher) {
        val response = safeApiRequest { refuelingService.getStationStatus(gasStationId) }

        when (response) {
            is ApiResponse.Success -> Outcome.Success(response.data.dispensers.map { it.toDomain() })
            is ApiResponse.Error -> Outcome.Failure(response.throwable)
        }
    }

    override suspend fun getPrice(gasStationId: String): Outcome<List<FuelPrice>> = withContext(dispatcher) {
        // Prices come back as a plain list. Each DTO is copied field by field into FuelPrice, with
        // no filtering or currency information.
        val response = safeApiRequest { refuelingService.getPrices(gasStationId) }

        when (response) {
            is ApiResponse.Success -> Outcome.Success(response.data.map { it.toDomain() })
            is ApiResponse.Error -> Outcome.Failure(response.throwable)
        }
    }

    override suspend fun getAllFuelTypes(): List<FuelType> =
        withContext(dispatcher) {
            // Unlike the other loaders, this one swallows failures: any exception yields an empty
            // list, so callers cannot tell a database error from having no fuel types.
            try {
                val entities = fuelTypeDao.getAllFuelTypes()
                entities.map { it.toDomain() }
            } catch (e: Exception) {
                emptyList()
            }
        }

    /**
     * Presets are fixed values built in code with no I/O, which is why this is not suspend, and
     * the result is always Success. MONEY gives 500 to 3000 in steps of 500. LITERS and POSTPAID
     * share the same liter presets, 10 to 60 in steps of 10, each tagged AmountType.LITERS.
     */
    override fun getPresetVolumes(mode: AmountTypeUi): Outcome<List<FuelPaymentAmountType>> {
        val list = when (mode) {
            AmountTypeUi.MONEY -> listOf(
                FuelPaymentAmountType(AmountType.MONEY, BigDecimal(500)),
                FuelPaymentAmountType(AmountType.MONEY, BigDecimal(1000)),
                FuelPaymentAmountType(AmountType.MONEY, BigDecimal(1500)),
                FuelPaymentAmountType(AmountType.MONEY, BigDecimal(2000)),
                FuelPaymentAmountType(AmountType.MONEY, BigDecimal(2500)),
                FuelPaymentAmountType(AmountType.MONEY, BigDecimal(3000)),
            )
            AmountTypeUi.LITERS, AmountTypeUi.POSTPAID -> listOf(
                FuelPaymentAmountType(AmountType.LITERS, BigDecimal(10)),
                FuelPaymentAmountType(AmountType.LITERS, BigDecimal(20)),
                FuelPaymentAmountType(AmountType.LITERS, BigDecimal(30)),
                FuelPaymentAmountType(AmountType.LITERS, BigDecimal(40)),
                FuelPaymentAmountType(AmountType.LITERS, BigDecimal(50)),
                FuelPaymentAmountType(AmountType.LITERS, BigDecimal(60)),
            )
        }
        return Outcome.Success(list)
    }

    override suspend fun getObserverStatusDispenser(
        gasStationId: String,
        dispenserId: Int
    ): Outcome<FuelDispenserStatusWrapper> = withContext(dispatcher) {
        val response = safeApiRequest { refuelingService.getDispenserStatus(gasStationId, dispenserId) }

        when (response) {
            is ApiResponse.Success -> Outcome.Success(response.data.toDomain())
            is ApiResponse.Error -> Outcome.Failure(response.throwable)
        }
    }

    override suspend fun getFuelTypesWithPrices(gasStationId: String): Outcome<List<FuelTypeWithPrice>> =
        withContext(dispatcher) {
            // A price failure is returned as it is and ends the call early, so fuel types are not
            // read in that case.
            val priceOutcome = getPrice(gasStationId)
            val prices = when (priceOutcome) {
                is Outcome.Failure -> return@withContext priceOutcome
                is Outcome.Success -> priceOutcome.value
            }

            // This step cannot fail; an empty list here makes every price below find no match, so
            // the result is Success with an empty list.
            val fuelTypes = getAllFuelTypes()

                // Prices without a known fuel type are skipped
                val list = prices.mapNotNull { price ->
                    fuelTypes.firstOrNull { it.id == price.fuelTypeId }
                        ?.let { fuelType ->
                            FuelTypeWithPrice(
                                fuelType = fuelType,
                                gasStationId = gasStationId,
                                price = price.price,
                                discountPrice = price.discountPrice,
                                currency = Currency.RUB
                            )
                        }
                }
                // For example, prices for fuel type ids 1 and 7 against known types containing
                // only id 1 give one item. If ids repeat among the types, firstOrNull picks the
                // first. Currency is always RUB here, whatever the station uses.
                Outcome.Success(list)
        }

        /**
         * The receiver is written with its full name because the domain FuelType imported above
         * has the same simple name.
         */
        private fun ru.cyrodor.gasstations.models.gasStation.fuel.FuelType.toDomain() =
            FuelType(
                id = this.id,
                title = this.title,
                color = this.color,
                isTaneco = this.isTaneco,
                ordinal = this.ordinal
            )


    /**
     * Each DTO status maps to the domain status of the same name. fuels is passed through as it
     * is, and hasPostpaid becomes postpay.
     */
    private fun FuelDispenserDto.toDomain(): FuelDispenser =
        FuelDispenser(
            id = this.id,
            status = when (this.status) {
                FuelDispenserStatusDto.ON -> FuelDispenserStatus.ON
                FuelDispenserStatusDto.OFF -> FuelDispenserStatus.OFF
                FuelDispenserStatusDto.BUSY -> FuelDispenserStatus.BUSY
                FuelDispenserStatusDto.UNKNOWN -> FuelDispenserStatus.UNKNOWN
            },
            fuels = this.fuels,
            postpay = this.hasPostpaid
        )

    private fun FuelPriceDto.toDomain(): FuelPrice =
        FuelPrice(
            fuelTypeId = this.fuelTypeId,
            price = this.price,
            discountPrice = this.discountPrice
        )

    /**
     * Fills gaps with defaults: a null updated becomes 0.0 and missing ordinals become 0.
     * isFavorite is always false here. refuelingAvailable is true only when config exists and its
     * flag is true. Services and fuels keep the order of featureTypesSorted and fuelsSorted.
     */
    private fun GasStationFull.toDomain(): GasStation {
        return GasStation(
            id = this.gasStation.id,
            latitude = this.gasStation.lat,
            longitude = this.gasStation.lon,
            number = this.gasStation.number,
            address = this.gasStation.address,
            region = this.gasStation.region,
            owner = this.gasStation.owner,
            updated = this.gasStation.updated ?: 0.0,
            isFavorite = false,
            refuelingAvailable = this.config?.refuelingAvailable == true,
            services = this.featureTypesSorted.map { dto ->
                GasStationServiceDomain(
                    id = dto.id,
                    title = dto.title,
                    icon =  ApiFactory.getGlideUrl(dto.iconUrl)?.toString(),
                    ordinal = dto.ordinal ?: 0
                )
            },
            fuelList = this.fuelsSorted.map { item ->
                val fueltypeDto = item.fuelType
                // Each item pairs a fuel type row with this station's own price row for that fuel.
                val stationFuelDto = item.gasStationFuel


                // The fuel type's filter group becomes a nested FilterGroupDomain, and a null
                // filterGroupOrdinal becomes 0.
                val fuelDomain = FuelDomain(
                    id = fueltypeDto.id,
                    title = fueltypeDto.title,
                    color = fueltypeDto.color,
                    isTaneko = fueltypeDto.isTaneco,
                    filterGroup = FilterGroupDomain(
                        title = fueltypeDto.filterGroupTitle,
                        ordinal = fueltypeDto.filterGroupOrdinal ?: 0
                    ),
                    ordinal = fueltypeDto.ordinal ?: 0
                )

                // The stored currency code is parsed with the models Currency.from, then mapped
                // one to one onto the domain Currency, including UNKNOWN.
                val priceDomain = FuelPriceDomain(
                    price = stationFuelDto.price,
                    discountPrice = stationFuelDto.discountPrice,
                    currency = when (ru.cyrodor.gasstations.models.Currency.from(stationFuelDto.currencyCode)) {
                        ru.cyrodor.gasstations.models.Currency.RUB -> Currency.RUB
                        ru.cyrodor.gasstations.models.Currency.BYR -> Currency.BYR
                        ru.cyrodor.gasstations.models.Currency.UAH -> Currency.UAH
                        ru.cyrodor.gasstations.models.Currency.UZS -> Currency.UZS
                        ru.cyrodor.gasstations.models.Currency.UNKNOWN -> Currency.UNKNOWN
                    }
                )

                // The price row's updated value is kept per fuel, separate from the station-level
                // updated above.
                GasStationFuelDomain(
                    fuel = fuelDomain,
                    price = priceDomain,
                    updated = stationFuelDto.updated
                )
            },
            photoList = this.photos.map { it.photo },
            connector = this.connectors.map { dto ->
                      dto.toDomain()
            }
        )
    }

    private fun FuelDispenserStatusWrapperDto.toDomain(): FuelDispenserStatusWrapper =
        FuelDispenserStatusWrapper(
            status = when (this.status) {
                FuelDispenserStatusDto.ON -> FuelDispenserStatus.ON
                FuelDispenserStatusDto.OFF -> FuelDispenserStatus.OFF
                FuelDispenserStatusDto.BUSY -> FuelDispenserStatus.BUSY
                FuelDispenserStatusDto.UNKNOWN -> FuelDispenserStatus.UNKNOWN
            },
            null
        )
}
