package ru.cyrodor.gasstations.ui.map

import ru.cyrodor.gasstations.core.KeyStoreManager

/**
 * Sets the never-show device GPS flag.
 */
internal object LocationDisabledNeverShowGps : () -> Unit {
    override fun invoke() {
        KeyStoreManager.neverShowDeviceGpsPermission = true
    }
}
