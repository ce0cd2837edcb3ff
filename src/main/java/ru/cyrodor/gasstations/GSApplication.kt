/*
 * Sets up process-wide services when the app starts, and ties sync, user refreshes and analytics
 * to whether the app is in the foreground. The init block stores the instance for the static
 * context accessor and loads the native library before onCreate runs. onCreate configures night
 * mode, storage, the map key, crash reporting and analytics in every process. onCreateAppData then
 * runs only in the main process: it performs any pending data wipe, registers
 * AppLifecycleObserver, logs launch analytics, resets some prompt flags, activates remote config
 * and starts OneSignal. The observer starts sync and user updates on ON_START and stops them on
 * ON_STOP.
 */
package ru.cyrodor.gasstations

import android.app.Application
import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.orhanobut.hawk.Hawk
import com.yandex.mapkit.MapKitFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticInstalledAppNavigateFrom
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.analytics.CrashlyticsManager
import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.core.IntentHelper
import ru.cyrodor.gasstations.core.KeyStoreManager
import ru.cyrodor.gasstations.core.UserManager
import ru.cyrodor.gasstations.core.database.GasStationsDatabase
import ru.cyrodor.gasstations.core.database.SpringDatabase
import ru.cyrodor.gasstations.core.database.UserDatabase
import ru.cyrodor.gasstations.extensions.isMainProcess
import ru.cyrodor.gasstations.features.goods.data.local.GoodsDatabase
import ru.cyrodor.gasstations.models.ClearDataOnStartType
import ru.cyrodor.gasstations.models.user.ElectronicReceiptOfferToSwitchShownState
import ru.cyrodor.gasstations.push_notifications.PushNotificationsManager

class GSApplication : Application() {

    companion object {
        /**
         * Assigned in init, so applicationContext() works only once the Application object has
         * been constructed; an earlier call throws UninitializedPropertyAccessException.
         */
        private lateinit var instance: GSApplication

        fun applicationContext(): Context {
            return instance.applicationContext
        }
    }

    init {
        instance = this
        // Runs at construction, before onCreate, because getMapApiKey is an external function
        // resolved from this library; without it the call in onCreate fails with
        // UnsatisfiedLinkError.
        System.loadLibrary("AndroidNDK")
    }

    override fun onCreate() {
        super.onCreate()

        // ! OFF DARK MODE
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        // Done in every process, unlike the data setup in onCreateAppData, which is limited to the
        // main process.
        Hawk.init(this).build()
        MapKitFactory.setApiKey(getMapApiKey())

        // Computed once and passed on, so crash reporting, analytics, push setup and the data
        // steps all agree on which process this is.
        val isMainProcess = isMainProcess()

        CrashlyticsManager.initialise(this, isMainProcess)
        AnalyticsManager.initialise(this, isMainProcess)

        if (isMainProcess) {
            PushNotificationsManager.initialise(this)
        }

        onCreateAppData(isMainProcess)
    }

    private fun onCreateAppData(isMainProcess: Boolean) {
        if (!isMainProcess) {
            return
        }
        // Чистим базы в зависимости от флага
        when (KeyStoreManager.shouldClearDataOnStartType) {
            ClearDataOnStartType.CLEAR_WITHOUT_AUTH -> {
                UserManager.deleteUserData()

                KeyStoreManager.oneSignalSentId = null

                GasStationsDatabase.deleteDatabase()
                SpringDatabase.deleteDatabase()
                UserDatabase.deleteDatabase()
                GoodsDatabase.deleteDatabase()
                Core.sync.clearSyncState()

                KeyStoreManager.shouldClearDataOnStartType = ClearDataOnStartType.NOT_CLEAR
            }
            ClearDataOnStartType.CLEAR_ALL -> {
                GasStationsDatabase.deleteDatabase()
                SpringDatabase.deleteDatabase()
                UserDatabase.deleteDatabase()
                GoodsDatabase.deleteDatabase()
                Core.logout()
                Core.sync.clearSyncState()

                KeyStoreManager.shouldClearDataOnStartType = ClearDataOnStartType.NOT_CLEAR
            }
            ClearDataOnStartType.NOT_CLEAR -> {}
        }

        // ProcessLifecycleOwner sends ON_START when the first activity starts and ON_STOP shortly
        // after the last one stops. Registering here, in the main process only, makes the observer
        // follow the whole app rather than a single screen.
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver())

        KeyStoreManager.setAppFirstDataIfNeeded()

        // With no picked fuel type, the disabled event is logged at once. Otherwise the title is
        // looked up on the IO dispatcher because it is a database query. A stored id with no
        // matching row is also logged as disabled.
        val fuelTypeId = KeyStoreManager.pickedFuelTypeId
        if (fuelTypeId == null) {
            AnalyticsManager.logEvent(AnalyticEvent.FuelPriceOnMapLaunchDisabled)
        } else {
            CoroutineScope(Dispatchers.IO).launch {
                val fuelType = GasStationsDatabase.getInstance().fuelTypeDao().getFuelTypeById(fuelTypeId).firstOrNull()
                if (fuelType == null) {
                    AnalyticsManager.logEvent(AnalyticEvent.FuelPriceOnMapLaunchDisabled)
                } else {
                    AnalyticsManager.logEvent(AnalyticEvent.FuelPriceOnMapLaunchEnabled(fuelType.title))
                }
            }
        }

        // A remind-later choice lasts only until the next start: it is turned back into NOT_SHOWN
        // here.
        if (KeyStoreManager.electronicReceiptOfferToSwitchShownState == ElectronicReceiptOfferToSwitchShownState.REMIND_LATER) {
            KeyStoreManager.electronicReceiptOfferToSwitchShownState = ElectronicReceiptOfferToSwitchShownState.NOT_SHOWN
        }

        // After this, the flag is true on every main-process start.
        if (!KeyStoreManager.isAlertNeedToShow) {
            KeyStoreManager.isAlertNeedToShow = true
        }

        RemoteConfig.activate()

        initOneSignal()
    }

    private external fun getMapApiKey(): String

    /**
     * Receives process-wide lifecycle events and reacts only to ON_START and ON_STOP; all other
     * events are ignored.
     */
    class AppLifecycleObserver : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_STOP -> {
                    onEnterBackground()
                }
                Lifecycle.Event.ON_START -> {
                    onEnterForeground()
                }
                else -> {}
            }
        }

        private fun onEnterForeground() {
            // Cleared on each return to the foreground, so the app-update response is processed
            // again for this session.
            Core.isAppUpdateResponseProcessed = false
            Core.sync.start()
            UserManager.start()
            AnalyticsManager.logEvent(AnalyticEvent.AppActivate)
            val installedNavigationsApps = IntentHelper.getAvailableNavigationApps(
                applicationContext().packageManager,
            )
            AnalyticsManager.logEvent(
                AnalyticEvent.NavigateInstalledApps(
                    AnalyticInstalledAppNavigateFrom.LAUNCH,
                    installedNavigationsApps
                )
            )
            // User, card and transaction refreshes are requested only while authUserInfo is
            // present.
            if (Core.authUserInfo != null) {
                UserManager.updateUser()
                UserManager.updateCard()
                UserManager.updateCardTransactionForRate()
            }
            // The update callback activates the config only when Core.isMapInTop is true.
            RemoteConfig.update {
                if (Core.isMapInTop) {
                    RemoteConfig.activate()
                }
            }
        }

        private fun onEnterBackground() {
            Core.sync.stop()
            UserManager.stop()
            // Stored as milliseconds since the epoch, from System.currentTimeMillis.
            KeyStoreManager.enterBackgroundTime = System.currentTimeMillis()
            AnalyticsManager.logEvent(AnalyticEvent.AppDeactivate)
        }
    }
}
