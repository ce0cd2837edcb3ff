/*
 * Persists app-wide settings, session credentials and UI flags as typed properties over the Hawk
 * key-value store: each getter reads its own string key with a fallback default, and each setter
 * writes straight back. There is no in-memory cache, so every read and write goes to Hawk, all
 * callers share the same values, and the values survive restarts. The credential fields are
 * private and move only as a group through getAuthUserInfo and setAuthUserInfo, while
 * deleteAuthData wipes the session subset. The init block and setAppFirstDataIfNeeded repair or
 * seed stored values, and the init block reads Hawk, so Hawk must be initialized before this
 * object is first touched.
 */
package ru.cyrodor.gasstations.core

import com.orhanobut.hawk.Hawk
import com.yandex.mapkit.map.CameraPosition

import java.util.Date
import java.util.UUID

import ru.cyrodor.gasstations.models.ClearDataOnStartType
import ru.cyrodor.gasstations.models.auth.UserAuthenticationInfo
import ru.cyrodor.gasstations.models.card.CardQRCode
import ru.cyrodor.gasstations.models.inAppNotification.Notification
import ru.cyrodor.gasstations.models.pay.PaymentMethod
import ru.cyrodor.gasstations.models.user.ElectronicReceiptOfferToSwitchShownState
import ru.cyrodor.gasstations.network.models.ApiServer
import ru.cyrodor.gasstations.new_design.domain.alerts.models.Alert
import ru.cyrodor.gasstations.new_design.features.filter.models.FilterOption3
import ru.cyrodor.gasstations.ui.bonuses.adapters.BonusesHistoryTypeOfSum

object KeyStoreManager {

	/**
	 * Returned by vehicleTankVolume when nothing is stored; the getter never writes it back, so
	 * changing this constant changes the result for every user who has not saved a volume.
	 */
	private const val VEHICLE_TANK_VOLUME_DEFAULT: Int = 60

	//region KEYS
	private const val loginKey: String = "login"
	/**
	 * The string values, not the constant names, identify data already on the device; changing a
	 * string leaves the old entry unreachable and makes the property fall back to its default.
	 */
	private const val lastLoginKey: String = "lastLogin"
	private const val userIdKey: String = "userId"
	private const val accessTokenKey: String = "accessToken"
	private const val refreshTokenKey: String = "refreshToken"
	private const val refreshTokenExpiresDateKey: String = "refreshTokenExpiresDate"
	private const val cardQRCodeKey: String = "cardQRCode"
	private const val apiServerNameKey: String = "apiServerName"
	private const val shouldClearDataOnStartTypeKey: String = "shouldClearDataOnStartType"
	private const val previousVersionCodeKey: String = "previousVersionCode"
	private const val tutorialIsShownKey = "tutorialIsShown"
	private const val lastRatedTransactionIdKey: String = "lastRatedTransactionId"
	private const val announceShownNumberKey: String = "announceShownNumber"
	private const val electronicReceiptOfferToSwitchShownStateKey: String = "electronicReceiptOfferToSwitchShownState"
	private const val upgradeCardBannerShownKey: String = "upgradeCardBannerShown"
	private const val vehicleTankVolumeKey: String = "vehicleTankVolume"
	private const val lastGasStationSyncDateKey: String = "lastGasStationSyncDate"
	private const val lastGasStationConfigSyncDateKey: String = "lastGasStationConfigSyncDate"
	private const val lastSpringSyncDateKey: String = "lastSpringSyncDate"
	private const val lastGoodsSyncDateKey: String = "lastGoodsSyncDateKey"
	private const val appFirstLaunchDateKey: String = "appFirstLaunchDate"
	private const val appFirstLaunchVersionKey: String = "appFirstLaunchVersion"
	private const val appFirstLaunchBuildKey: String = "appFirstLaunchBuild"
	private const val newUserProfileHasShownKey: String = "newUserProfileHasShown"
	private const val pickedFuelTypeKey: String = "fuelTypePicked"
	private const val cameraPositionBeforeExitKey: String = "cameraPositionBeforeExitKey"
	private const val oneSignalIdKey: String = "oneSignalId"
	private const val oneSignalSentIdKey: String = "oneSignalSentId"
	private const val neverShowLocationPermissionKey: String = "neverShowLocationPermissionKey"
	private const val neverShowDeviceGpsPermissionKey: String = "neverShowDeviceGpsPermissionKey"
	private const val pickedBankCardTokenKey: String = "pickedBankCardToken"
	private const val pickedBankCardNameKey: String = "pickedBankCardName"
	private const val selectedPaymentMethodKey: String = "selectedPaymentMethod"
	private const val fuelDiscountVisibleKey: String = "fuelDiscountVisible"
	private const val recentSbpBankIdKey: String = "recentSbpBankId"
	private const val enterBackgroundTimeKey: String = "enterBackgroundTime"
	private const val showNearestGasStationKey: String = "showNearestGasStation"
	private const val lastRefuelTypeKey: String = "lastRefuelType"
	private const val inAppNotificationRevisionKey: String = "inAppNotificationRevision"
	private const val updateAppRevisionKey: String = "updateAppRevision"
	private const val inAppNotificationKey: String = "inAppNotification"
	private const val pushTokenKey: String = "pushToken"
	private const val deviceUuidKey: String = "deviceUuid"
	private const val alertKey = "alert"
	private const val alertShownKey = "alertShown"
	/**
	 * The stored key text differs from the property name lastVisitedScreenIndex, so searching for
	 * the property name will not find existing data under this key.
	 */
	private const val lastVisitedScreenKey = "NestedScreen"
	private const val newDesignActiveKey = "newDesignActive"
	private const val splashScreenImageIndexKey = "splashScreenImageIndex"
	private const val lastShownSplashScreenImageIndexKey = "lastShownSplashScreenImageIndex"
	private const val isNewDesignSwitchNeedToShowKey = "isNewDesignSwitchNeedToShowKey"
	private const val newDesignAboutAppNeedToShowKey = "newDesignAboutAppNeedToShow"
	private const val selectedFilterOptionsKey = "selectedFilterOptions"
	private const val bonusesHistoryTypeOfSumKey = "bonusesHistoryTypeOfSumKey"
	private const val mapMysteryShopperVisibleKey = "mapMysteryShopperVisible"
	//endregion

	var login: String
		get() = Hawk.get(loginKey, "")
		set(value) {
			Hawk.put(loginKey, value)
		}

	var bonusesHistoryTypeOfSum: BonusesHistoryTypeOfSum
		get() = Hawk.get(bonusesHistoryTypeOfSumKey, BonusesHistoryTypeOfSum.RUBLES)
		set(value) {
			Hawk.put(bonusesHistoryTypeOfSumKey, value)
		}

	/**
	 * Unlike login, deleteAuthData does not remove this, so it outlives logout; the init block
	 * resets it to an empty string when it is longer than 11 characters.
	 */
	var lastLogin: String
		get() = Hawk.get(lastLoginKey, "")
		set(value) {
			Hawk.put(lastLoginKey, value)
		}

	/**
	 * The four credential properties are private and are read only together through
	 * getAuthUserInfo, which returns null unless both userId and accessToken are non-empty.
	 */
	private var userId: String
		get() = Hawk.get(userIdKey, "")
		set(value) {
			Hawk.put(userIdKey, value)
		}

	private var accessToken: String
		get() = Hawk.get(accessTokenKey, "")
		set(value) {
			Hawk.put(accessTokenKey, value)
		}

	private var refreshToken: String
		get() = Hawk.get(refreshTokenKey, "")
		set(value) {
			Hawk.put(refreshTokenKey, value)
		}

	/**
	 * Null when never stored; getAuthUserInfo passes it through unchanged, so callers can receive
	 * credentials with no expiry.
	 */
	private var refreshTokenExpires: Date?
		get() = Hawk.get(refreshTokenExpiresDateKey, null)
		set(value) {
			Hawk.put(refreshTokenExpiresDateKey, value)
		}

	var cardQRCode: CardQRCode?
		get() = Hawk.get(cardQRCodeKey, null)
		set(value) {
			Hawk.put(cardQRCodeKey, value)
		}

	var apiServerName: String?
		get() = Hawk.get(apiServerNameKey, null)
		set(value) {
			// Choosing the default server stores null instead of its name, so after apiServer =
			// ApiServer.default a read gives null, the same result as never having chosen a
			// server.
			Hawk.put(apiServerNameKey, if (value == ApiServer.default.name) { null } else { value })
		}

	var apiServer: ApiServer?
		get() = this.apiServerName?.let { ApiServer.from(it) }
		set(value) { this.apiServerName = value?.name }

	var shouldClearDataOnStartType: ClearDataOnStartType
		get() = Hawk.get(shouldClearDataOnStartTypeKey, ClearDataOnStartType.default)
		set(value) {
			Hawk.put(shouldClearDataOnStartTypeKey, value)
		}

	/**
	 * Reads 1 when nothing has been stored yet, so callers comparing it with the current version
	 * code see that value on first run.
	 */
	var previousVersionCode: Int
		get() = Hawk.get(previousVersionCodeKey, 1)
		set(value) {
			Hawk.put(previousVersionCodeKey, value)
		}

	var tutorialIsShown: Boolean
		get() = Hawk.get(tutorialIsShownKey, false)
		set(value) {
			Hawk.put(tutorialIsShownKey, value)
		}

	var lastRatedTransactionId: String?
		get() = Hawk.get(lastRatedTransactionIdKey, null)
		set(value) {
			Hawk.put(lastRatedTransactionIdKey, value)
		}

	var announceShownNumber: Int
		get() = Hawk.get(announceShownNumberKey, 0)
		set(value) {
			Hawk.put(announceShownNumberKey, value)
		}

	var electronicReceiptOfferToSwitchShownState: ElectronicReceiptOfferToSwitchShownState
		get() = Hawk.get(electronicReceiptOfferToSwitchShownStateKey, ElectronicReceiptOfferToSwitchShownState.NOT_SHOWN)
		set(value) {
			Hawk.put(electronicReceiptOfferToSwitchShownStateKey, value)
		}

	var upgradeCardBannerShown: Boolean
		get() = Hawk.get(upgradeCardBannerShownKey, false)
		set(value) {
			Hawk.put(upgradeCardBannerShownKey, value)
		}

	/**
	 * Each of the sync timestamps reads 0L until first written, so any comparison against elapsed
	 * time treats a missing value as the oldest possible one.
	 */
	var lastGasStationSyncDate: Long
		get() = Hawk.get(lastGasStationSyncDateKey, 0L)
		set(value) {
			Hawk.put(lastGasStationSyncDateKey, value)
		}

	var lastGasStationConfigSyncDate: Long
		get() = Hawk.get(lastGasStationConfigSyncDateKey, 0L)
		set(value) {
			Hawk.put(lastGasStationConfigSyncDateKey, value)
		}

	var lastSpringSyncDate: Long
		get() = Hawk.get(lastSpringSyncDateKey, 0L)
		set(value) {
			Hawk.put(lastSpringSyncDateKey, value)
		}

	var lastGoodsSyncDate: Long
		get() = Hawk.get(lastGoodsSyncDateKey, 0L)
		set(value) {
			Hawk.put(lastGoodsSyncDateKey, value)
		}

	var appFirstLaunchDate: Date?
		get() = Hawk.get(appFirstLaunchDateKey, null)
		set(value) {
			Hawk.put(appFirstLaunchDateKey, value)
		}

	var appFirstLaunchVersion: String?
		get() = Hawk.get(appFirstLaunchVersionKey, null)
		set(value) {
			Hawk.put(appFirstLaunchVersionKey, value)
		}

	var appFirstLaunchBuild: Int?
		get() = Hawk.get(appFirstLaunchBuildKey, null)
		set(value) {
			Hawk.put(appFirstLaunchBuildKey, value)
		}

	var newUserProfileHasShown: Boolean
		get() = Hawk.get(newUserProfileHasShownKey, false)
		set(value) {
			Hawk.put(newUserProfileHasShownKey, value)
		}

	var pickedFuelTypeId: String?
		get() {
			// Reads go through pickedFuelTypeIdSafe so that older Int entries are migrated; writes
			// always store a String.
			return pickedFuelTypeIdSafe
		}
		set(value) {
			Hawk.put(pickedFuelTypeKey, value)
		}

	// тип fuelTypePicked переехал с Int? на String?
	// если в кеше сохранен тип Int?, не понятно как хоук/ гсон ведут себя, в кастах стандартные null'ы используются, а значит ошибка прилетит ClassCastException
	private val pickedFuelTypeIdSafe: String?
		get() {
			var res: String? = null
			// When the stored value is not a String, the ClassCastException is raised by assigning
			// Hawk's generic result to this String? variable, and the catch below handles it.
			try {
				res = Hawk.get(pickedFuelTypeKey, null)
			} catch (e: ClassCastException) {
				try {
					// Second attempt reads the same entry as Int; for example, a stored 95 becomes
					// "95" and is returned.
					val resInt: Int? = Hawk.get(pickedFuelTypeKey, null)
					if (resInt != null) {
						res = resInt.toString()
						// The converted String is written back, so later reads take the first
						// branch and skip the retry.
						Hawk.put(pickedFuelTypeKey, res)
					}
				} catch (e: ClassCastException) {
					// The entry is neither a String nor an Int, so it is removed and the getter
					// returns null.
					Hawk.delete(pickedFuelTypeKey)
				}
			}
			return res
		}


	var cameraPositionBeforeExit: CameraPosition?
		get() = Hawk.get(cameraPositionBeforeExitKey)
		set(value) {
			Hawk.put(cameraPositionBeforeExitKey, value)
		}

	var oneSignalId: String?
		get() = Hawk.get(oneSignalIdKey)
		set(value) {
			Hawk.put(oneSignalIdKey, value)
		}

	var oneSignalSentId: String?
		get() = Hawk.get(oneSignalSentIdKey)
		set(value) {
			Hawk.put(oneSignalSentIdKey, value)
		}

	var neverShowLocationPermission: Boolean
		get() = Hawk.get(neverShowLocationPermissionKey, false)
		set(value) {
			Hawk.put(neverShowLocationPermissionKey, value)
		}

	var neverShowDeviceGpsPermission: Boolean
		get() = Hawk.get(neverShowDeviceGpsPermissionKey, false)
		set(value) {
			Hawk.put(neverShowDeviceGpsPermissionKey, value)
		}

	var pickedBankCardToken: String?
		get() = Hawk.get(pickedBankCardTokenKey, null)
		set(value) {
			Hawk.put(pickedBankCardTokenKey, value)
		}

	var pickedBankCardName: String?
		get() = Hawk.get(pickedBankCardNameKey, null)
		set(value) {
			Hawk.put(pickedBankCardNameKey, value)
		}

	var selectedPaymentMethod: PaymentMethod?
		get() = Hawk.get(selectedPaymentMethodKey, null)
		set(value) {
			Hawk.put(selectedPaymentMethodKey, value)
		}

	var fuelDiscountVisible: Boolean
		get() = Hawk.get(fuelDiscountVisibleKey, true)
		set(value) {
			Hawk.put(fuelDiscountVisibleKey, value)
		}

	var recentSbpBankId: String?
		get() = Hawk.get(recentSbpBankIdKey, null)
		set(value) {
			Hawk.put(recentSbpBankIdKey, value)
		}

	var enterBackgroundTime: Long
		get() = Hawk.get(enterBackgroundTimeKey, 0L)
		set(value) {
			Hawk.put(enterBackgroundTimeKey, value)
		}

	var showNearestGasStation: Boolean
		get() = Hawk.get(showNearestGasStationKey, true)
		set(value) {
			Hawk.put(showNearestGasStationKey, value)
		}

	var lastRefuelType: String?
		get() = Hawk.get(lastRefuelTypeKey, null)
		set(value) {
			Hawk.put(lastRefuelTypeKey, value)
		}

	/**
	 * Both dismissed revision counters read 0 until something is stored; callers compare them with
	 * incoming revisions.
	 */
	var dismissedInAppNotificationRevision: Int
		get() = Hawk.get(inAppNotificationRevisionKey, 0)
		set(value) {
			Hawk.put(inAppNotificationRevisionKey, value)
		}

	var dismissedUpdateAppRevision: Int
		get() = Hawk.get(updateAppRevisionKey, 0)
		set(value) {
			Hawk.put(updateAppRevisionKey, value)
		}

	var inAppNotification: Notification
		get() = Hawk.get(inAppNotificationKey, Notification())
		set(value) {
			Hawk.put(inAppNotificationKey, value)
		}

	var pushToken: String
		get() = Hawk.get(pushTokenKey, "")
		set(value) {
			Hawk.put(pushTokenKey, value)
		}

	var cachedAlert: Alert?
		get() = Hawk.get(alertKey, null)
		set(value) {
			Hawk.put(alertKey, value)
		}

	/**
	 * Stored under the key alertShown and reads false when absent, so the flag is off until
	 * explicitly set.
	 */
	var isAlertNeedToShow: Boolean
		get() = Hawk.get(alertShownKey, false)
		set(value) {
			Hawk.put(alertShownKey, value)
		}

	var lastVisitedScreenIndex: Int
		get() = Hawk.get(lastVisitedScreenKey, 0)
		set(value) {
			Hawk.put(lastVisitedScreenKey, value)
		}

	var newDesignActive: Boolean
		get() = Hawk.get(newDesignActiveKey, false)
		set(value) {
			Hawk.put(newDesignActiveKey, value)
		}

	var splashScreenImageIndex: Int
		get() = Hawk.get(splashScreenImageIndexKey, 0)
		set(value) {
			Hawk.put(splashScreenImageIndexKey, value)
		}

	var lastShownSplashScreenImageIndex: Int
		get() = Hawk.get(lastShownSplashScreenImageIndexKey, 0)
		set(value) {
			Hawk.put(lastShownSplashScreenImageIndexKey, value)
		}

	var isNewDesignSwitchNeedToShow: Boolean
		get() = Hawk.get(isNewDesignSwitchNeedToShowKey, true)
		set(value) {
			Hawk.put(isNewDesignSwitchNeedToShowKey, value)
		}

	var newDesignAboutAppNeedToShow: Boolean
		get() = Hawk.get(newDesignAboutAppNeedToShowKey, true)
		set(value) {
			Hawk.put(newDesignAboutAppNeedToShowKey, value)
		}

	var selectedFilterOptions: Set<FilterOption3>?
		get() = Hawk.get(selectedFilterOptionsKey, null)
		set(value) {
			Hawk.put(selectedFilterOptionsKey, value)
		}

	var vehicleTankVolume: Int
		get() = Hawk.get(vehicleTankVolumeKey, VEHICLE_TANK_VOLUME_DEFAULT)
		set(value) {
			Hawk.put(vehicleTankVolumeKey, value)
		}

	fun getDeviceUuid(): String {
		// The first call generates a random UUID and persists it, and every later call returns
		// that same value; deleteAuthData does not touch this key, so the identifier survives
		// logout.
		return Hawk.get<String>(deviceUuidKey, null)
			?: UUID.randomUUID().toString().also { Hawk.put(deviceUuidKey, it) }
	}

	fun getAuthUserInfo(): UserAuthenticationInfo? {
		// hasAuthData needs non-empty userId and accessToken only; an empty refreshToken or a null
		// expiry still produces a non-null result.
		return if (hasAuthData()) {
			UserAuthenticationInfo(
				userId = userId,
				accessToken = accessToken,
				refreshToken = refreshToken,
				refreshTokenExpires = refreshTokenExpires
			)
		} else {
			null
		}
	}

	fun setAuthUserInfo(authUserInfo: UserAuthenticationInfo) {
		// Each field is written by its own put, userId first, so a concurrent reader may see a mix
		// of old and new values until all four writes finish.
		userId = authUserInfo.userId
		accessToken = authUserInfo.accessToken
		refreshToken = authUserInfo.refreshToken
		refreshTokenExpires = authUserInfo.refreshTokenExpires
	}

	fun deleteAuthData() {
		// Removes login, the four credential keys and several per-user flags; lastLogin, the
		// device UUID, pushToken, sync dates and display settings are kept.
		Hawk.delete(loginKey)
		Hawk.delete(userIdKey)
		Hawk.delete(accessTokenKey)
		Hawk.delete(refreshTokenKey)
		Hawk.delete(refreshTokenExpiresDateKey)
		Hawk.delete(cardQRCodeKey)
		Hawk.delete(newUserProfileHasShownKey)
		Hawk.delete(lastRatedTransactionIdKey)
		Hawk.delete(selectedPaymentMethodKey)
		Hawk.delete(upgradeCardBannerShownKey)
		Hawk.delete(mapMysteryShopperVisibleKey)
	}

	//region Defensive magic
	init {
		//region сброс сохранённого lastLogin длиннее 11 символов
		if (lastLogin.length > 11) {
			// Any stored value longer than 11 characters becomes an empty string, while a value of
			// exactly 11 characters is kept; this check runs each time the object is initialized.
			Hawk.put(lastLoginKey, "")
		}
		//endregion

		//region удаление старых значений pickedBankCardToken, pickedBankCardName
		if (pickedBankCardToken != null) {
			// Because this runs in init, any bank card token or name saved during one process is
			// deleted at the first access in the next, so these two values never persist across a
			// process restart.
			Hawk.delete(pickedBankCardTokenKey)
		}
		if (pickedBankCardName != null) {
			Hawk.delete(pickedBankCardNameKey)
		}
		//endregion
	}

	fun setAppFirstDataIfNeeded() {
		// если самая первая дата не задана
		if (appFirstLaunchDate == null) {
			appFirstLaunchDate = Date()
		}

		// если версия самой первой запуска приложения не задана
		if (appFirstLaunchVersion == null) {
			// Unlike the date, the version and build are fixed values rather than the running
			// app's own, written only when nothing is stored.
			appFirstLaunchVersion = "2.15.1"
		}

		// билд самой первой запуска приложения не задан
		if (appFirstLaunchBuild == null) {
			appFirstLaunchBuild = 216
		}
	}
	//endregion

	private fun hasAuthData() = userId.isNotEmpty() && accessToken.isNotEmpty()

}
