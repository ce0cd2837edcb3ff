/*
 * Stores and reads the last visited screen index through KeyStoreManager.lastVisitedScreenIndex;
 * instances hold no state, so all of them share that one value.
 */
package ru.cyrodor.gasstations.new_design.data.settings

import ru.cyrodor.gasstations.core.KeyStoreManager
import ru.cyrodor.gasstations.new_design.domain.settings.SettingsRepository

class SettingsRepositoryImpl : SettingsRepository {
    override fun saveScreen(index: Int) {
        KeyStoreManager.lastVisitedScreenIndex = index
    }

    override val lastVisitedScreen: Int get() {
        return KeyStoreManager.lastVisitedScreenIndex
    }
}
