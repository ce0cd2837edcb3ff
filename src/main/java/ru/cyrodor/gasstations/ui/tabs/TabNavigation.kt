/*
 * Chooses the start screen of each tab's navigation graph from the tab type and, for some tabs,
 * the current authorization flag. The BONUSES and QRCODE tabs fall back to the login screen with
 * an argument bundle when the user is not authorized. OTHER switches between two screens, and
 * UNKNOWN yields no graph info at all.
 */
package ru.cyrodor.gasstations.ui.tabs

import android.os.Bundle

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticAuthFrom
import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.ui.map.MainTabLayout

object TabNavigation {

    data class NavGraphInfo(
        val startDestination: Int,
        val startDestinationBundle: Bundle?
    )

    fun getNavGraphInfo(tabType: MainTabLayout.TabType): NavGraphInfo? {
        val startDestination: Int?
        var startDestinationBundle: Bundle? = null

        when (tabType) {
            MainTabLayout.TabType.SEARCH -> startDestination = R.id.searchFragment
            MainTabLayout.TabType.BONUSES -> {
                // Only an explicit true counts as authorized, so a false or not-yet-set value
                // sends the user to login.
                if (Core.isAuthorized.value == true) {
                    startDestination = R.id.bonusesFragment
                } else {
                    startDestination = R.id.loginFragment
                    startDestinationBundle = getBundleForLoginFragment(AnalyticAuthFrom.BONUS)
                }
            }
            MainTabLayout.TabType.QRCODE -> {
                if (Core.isAuthorized.value == true) {
                    startDestination = R.id.qrcodeFragment
                } else {
                    startDestination = R.id.loginFragment
                    startDestinationBundle = getBundleForLoginFragment(AnalyticAuthFrom.QRCODE)
                }
            }
            MainTabLayout.TabType.OFFERS -> startDestination = R.id.offersFragment
            MainTabLayout.TabType.OTHER -> if (Core.isAuthorized.value == true) {
                startDestination = R.id.otherFragment
            } else {
                startDestination = R.id.otherUnAuthFragment
            }
            // A null start destination makes the function return null instead of building a
            // NavGraphInfo.
            MainTabLayout.TabType.UNKNOWN -> startDestination = null
        }

        return startDestination?.let { NavGraphInfo(it, startDestinationBundle)  }
    }

    /**
     * Stores which tab led to login as a serializable analytics source and sets hideBackButton to
     * true, because login is the tab's start destination in these cases.
     */
    private fun getBundleForLoginFragment(source: AnalyticAuthFrom) = Bundle().apply {
        putSerializable("analyticAuthFrom", source)
        putBoolean("hideBackButton", true)
    }
}
