/*
 * Builds the four background synchronizers for gas stations, payment config, spring data and
 * products, each with its own stored last-sync time, and drives them together. start and stop pass
 * through to every synchronizer, while the force methods zero the stored times before restarting.
 * Only three of the synchronizers have their state flows exposed; the products one is started and
 * stopped but not observed here. The companion offers DefaultRetryPolicy timing as a standalone
 * helper for flow retries.
 */
package ru.cyrodor.gasstations.core.sync

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import ru.cyrodor.gasstations.core.KeyStoreManager
import ru.cyrodor.gasstations.core.database.GasStationsDatabase
import ru.cyrodor.gasstations.core.database.SpringDatabase
import ru.cyrodor.gasstations.features.common.Logger
import ru.cyrodor.gasstations.features.goods.data.ProductRepositoryImpl
import ru.cyrodor.gasstations.features.goods.data.ProductsSyncStrategy
import ru.cyrodor.gasstations.features.goods.data.ProductsSynchronizer
import ru.cyrodor.gasstations.features.goods.presentation.AndroidLogger
import ru.cyrodor.gasstations.network.repositories.FeatureTypeRepository
import ru.cyrodor.gasstations.network.repositories.FuelTypeRepository
import ru.cyrodor.gasstations.network.repositories.PayRepository
import ru.cyrodor.gasstations.network.repositories.SpringRepository
import ru.cyrodor.gasstations.new_design.data.charging.ChargingRepositoryImpl
import ru.cyrodor.gasstations.new_design.data.charging.ConnectorTypeEntityMapper
import ru.cyrodor.gasstations.new_design.data.charging.GasStationService

class DataSync(
    private val gasStationsDatabase: GasStationsDatabase,
    private val springDatabase: SpringDatabase,
    private val springRepository: SpringRepository,
    private val payRepository: PayRepository,
    private val fuelTypeRepository: FuelTypeRepository,
    private val featureTypeRepository: FeatureTypeRepository,
    private val gasStationService: GasStationService,
    private val chargingRepository: ChargingRepositoryImpl,
    private val productRepository: ProductRepositoryImpl,
    private val densityDpi: Int,
) {

    companion object {
        private const val HOUR_MS = 60 * 60 * 1000L // 1 hour
        private const val FIFTEEN_MIN_MS = 15 * 60 * 1000L // 15 min

        /**
         * One shared instance serves every call of processSyncAttempt. The attempt number comes
         * from the caller, so no counter is kept here.
         */
        private val retryPolicy = DefaultRetryPolicy()

        /**
         * For a flow's retryWhen: waits the policy's delay for [attempt] and answers true (retry), or
         * answers false at once after the policy's last attempt.
         */
        suspend fun processSyncAttempt(attempt: Long): Boolean {
            // With maxAttempts 3, attempts 0 to 2 wait and return true, while attempt 3 returns
            // false without waiting.
            if (attempt >= retryPolicy.maxAttempts) return false
            val delayMs = retryPolicy.getDelay(attempt) ?: return false
            delay(delayMs)
            return true
        }
    }

    /**
     * Read only once, when the synchronizers below are built, so changing it later does not change
     * their logging.
     */
    private var isLoggable: Boolean = false

    private val logger: Logger = AndroidLogger()

    /**
     * Declared before the synchronizers because property initializers run in declaration order. A
     * later declaration would hand them an uninitialized null.
     */
    private val gasStationSyncStrategy = KeyStoreSyncStrategy(
        defaultSyncPeriod = HOUR_MS,
        getLastSync = { KeyStoreManager.lastGasStationSyncDate },
        setLastSync = { KeyStoreManager.lastGasStationSyncDate = it },
    )

    private val payConfigSyncStrategy = KeyStoreSyncStrategy(
        defaultSyncPeriod = FIFTEEN_MIN_MS,
        getLastSync = { KeyStoreManager.lastGasStationConfigSyncDate },
        setLastSync = { KeyStoreManager.lastGasStationConfigSyncDate = it },
    )

    private val springSyncStrategy = KeyStoreSyncStrategy(
        defaultSyncPeriod = HOUR_MS,
        getLastSync = { KeyStoreManager.lastSpringSyncDate },
        setLastSync = { KeyStoreManager.lastSpringSyncDate = it },
    )

    /**
     * Unlike the three strategies above, its period and storage are defined inside
     * ProductsSyncStrategy.
     */
    private val productsStrategy = ProductsSyncStrategy()

    private val gasStationSynchronizer = GasStationSynchronizer(
        gasStationsDatabase = gasStationsDatabase,
        fuelTypeRepository = fuelTypeRepository,
        featureTypeRepository = featureTypeRepository,
        gasStationService = gasStationService,
        chargingRepository = chargingRepository,
        connectorTypeEntityMapper = ConnectorTypeEntityMapper(),
        densityDpi = densityDpi,
        isLoggable = isLoggable,
        logger = logger,
        syncStrategy = gasStationSyncStrategy,
    )

    private val payConfigSynchronizer = PayConfigSynchronizer(
        gasStationsDatabase = gasStationsDatabase,
        repository = payRepository,
        isLoggable = isLoggable,
        logger = logger,
        syncStrategy = payConfigSyncStrategy,
    )

    private val springSynchronizer = SpringSynchronizer(
        springDatabase = springDatabase,
        repository = springRepository,
        isLoggable = isLoggable,
        logger = logger,
        syncStrategy = springSyncStrategy,
    )

    private val productsSynchronizer = ProductsSynchronizer(
        repository = productRepository,
        isLoggable = isLoggable,
        logger = logger,
        syncStrategy = productsStrategy,
    )

    val gasStationSyncState: StateFlow<SyncState>
        get() = gasStationSynchronizer.syncState

    val payConfigSyncState: StateFlow<SyncState>
        get() = payConfigSynchronizer.syncState

    val springSyncState: StateFlow<SyncState>
        get() = springSynchronizer.syncState

    fun start(
        withDelay: Boolean = true,
    ) {
        // Each start first stops that synchronizer's previous loop, so calling this again restarts
        // all four instead of adding loops.
        gasStationSynchronizer.start(withDelay)
        payConfigSynchronizer.start(withDelay)
        springSynchronizer.start(withDelay)
        productsSynchronizer.start(withDelay)
    }

    fun stop() {
        gasStationSynchronizer.stop()
        payConfigSynchronizer.stop()
        springSynchronizer.stop()
        productsSynchronizer.stop()
    }

    fun startForce() {
        // Clears stored times and states before restarting all four, passing withDelay false to
        // each strategy's delay lookup.
        clearSyncState()
        start(false)
    }

    fun startConfigForce() {
        // Only the config time is zeroed. Starting the config synchronizer also stops its old loop
        // and sets its state to Idle, and the other three are left untouched.
        KeyStoreManager.lastGasStationConfigSyncDate = 0
        payConfigSynchronizer.start(false)
    }

    fun clearSyncState() {
        // For the first three fields, each resetSyncState below writes 0 again through its
        // strategy's setLastSync. Running loops are not cancelled by any of these calls.
        KeyStoreManager.lastGasStationSyncDate = 0
        KeyStoreManager.lastGasStationConfigSyncDate = 0
        KeyStoreManager.lastSpringSyncDate = 0
        KeyStoreManager.lastGoodsSyncDate = 0
        gasStationSynchronizer.resetSyncState()
        payConfigSynchronizer.resetSyncState()
        springSynchronizer.resetSyncState()
        productsSynchronizer.resetSyncState()
    }
}
