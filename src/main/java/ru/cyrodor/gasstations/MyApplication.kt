/*
 * Bootstraps the app process: the constructor records the singleton and loads the native library,
 * then onCreate sets up storage, crash reporting, analytics, the saved auth user, the map key,
 * first-launch records, remote config and push. A process-wide lifecycle observer links foreground
 * and background transitions to Core.sync start and stop, activate and deactivate events, card
 * refreshes and remote config updates.
 */
package ru.cyrodor.gasstations

import android.app.Application
import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.orhanobut.hawk.Hawk
import com.yandex.mapkit.MapKitFactory
import java.util.Date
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
import ru.cyrodor.gasstations.notification.initOneSignal
import ru.cyrodor.gasstations.notification.initPushTokenWorker

class MyApplication: Application() {

    companion object {

        /**
         * Set in the init block, so applicationContext() throws
         * UninitializedPropertyAccessException if it is called before the Application object is
         * constructed.
         */
        private lateinit var instance: MyApplication

        fun applicationContext(): Context {
            return instance.applicationContext
        }
    }

    init {
        instance = this

        // Loaded in the constructor so the native getMapApiKey is bound before onCreate calls it.
        System.loadLibrary("AndroidNDK")
    }

    // Implemented in the AndroidNDK native library
    private external fun getMapApiKey(): String

    override fun onCreate() {
        super.onCreate()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        // Hawk needs init before any get or put, so this stays near the top of onCreate.
        Hawk.init(this).build()

        CrashlyticsManager.initialise(this)
        AnalyticsManager.initialise(this)

        Core.authUserInfo = KeyStoreManager.getAuthUserInfo()

        UserManager.initData()

        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver())

        MapKitFactory.setApiKey(getMapApiKey())

        // Each first-launch value is written only while its getter still returns null, so later
        // launches keep the date, version name and build from the first run.
        if (KeyStoreManager.getAppFirstLaunchDate() == null) KeyStoreManager.setAppFirstLaunchDate(Date())
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        if (KeyStoreManager.getAppFirstLaunchVersion() == null) KeyStoreManager.setAppFirstLaunchVersion(packageInfo.versionName)
        @Suppress("DEPRECATION")
        val appBuild = packageInfo.versionCode
        if (KeyStoreManager.getAppFirstLaunchBuild() == null) KeyStoreManager.setAppFirstLaunchBuild(appBuild)

        KeyStoreManager.getPickedFuelTypeId().let { fuelTypeId ->
            if (fuelTypeId == null) {
                AnalyticsManager.logEvent(AnalyticEvent.FuelPriceOnMapLaunchDisabled)
            } else {
                // The fuel type lookup runs in a detached IO coroutine, so onCreate does not wait
                // for the database and the event is logged later.
                CoroutineScope(Dispatchers.IO).launch {
                    val fuelType = GasStationsDatabase.instance.fuelTypeDao().getFuelTypeById(fuelTypeId).firstOrNull()

                    // A stored id with no matching row is reported the same way as having no
                    // picked fuel type.
                    if (fuelType == null) {
                        AnalyticsManager.logEvent(AnalyticEvent.FuelPriceOnMapLaunchDisabled)
                    } else {
                        AnalyticsManager.logEvent(AnalyticEvent.FuelPriceOnMapLaunchEnabled(fuelType.title))
                    }
                }
            }
        }

        RemoteConfig.activate()

        initPushTokenWorker(this)

        initOneSignal()
    }

    /**
     * The lifecycle library calls these handlers through their annotations, never directly, which
     * is why the unused warning is suppressed.
     */
    @Suppress("unused")
    class AppLifecycleObserver: LifecycleObserver {

        /**
         * Process ON_START fires when the first activity becomes visible, once for each return to
         * the foreground.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onEnterForeground() {
            Core.appUpdateResponseProcessed = false

            Core.sync.start()

            AnalyticsManager.logEvent(AnalyticEvent.AppActivate)

            IntentHelper.getAvailableNavigationApps(applicationContext().packageManager).let { array ->
                AnalyticsManager.logEvent(AnalyticEvent.NavigateInstalledApps(
                    AnalyticInstalledAppNavigateFrom.LAUNCH,
                    array = array
                ))
            }

            // Card data is refreshed only when an auth user was loaded.
            if (Core.authUserInfo != null) {
                UserManager.updateCard()
                UserManager.updateCardTransactionForRate()
            }

            // The fetched config is activated only if Core.isMapInTop is true when the update
            // callback runs.
            RemoteConfig.update {
                if (Core.isMapInTop) {
                    RemoteConfig.activate()
                }
            }
        }

        /**
         * Process ON_STOP fires after the last activity stops, and sync stays paused until the
         * next ON_START.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun onEnterBackground() {
            Core.sync.stop()

            AnalyticsManager.logEvent(AnalyticEvent.AppDeactivate)
        }
    }
}
