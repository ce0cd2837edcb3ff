/*
 * Maps a menu item id to a new destination fragment, logs an analytics event for every destination
 * except the legal notice, and then hands the fragment to AppNavigator. Callers get true when the
 * id was handled and false otherwise, so an unknown id causes no analytics and no navigation.
 */
package ru.cyrodor.gasstations.new_design.features.home

import androidx.fragment.app.Fragment

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.analytics.RedesignAnalyticEvent
import ru.cyrodor.gasstations.new_design.features.appeals.list.AppealsFragment
import ru.cyrodor.gasstations.new_design.features.bonuses.burning.BurningBonusesFragment
import ru.cyrodor.gasstations.new_design.features.common.navigation.AppNavigator
import ru.cyrodor.gasstations.new_design.features.legal.LegalNoticeFragment
import ru.cyrodor.gasstations.new_design.features.notifications.NotificationsFragment
import ru.cyrodor.gasstations.new_design.features.payment_methods.list.PaymentMethodsFragment
import ru.cyrodor.gasstations.new_design.features.transactions.list.TransactionsFragment
import ru.cyrodor.gasstations.new_design.features.user.profile.preview.ProfileFragment

object MenuItemNavigationResolver {
    fun navigate(itemId: Int): Boolean {
        // Each branch logs its event before the fragment is built and before AppNavigator is
        // called, so a recognized id is counted when it is selected.
        val fragment: Fragment = when (itemId) {
            R.id.menu_item_profile -> {
                AnalyticsManager.logEvent(RedesignAnalyticEvent.ProfileOpen)
                ProfileFragment()
            }

            R.id.menu_item_payment_methods -> {
                AnalyticsManager.logEvent(RedesignAnalyticEvent.PaymentMethodsOpen)
                PaymentMethodsFragment()
            }

            R.id.menu_item_transactions_history -> {
                AnalyticsManager.logEvent(RedesignAnalyticEvent.TransactionsOpen)
                TransactionsFragment()
            }

            R.id.menu_item_bonuses_burning -> {
                AnalyticsManager.logEvent(RedesignAnalyticEvent.BurningPointsOpen)
                BurningBonusesFragment()
            }

            R.id.menu_item_notifications -> {
                AnalyticsManager.logEvent(RedesignAnalyticEvent.NotificationsOpen)
                NotificationsFragment()
            }

            R.id.menu_item_support -> {
                AnalyticsManager.logEvent(RedesignAnalyticEvent.RequestsOpen)
                AppealsFragment()
            }

            R.id.menu_item_legal_notice -> {
                LegalNoticeFragment()
            }

            else -> return false
        }
        // This line is reached only for recognized ids, because the else branch returns from the
        // function instead of yielding a fragment. Each call builds a fresh fragment instance.
        AppNavigator.navigate(fragment, true)
        return true
    }
}
